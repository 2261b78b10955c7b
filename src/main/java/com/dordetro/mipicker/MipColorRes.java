/*
 * Groups public static int constants named for colors under the mip__ prefix. They are not final,
 * so they are not compile-time constants: readers get whatever the field holds at run time, and
 * the fields cannot serve as switch case labels. Each value is its own literal, so adding,
 * removing or renaming a field changes no other value.
 */
package com.dordetro.mipicker;

public abstract class MipColorRes {
  public static int mip__appRipple = 2131099867;

  public static int mip__app_bg = 2131099868;

  public static int mip__app_name_color = 2131099869;

  public static int mip__badge_orange1 = 2131099870;

  public static int mip__badge_orange2 = 2131099871;

  public static int mip__bg_gray = 2131099872;

  public static int mip__black = 2131099873;

  public static int mip__blue = 2131099874;

  public static int mip__checkbox_color = 2131099875;

  public static int mip__checkbox_unchecked_color = 2131099876;

  public static int mip__colorAccent = 2131099877;

  public static int mip__colorDefault = 2131099878;

  public static int mip__colorFocused = 2131099879;

  public static int mip__colorPressed = 2131099880;

  public static int mip__colorPrimary = 2131099881;

  public static int mip__colorPrimaryDark = 2131099882;

  public static int mip__colorPrimaryLight = 2131099883;

  public static int mip__dark_transparent = 2131099884;

  public static int mip__dark_transparent1 = 2131099885;

  public static int mip__dark_transparent2 = 2131099886;

  public static int mip__dim_gray = 2131099887;

  public static int mip__divider_color = 2131099888;

  public static int mip__error = 2131099889;

  public static int mip__floor_plan_gray = 2131099890;

  /**
   * mip__gray here and mip__grey below are two separate fields with different values; names are
   * case- and spelling-exact, so writing one for the other silently picks the other constant.
   */
  public static int mip__gray = 2131099891;

  public static int mip__grey = 2131099892;

  public static int mip__indicator_unselected = 2131099893;

  public static int mip__intense_dark_gray = 2131099894;

  public static int mip__light_black = 2131099895;

  public static int mip__light_color_primary = 2131099896;

  public static int mip__light_gray = 2131099897;

  public static int mip__light_orange = 2131099898;

  public static int mip__login_light_sky = 2131099899;

  public static int mip__login_text_color = 2131099900;

  public static int mip__medium_dark_gray = 2131099901;

  public static int mip__off_white = 2131099902;

  public static int mip__popup_back = 2131099903;

  public static int mip__project_completed = 2131099904;

  public static int mip__project_completed_bg = 2131099905;

  public static int mip__project_status_uncompleted = 2131099906;

  public static int mip__red = 2131099907;

  public static int mip__remember_me = 2131099908;

  public static int mip__sky_blue = 2131099909;

  public static int mip__sold_out = 2131099910;

  public static int mip__transparent_black = 2131099911;

  public static int mip__transparent_grey = 2131099912;

  public static int mip__universal_black = 2131099913;

  public static int mip__universal_blue = 2131099914;

  public static int mip__white = 2131099915;

  public static int mip__white_bg = 2131099916;

  public static int mip__white_trans = 2131099917;

  public static int mip__white_two = 2131099918;
}
