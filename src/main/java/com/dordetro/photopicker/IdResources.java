/*
 * Binds view and menu ID names to fixed ints as mutable public static fields of an abstract class
 * with no methods. The fields are listed in strictly ascending value order, so no two names share
 * a value; because none is final, code matching a clicked view's ID against them must use if-else
 * comparisons rather than switch cases.
 */
package com.dordetro.photopicker;

public abstract class IdResources {
    public static int action = 2131361842;

    public static int action_logout = 2131361858;

    public static int action_toggle_list_grid = 2131361869;

    public static int action_upload = 2131361870;

    public static int arrow_down = 2131361903;

    public static int auth_dialog = 2131361907;

    /**
     * btnUpload and the action_upload field above are two different IDs, so a handler checking one
     * will not match the other.
     */
    public static int btnUpload = 2131362008;

    public static int button = 2131362018;

    public static int center = 2131362052;

    public static int checkbox = 2131362060;

    public static int content = 2131362122;

    public static int description = 2131362172;

    public static int device_container = 2131362179;

    public static int directory_main_container = 2131362186;

    public static int google_container = 2131362378;

    public static int header = 2131362427;

    public static int icon = 2131362442;

    /**
     * Separate from the tvImageCount and tvUploadedImageCount fields below, each with its own
     * value.
     */
    public static int image_Count = 2131362449;

    public static int imgSelectedImage = 2131362471;

    public static int img_retry = 2131362478;

    public static int info = 2131362480;

    public static int ivBack = 2131362492;

    public static int ivLogout = 2131362524;

    public static int iv_low_resolution = 2131362558;

    public static int layoutPhotos = 2131362601;

    public static int layoutSelectedPhotos = 2131362604;

    public static int local_text = 2131362714;

    public static int name = 2131362785;

    /**
     * This overlay and selected_overlay below are distinct IDs with separate values.
     */
    public static int previously_selected_overlay = 2131362844;

    public static int progress_horizontal = 2131362855;

    public static int recycler = 2131362865;

    public static int rvSelectedImages = 2131362947;

    public static int select_gallery = 2131363029;

    public static int select_image_text = 2131363031;

    public static int selected_overlay = 2131363036;

    public static int spinner = 2131363065;

    public static int take_photo = 2131363122;

    public static int take_video = 2131363123;

    public static int title = 2131363164;

    public static int tvCancel = 2131363224;

    public static int tvImageCount = 2131363316;

    public static int tvName = 2131363347;

    public static int tvTitle = 2131363463;

    public static int tvUploadedImageCount = 2131363487;

    public static int txtLimit = 2131363580;

    public static int upload_text_title = 2131363615;

    public static int webView = 2131363673;
}
