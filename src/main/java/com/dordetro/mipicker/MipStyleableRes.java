package com.dordetro.mipicker;

/**
 * Holds an array of six ints plus six index constants named with the MipSmoothCheckBox_ prefix;
 * the index values 0 through 5 match the six positions of that array.
 */
public abstract class MipStyleableRes {
  /**
   * Has no initializer, so it holds the default 0, the first array position.
   */
  public static int MipSmoothCheckBox_mip__color_checked;

  public static int MipSmoothCheckBox_mip__color_tick = 1;

  public static int MipSmoothCheckBox_mip__color_unchecked = 2;

  public static int MipSmoothCheckBox_mip__color_unchecked_stroke = 3;

  public static int MipSmoothCheckBox_mip__duration = 4;

  public static int MipSmoothCheckBox_mip__stroke_width = 5;

  /**
   * Array of six int literals; the index constants above pick entries by position.
   */
  public static int[] MipSmoothCheckBox = {
    2130969296, 2130969297, 2130969298, 2130969299,
    2130969300, 2130969301
  };
}
