package com.dordetro.mipicker;

/**
 * Groups public static non-final int constants named for drawable images and shapes.
 */
public abstract class MipDrawableRes {
  /**
   * The only field here without the mip__ prefix; its value stands well apart from the rest, which
   * run one apart from each other.
   */
  public static int ic_cancel_button = 2131231146;

  public static int mip__app_bg_button = 2131231284;

  public static int mip__back = 2131231285;

  /**
   * Separate from ic_cancel_button above and from the same-named field in MipStringRes; qualify it
   * by class name when both are imported.
   */
  public static int mip__cancel = 2131231286;

  public static int mip__checkmark = 2131231287;

  public static int mip__checkmark_unchecked = 2131231288;

  public static int mip__gallery_album_overlay = 2131231289;

  public static int mip__ic_camera = 2131231290;

  public static int mip__ic_chooser_camera = 2131231291;

  public static int mip__ic_chooser_gallery = 2131231292;

  public static int mip__ic_deselect_all = 2131231293;

  public static int mip__ic_play_icon = 2131231294;

  public static int mip__ic_search = 2131231295;

  public static int mip__ic_select_all = 2131231296;

  public static int mip__icon_file_doc = 2131231297;

  public static int mip__icon_file_pdf = 2131231298;

  public static int mip__icon_file_ppt = 2131231299;

  public static int mip__icon_file_unknown = 2131231300;

  public static int mip__icon_file_xls = 2131231301;

  public static int mip__image_placeholder = 2131231302;

  public static int mip__low_resolution = 2131231303;

  public static int mip__selector_item = 2131231304;

  public static int mip__shape_bottom_header_ripple = 2131231305;
}
