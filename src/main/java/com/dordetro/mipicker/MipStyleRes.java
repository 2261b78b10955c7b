package com.dordetro.mipicker;

/**
 * Groups public static non-final int constants named for styles and themes. Every name starts with
 * a capitalized Mip except NewDialog, and MipheaderStyle uses a lowercase h, unlike
 * MipHeaderIconStyle.
 */
public abstract class MipStyleRes {
  public static int MipAlertDialogStyle = 2131951962;

  public static int MipAppButtonStyle = 2131951963;

  public static int MipAppButtonStyleADD = 2131951964;

  public static int MipAppTextViewStyle = 2131951965;

  public static int MipAppTheme = 2131951966;

  public static int MipFilePickerTheme = 2131951967;

  public static int MipHeaderIconStyle = 2131951968;

  public static int MipLibAppTheme = 2131951969;

  public static int MipMyActionBarTitleText = 2131951970;

  public static int MipNoDataFoundLabelStyle = 2131951971;

  public static int MipPickerTabLayout = 2131951972;

  public static int MipSmoothCheckBoxStyle = 2131951973;

  public static int MipTransparentTheme = 2131951974;

  public static int MipViewBlack = 2131951975;

  public static int MipheaderStyle = 2131951976;

  public static int NewDialog = 2131951978;
}
