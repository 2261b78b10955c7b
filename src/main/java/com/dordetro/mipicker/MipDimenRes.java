package com.dordetro.mipicker;

/**
 * Groups public static int constants named for sizes and spacing under the mip__ prefix. Like the
 * other groups they are non-final, so code reads the current field value at run time and cannot
 * use them as switch case labels. Fields are declared in the character order of their names, which
 * is why mip__space_120dp precedes mip__space_18dp and mip__space_1dp.
 */
public abstract class MipDimenRes {
  public static int mip__edit_text = 2131165464;

  public static int mip__error_edittext = 2131165465;

  public static int mip__file_icon_height = 2131165466;

  public static int mip__file_icon_width = 2131165467;

  public static int mip__file_item_checkbox_size = 2131165468;

  public static int mip__file_name_textSize = 2131165469;

  public static int mip__header_text = 2131165470;

  public static int mip__scroll = 2131165471;

  public static int mip__space_0dp = 2131165472;

  /**
   * Digits in names such as mip__space_120dp or mip__text_size_15 belong to the name only; the
   * field holds an unrelated int literal and nothing here ties the two together.
   */
  public static int mip__space_120dp = 2131165473;

  public static int mip__space_150dp = 2131165474;

  public static int mip__space_18dp = 2131165475;

  public static int mip__space_1dp = 2131165476;

  public static int mip__space_45dp = 2131165477;

  public static int mip__space_48dp = 2131165478;

  public static int mip__space_56dp = 2131165479;

  public static int mip__space_70dp = 2131165480;

  public static int mip__space_80dp = 2131165481;

  public static int mip__space_jumbo = 2131165482;

  public static int mip__space_jumbo_25 = 2131165483;

  public static int mip__space_l = 2131165484;

  public static int mip__space_m = 2131165485;

  public static int mip__space_s = 2131165486;

  public static int mip__space_s_7 = 2131165487;

  public static int mip__space_x30_jumbo = 2131165488;

  public static int mip__space_x_jumbo = 2131165489;

  public static int mip__space_x_jumbo_l = 2131165490;

  public static int mip__space_x_jumbo_le = 2131165491;

  public static int mip__space_x_jumbo_ls = 2131165492;

  public static int mip__space_xl = 2131165493;

  public static int mip__space_xl_17 = 2131165494;

  public static int mip__space_xl_jumbo = 2131165495;

  public static int mip__space_xl_jumbo2 = 2131165496;

  public static int mip__space_xl_jumbo7 = 2131165497;

  public static int mip__space_xm = 2131165498;

  public static int mip__space_xs = 2131165499;

  public static int mip__space_xx_jumbo = 2131165500;

  public static int mip__space_xxl = 2131165501;

  public static int mip__space_xxm = 2131165502;

  public static int mip__space_xxs = 2131165503;

  public static int mip__space_xxxl = 2131165504;

  public static int mip__space_xxxl_jumbo = 2131165505;

  public static int mip__space_xxxl_jumbo2 = 2131165506;

  /**
   * The text size constants start here; like the spacing ones, their names, not their values,
   * carry any size hint.
   */
  public static int mip__text_size_15 = 2131165507;

  public static int mip__text_size_jumbo = 2131165508;

  public static int mip__text_size_l = 2131165509;

  public static int mip__text_size_ll = 2131165510;

  public static int mip__text_size_m = 2131165511;

  public static int mip__text_size_s = 2131165512;

  public static int mip__text_size_s13 = 2131165513;

  public static int mip__text_size_xl = 2131165514;

  public static int mip__text_size_xl_19 = 2131165515;

  public static int mip__text_size_xs = 2131165516;

  public static int mip__text_size_xxl = 2131165517;

  public static int mip__text_size_xxl_21 = 2131165518;

  public static int mip__text_size_xxl_22 = 2131165519;

  public static int mip__text_size_xxl_24 = 2131165520;

  public static int mip__text_size_xxl_26 = 2131165521;

  public static int mip__text_size_xxl_29 = 2131165522;

  public static int mip__text_size_xxs = 2131165523;

  public static int mip__text_size_xxs_9 = 2131165524;

  public static int mip__text_size_xxx = 2131165525;

  public static int mip__text_size_xxxl = 2131165526;

  public static int mip__text_size_xxxl_36 = 2131165527;

  public static int mip__text_size_xxxxl = 2131165528;
}
