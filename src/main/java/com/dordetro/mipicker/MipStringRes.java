package com.dordetro.mipicker;

/**
 * Groups public static non-final int constants named for display text under the mip__ prefix, such
 * as titles, button labels and messages.
 */
public abstract class MipStringRes {
  public static int mip__all_files = 2131886697;

  public static int mip__all_photos = 2131886698;

  public static int mip__all_videos = 2131886699;

  public static int mip__app_name = 2131886700;

  public static int mip__attachments_num = 2131886701;

  public static int mip__attachments_title_text = 2131886702;

  /**
   * Shares its name with mip__cancel in MipDrawableRes but holds a different value; qualify by
   * class when both are in scope.
   */
  public static int mip__cancel = 2131886703;

  public static int mip__corrupted_message = 2131886704;

  public static int mip__done = 2131886705;

  public static int mip__gallery = 2131886706;

  public static int mip__images = 2131886707;

  public static int mip__low_resolution_message = 2131886708;

  public static int mip__multiple_images = 2131886709;

  public static int mip__next = 2131886710;

  public static int mip__no_camera_exists = 2131886711;

  public static int mip__no_files_found = 2131886712;

  public static int mip__ok = 2131886713;

  public static int mip__permission_filepicker_rationale = 2131886714;

  public static int mip__profile_picture = 2131886715;

  public static int mip__select_doc_text = 2131886716;

  public static int mip__select_photo_text = 2131886717;

  public static int mip__take_photo = 2131886718;

  public static int mip__upload = 2131886719;

  public static int mip__videos = 2131886720;
}
