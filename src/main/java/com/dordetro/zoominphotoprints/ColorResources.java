/*
 * Gathers named int values as static fields of an abstract class, read directly as
 * ColorResources.white and the like. The names run in alphabetical order, and the values rise
 * strictly along with them from 2131099675 to 2131100134. That makes every declared value
 * distinct, so a value maps back to at most one name in this class.
 */
package com.dordetro.zoominphotoprints;

public abstract class ColorResources {
    /**
     * Consecutive values can skip numbers. For example, android_gray is 2131099676 but the next
     * field, bg_best_seller, is 2131099683. So a value is not the position of its field in this
     * list.
     */
    public static int android_def = 2131099675;
    public static int android_gray = 2131099676;
    public static int bg_best_seller = 2131099683;
    public static int bg_cart_addition = 2131099684;
    /**
     * black and blacka are separate fields with neighbouring values 2131099685 and 2131099686.
     * Swapping the two names in code silently picks the other value.
     */
    public static int black = 2131099685;
    public static int blacka = 2131099686;
    public static int blue = 2131099687;
    public static int charcoal_dark_black = 2131099707;
    public static int checkbox_color_selector = 2131099708;
    /**
     * Like every field here, this is a mutable static, not a compile-time constant, so it cannot
     * be a switch case label, and an assignment anywhere changes it for all readers.
     */
    public static int colorAccent = 2131099710;
    public static int colorDefault = 2131099711;
    public static int colorFocused = 2131099712;
    public static int colorPressed = 2131099713;
    public static int colorPrimary = 2131099714;
    public static int colorPrimaryDark = 2131099715;
    public static int counter_border = 2131099745;
    public static int dark_blue = 2131099746;
    public static int dark_blue_color = 2131099747;
    public static int dark_orange = 2131099748;
    public static int di_gray = 2131099787;
    public static int dim_black = 2131099788;
    public static int dim_gray = 2131099793;
    public static int dim_orange = 2131099794;
    public static int dim_white = 2131099795;
    public static int edit_seekbar_color = 2131099803;
    public static int error_text_light_theme = 2131099806;
    public static int google_text_color = 2131099817;
    public static int gray = 2131099818;
    public static int ic_launcher_background = 2131099821;
    public static int im_gray = 2131099822;
    public static int light_blue = 2131099824;
    public static int light_gray = 2131099825;
    public static int light_green = 2131099826;
    public static int light_orange = 2131099827;
    public static int light_orange_tran = 2131099828;
    public static int light_peach = 2131099829;
    public static int light_primary = 2131099830;
    public static int light_secondary = 2131099831;
    public static int line_color = 2131099832;
    /**
     * The largest jump comes here, from line_color at 2131099832 to new_red_color at 2131099972,
     * yet ascending order still holds.
     */
    public static int new_red_color = 2131099972;
    public static int off_gray = 2131099976;
    public static int off_white = 2131099977;
    public static int offer_bg = 2131099978;
    public static int offer_bg75_transparency = 2131099979;
    public static int offer_bg_text = 2131099980;
    public static int offer_bg_text_new = 2131099981;
    public static int offer_bg_text_new_slider = 2131099982;
    public static int orange = 2131099983;
    public static int peach = 2131099984;
    public static int photobook_drag_background = 2131099985;
    public static int product_name_divider = 2131100028;
    public static int radio_flat_text_selector = 2131100029;
    public static int red = 2131100031;
    public static int red_tran = 2131100032;
    public static int search_by_category = 2131100035;
    public static int shimmer_color = 2131100040;
    /**
     * The transparent-prefixed fields take the seven consecutive values 2131100106 to 2131100112
     * with no gap between them.
     */
    public static int transparent = 2131100106;
    public static int transparent_black = 2131100107;
    public static int transparent_black1 = 2131100108;
    public static int transparent_black_25 = 2131100109;
    public static int transparent_blue = 2131100110;
    public static int transparent_dark_black = 2131100111;
    public static int transparent_dark_white = 2131100112;
    public static int txtBulletDesc = 2131100113;
    public static int universal_bg = 2131100114;
    public static int universal_black = 2131100115;
    public static int unselected_indicator = 2131100116;
    public static int unselected_indicator_1 = 2131100117;
    public static int unselected_red = 2131100118;
    public static int visa_gold = 2131100120;
    public static int white = 2131100134;
}
