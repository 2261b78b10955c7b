/*
 * Binds image names to fixed ints as mutable public static fields of an abstract class; several
 * names repeat ones in DrawableResources with different values.
 */
package com.dordetro.photopicker;

public abstract class ImageResources {
    public static int ic_fb_logo = 2131689472;

    public static int ic_google_logo = 2131689473;

    public static int ic_instagram_logo = 2131689474;

    public static int ic_launcher = 2131689475;

    public static int ic_launcher_foreground = 2131689476;

    public static int ic_launcher_round = 2131689477;

    public static int photo_picker_next = 2131689478;

    public static int photopicker__back = 2131689479;

    public static int photopicker__bg_edit_text = 2131689480;

    /**
     * Differs from photopicker_ic_action_overflow below only by a second underscore, yet the two
     * hold different values.
     */
    public static int photopicker__ic_action_overflow = 2131689481;

    public static int photopicker__ic_menu_upload_done_white = 2131689482;

    public static int photopicker__ic_menu_upload_fail_white = 2131689483;

    public static int photopicker__ic_menu_upload_white = 2131689484;

    public static int photopicker__logout = 2131689485;

    public static int photopicker__rotate_left = 2131689486;

    public static int photopicker_ic_action_overflow = 2131689487;
}
