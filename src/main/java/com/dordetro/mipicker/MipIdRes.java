package com.dordetro.mipicker;

/**
 * Groups public static non-final int constants named for view elements such as buttons, lists,
 * toolbars and dialog parts; names here mostly lack the mip__ prefix.
 */
public abstract class MipIdRes {
  public static int action_done = 2131361855;

  public static int action_select = 2131361867;

  public static int btnNext = 2131361982;

  public static int checkbox = 2131362060;

  public static int container = 2131362121;

  public static int dialogCancel = 2131362180;

  public static int dialogTitle = 2131362181;

  public static int empty_view = 2131362212;

  public static int file_iv = 2131362321;

  public static int file_name_tv = 2131362322;

  public static int file_size_tv = 2131362323;

  public static int file_type_tv = 2131362324;

  public static int folder_count = 2131362365;

  public static int folder_title = 2131362366;

  public static int imgSelectedImage = 2131362471;

  public static int ivBack = 2131362492;

  public static int ivLogout = 2131362524;

  public static int iv_low_resolution = 2131362558;

  public static int iv_photo = 2131362561;

  public static int layoutSelectedPhotos = 2131362604;

  public static int llDialogTitle = 2131362633;

  public static int llGallery = 2131362636;

  public static int llTakePhoto = 2131362657;

  public static int ll_folder_details = 2131362676;

  public static int positiveButton = 2131362838;

  public static int progress_bar = 2131362852;

  /**
   * recyclerView and the recyclerview field below differ only in letter case yet hold different
   * values; Java names are case-sensitive, so a slip picks the other constant.
   */
  public static int recyclerView = 2131362867;

  public static int recyclerview = 2131362869;

  public static int search = 2131363014;

  public static int selected_overlay = 2131363036;

  public static int tabs = 2131363108;

  public static int toolbar = 2131363180;

  public static int transparent_bg = 2131363195;

  public static int tvDialogCancel = 2131363277;

  public static int tvDialogOk = 2131363278;

  public static int tvDialogTitle = 2131363279;

  public static int tvImageCount = 2131363316;

  public static int tvTitle = 2131363463;

  public static int tvValue = 2131363491;

  public static int video_icon = 2131363618;

  public static int viewPager = 2131363639;
}
