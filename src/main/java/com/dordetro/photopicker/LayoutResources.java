/*
 * Binds ten layout names to fixed ints as mutable public static fields of an abstract class; the
 * values rise with each field in listing order.
 */
package com.dordetro.photopicker;

public abstract class LayoutResources {
    /**
     * The only field here without a photopicker prefix.
     */
    public static int insta_auth_dialog_layout = 2131558626;

    public static int photopicker__activity_main = 2131558726;

    public static int photopicker__cloud_grid_item = 2131558727;

    public static int photopicker__cloud_list_item = 2131558728;

    public static int photopicker__fragment_auth = 2131558729;

    public static int photopicker__fragment_cloud_list = 2131558730;

    public static int photopicker__fragment_local_files = 2131558731;

    public static int photopicker_activity_images_upload_status = 2131558732;

    public static int photopicker_fragment_camera = 2131558733;

    public static int photopicker_row_image_upload_status = 2131558734;
}
