/*
 * Binds each color name to a fixed int as a public static field of an abstract class, which cannot
 * be instantiated and has no methods. No field is final, so none is a compile-time constant: each
 * read fetches the current value, any code may reassign a field, and none can serve as a switch
 * case label.
 */
package com.dordetro.photopicker;

public abstract class ColorResources {
    public static int colorAccent = 2131099710;

    public static int colorPrimary = 2131099714;

    public static int colorPrimaryDark = 2131099715;

    public static int ic_launcher_background = 2131099821;

    public static int photopicker__accent = 2131099986;

    public static int photopicker__bg_gray = 2131099987;

    public static int photopicker__black = 2131099988;

    public static int photopicker__blue = 2131099989;

    public static int photopicker__dim_gray = 2131099990;

    public static int photopicker__gray = 2131099991;

    /**
     * The gray and grey spellings are two separate fields with different values, so one cannot
     * stand in for the other.
     */
    public static int photopicker__light_gray = 2131099992;

    public static int photopicker__light_grey = 2131099993;

    public static int photopicker__light_orange = 2131099994;

    public static int photopicker__off_white = 2131099995;

    public static int photopicker__primary = 2131099996;

    public static int photopicker__primary_dark = 2131099997;

    public static int photopicker__primary_light = 2131099998;

    public static int photopicker__progress_gray = 2131099999;

    /**
     * Likewise, this field and the two red_color fields below each hold a different value.
     */
    public static int photopicker__red = 2131100000;

    public static int photopicker__red_color = 2131100001;

    public static int photopicker__red_color_50 = 2131100002;

    public static int photopicker__text_secondary = 2131100003;

    /**
     * One theme field per picture source follows, in the same order as the source icons and source
     * names in the sibling classes.
     */
    public static int photopicker__theme_source = 2131100004;

    public static int photopicker__theme_source_amazon_drive = 2131100005;

    public static int photopicker__theme_source_box = 2131100006;

    public static int photopicker__theme_source_camera = 2131100007;

    public static int photopicker__theme_source_device = 2131100008;

    public static int photopicker__theme_source_dropbox = 2131100009;

    public static int photopicker__theme_source_facebook = 2131100010;

    public static int photopicker__theme_source_github = 2131100011;

    public static int photopicker__theme_source_gmail = 2131100012;

    public static int photopicker__theme_source_google_drive = 2131100013;

    public static int photopicker__theme_source_google_photos = 2131100014;

    public static int photopicker__theme_source_instagram = 2131100015;

    public static int photopicker__theme_source_onedrive = 2131100016;

    public static int photopicker__universal_bg = 2131100017;

    public static int photopicker__white = 2131100018;

    public static int photopicker_google_text_color = 2131100019;
}
