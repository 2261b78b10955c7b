package com.dordetro.mipicker;

/**
 * Groups public static non-final int constants named for screens, dialogs, fragments and list rows
 * under the mip__ prefix, one value apart in declaration order.
 */
public abstract class MipLayoutRes {
  public static int mip__activity_file_chooser = 2131558662;

  public static int mip__activity_file_picker = 2131558663;

  public static int mip__activity_media_details = 2131558664;

  public static int mip__custom_dialog_image_chooser = 2131558665;

  public static int mip__dialog_custom = 2131558666;

  public static int mip__fragment_doc_picker = 2131558667;

  public static int mip__fragment_media_folder_picker = 2131558668;

  public static int mip__fragment_media_picker = 2131558669;

  public static int mip__fragment_photo_picker = 2131558670;

  public static int mip__item_doc_layout = 2131558671;

  public static int mip__item_folder_layout = 2131558672;

  public static int mip__item_layout = 2131558673;

  public static int mip__item_photo_layout = 2131558674;

  public static int mip__row_filter_single_list = 2131558675;
}
