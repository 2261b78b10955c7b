package com.dordetro.mipicker;

/**
 * Holds four public static non-final int constants named for menus.
 */
public abstract class MipMenuRes {
  public static int mip__doc_picker_menu = 2131623939;

  public static int mip__media_detail_menu = 2131623940;

  public static int mip__picker_menu = 2131623941;

  public static int mip__select_menu = 2131623942;
}
