/*
 * Binds string names to fixed ints as mutable public static fields of an abstract class with no
 * methods, so every read sees the current value and any code may reassign one. Many names come in
 * pairs, one plain and one ending in _live, each with its own value; the names mix photopicker__
 * and photopicker_ prefixes, so a search for one prefix misses the other group.
 */
package com.dordetro.photopicker;

public abstract class StringResources {
    /**
     * This field and the next have no _live partner, unlike most of the id, client and bucket
     * fields below.
     */
    public static int aws_key = 2131886220;

    public static int aws_secret = 2131886221;

    public static int facebook_app_id = 2131886532;

    /**
     * Each _live field sits one value above its plain partner: this one is 2131886533 against
     * 2131886532.
     */
    public static int facebook_app_id_live = 2131886533;

    public static int fb_login_protocol_scheme = 2131886539;

    public static int fb_login_protocol_scheme_live = 2131886540;

    /**
     * This field has no plain partner, and no other field here holds a value next to its own.
     */
    public static int google_api_key_2_live = 2131886580;

    public static int google_client_id = 2131886582;

    public static int google_client_id_live = 2131886583;

    public static int google_client_secret = 2131886584;

    public static int google_client_secret_live = 2131886585;

    public static int instagram_client_id = 2131886624;

    public static int instagram_client_id_live = 2131886625;

    public static int instagram_client_secret = 2131886626;

    public static int instagram_client_secret_live = 2131886627;

    public static int photopicker__app_name = 2131886869;

    public static int photopicker__auth_action = 2131886870;

    public static int photopicker__auth_button = 2131886871;

    public static int photopicker__auth_description = 2131886872;

    public static int photopicker__auth_icon_description = 2131886873;

    public static int photopicker__auth_temp_success = 2131886874;

    public static int photopicker__auth_title = 2131886875;

    public static int photopicker__camera_take_photo = 2131886876;

    public static int photopicker__camera_take_video = 2131886877;

    public static int photopicker__cancel = 2131886878;

    public static int photopicker__corrupted_message = 2131886879;

    /**
     * Distinct from the image_Count ID in IdResources; the two hold different values.
     */
    public static int photopicker__image_count = 2131886880;

    public static int photopicker__local_files_select = 2131886881;

    public static int photopicker__menu_logout = 2131886882;

    public static int photopicker__menu_upload = 2131886883;

    public static int photopicker__menu_view_grid = 2131886884;

    public static int photopicker__menu_view_list = 2131886885;

    public static int photopicker__nav_drawer_close = 2131886886;

    public static int photopicker__nav_drawer_open = 2131886887;

    public static int photopicker__notify_channel_upload_description = 2131886888;

    public static int photopicker__notify_channel_upload_name = 2131886889;

    public static int photopicker__ok = 2131886890;

    public static int photopicker__picker_drawer_title = 2131886891;

    public static int photopicker__picker_title = 2131886892;

    public static int photopicker__please_wait = 2131886893;

    public static int photopicker__redirect_uri = 2131886894;

    public static int photopicker__select_image = 2131886895;

    /**
     * Twelve per-source names follow in the same order as the theme colors and source icons.
     */
    public static int photopicker__source_amazon_drive = 2131886896;

    public static int photopicker__source_box = 2131886897;

    public static int photopicker__source_camera = 2131886898;

    public static int photopicker__source_device = 2131886899;

    public static int photopicker__source_dropbox = 2131886900;

    public static int photopicker__source_facebook = 2131886901;

    public static int photopicker__source_github = 2131886902;

    public static int photopicker__source_gmail = 2131886903;

    public static int photopicker__source_google_drive = 2131886904;

    public static int photopicker__source_google_photos = 2131886905;

    public static int photopicker__source_instagram = 2131886906;

    public static int photopicker__source_onedrive = 2131886907;

    public static int photopicker__uploading = 2131886908;

    /**
     * The single-underscore group starts here and runs to photopicker_url_prefix, placed after the
     * double-underscore group.
     */
    public static int photopicker_alert_messsage = 2131886909;

    public static int photopicker_disconnect_text = 2131886910;

    public static int photopicker_google_alert_messsage = 2131886911;

    public static int photopicker_low_resolution_message = 2131886912;

    public static int photopicker_no_internet = 2131886913;

    public static int photopicker_slow_internet = 2131886914;

    /**
     * Another plain and _live pair, again one value apart.
     */
    public static int photopicker_transfer_photo_lambda_url = 2131886915;

    public static int photopicker_transfer_photo_lambda_url_live = 2131886916;

    public static int photopicker_url_compress_qty = 2131886917;

    public static int photopicker_url_prefix = 2131886918;

    /**
     * Two more plain and _live pairs; each _live value is one above its partner.
     */
    public static int s3_bucket_name = 2131887008;

    public static int s3_bucket_name_live = 2131887009;

    public static int s3_image_processing = 2131887010;

    public static int s3_image_processing_live = 2131887011;

    /**
     * These last two share no prefix with the rest and are not consecutive: 2131887188 then
     * 2131887190.
     */
    public static int upload_your_photos = 2131887188;

    public static int uploadtext = 2131887190;
}
