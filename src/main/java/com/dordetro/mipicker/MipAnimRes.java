/*
 * Holds two public static non-final int constants with mip__slide_left names.
 */
package com.dordetro.mipicker;

public abstract class MipAnimRes {
  public static int mip__slide_left_in = 2130772001;

  public static int mip__slide_left_out = 2130772002;
}
