/*
 * Binds drawable names to fixed ints as mutable public static fields of an abstract class with no
 * methods, so the values are read at runtime and any code may reassign them.
 */
package com.dordetro.photopicker;

public abstract class DrawableResources {
    public static int button_click_effect = 2131230887;

    /**
     * ImageResources also has a field of this name with a different value, so the class qualifier
     * decides which number is read.
     */
    public static int ic_launcher_foreground = 2131231170;

    public static int photo_my_device = 2131231363;

    public static int photo_my_google = 2131231364;

    public static int photopicker__custom_progress_bar = 2131231368;

    public static int photopicker__ic_list_checkbox = 2131231369;

    public static int photopicker__ic_list_checkbox_new = 2131231370;

    public static int photopicker__ic_menu_grid_white = 2131231371;

    public static int photopicker__ic_menu_list_white = 2131231372;

    public static int photopicker__ic_menu_square_white = 2131231373;

    /**
     * The three upload icons here share their names with fields in ImageResources but not their
     * values.
     */
    public static int photopicker__ic_menu_upload_done_white = 2131231374;

    public static int photopicker__ic_menu_upload_fail_white = 2131231375;

    public static int photopicker__ic_menu_upload_white = 2131231376;

    /**
     * Per-source icons; this group has thirteen entries because of the camera video icon, while
     * the matching color and string groups have twelve.
     */
    public static int photopicker__ic_source_amazon_drive = 2131231377;

    public static int photopicker__ic_source_box = 2131231378;

    public static int photopicker__ic_source_camera = 2131231379;

    public static int photopicker__ic_source_camera_video = 2131231380;

    public static int photopicker__ic_source_device = 2131231381;

    public static int photopicker__ic_source_dropbox = 2131231382;

    public static int photopicker__ic_source_facebook = 2131231383;

    public static int photopicker__ic_source_github = 2131231384;

    public static int photopicker__ic_source_gmail = 2131231385;

    public static int photopicker__ic_source_google_drive = 2131231386;

    public static int photopicker__ic_source_google_photos = 2131231387;

    public static int photopicker__ic_source_instagram = 2131231388;

    public static int photopicker__ic_source_onedrive = 2131231389;

    public static int photopicker__list_grid_divider = 2131231390;

    public static int photopicker_bg_button = 2131231391;
}
