/*
 * Maps each drawable name to one int identifier through public static fields, which other code
 * reads by class name, as in DrawableResources.add. There are no methods, so each value comes only
 * from its field initializer, which runs once when the class is first initialized; after that the
 * value is shared by all code that uses the class. The fields are not final, so the compiler does
 * not inline them into callers. Each read fetches the field's current value, and any assignment
 * made elsewhere is seen by every later reader. Values mostly rise in the same order as the names
 * sort, but the sequence has gaps.
 */
package com.dordetro.zoominphotoprints;

/**
 * The class is abstract and declares no constructor or method, so it is never created with new and
 * acts only as a holder for static values. Because the fields are not constant expressions, a
 * switch statement cannot use them as case labels. Code that branches on one of these identifiers
 * has to compare with if and ==.
 */
public abstract class DrawableResources {
    /**
     * The four about_us fields are consecutive, running from 2131230810 to 2131230813. So
     * about_us3 equals about_us1 plus 2, but that kind of offset holds only inside a run like this
     * one and not across the whole table.
     */
    public static int about_us1 = 2131230810;
    public static int about_us2 = 2131230811;
    public static int about_us3 = 2131230812;
    public static int about_us4 = 2131230813;
    public static int action_change_theme = 2131230814;
    public static int action_close = 2131230815;
    public static int action_exit = 2131230816;
    public static int add = 2131230817;
    public static int add_new_card = 2131230818;
    public static int address_unselected = 2131230819;
    public static int addressbook = 2131230820;
    public static int adjust = 2131230821;
    /**
     * The values skip 2131230822 between adjust (2131230821) and app_logo_home (2131230823). The
     * numbers here therefore do not form a contiguous range, and a test such as min <= v && v <=
     * max would also accept ints that no field holds.
     */
    public static int app_logo_home = 2131230823;
    public static int app_logo_sign_in = 2131230824;
    public static int back = 2131230828;
    public static int back_white = 2131230829;
    public static int backward = 2131230830;
    public static int banner_info = 2131230833;
    public static int basic_frames_size_chart = 2131230834;
    /**
     * The bg_ fields form an unbroken run from 2131230835 (bg_add_upgrade) to 2131230871
     * (bg_splash), which is 37 values for 37 names, in name order.
     */
    public static int bg_add_upgrade = 2131230835;
    public static int bg_alert_popup = 2131230836;
    public static int bg_best_seller = 2131230837;
    public static int bg_bottomsheet_rounded = 2131230838;
    public static int bg_button = 2131230839;
    public static int bg_button_10 = 2131230840;
    public static int bg_button_address = 2131230841;
    public static int bg_button_disable = 2131230842;
    public static int bg_button_disable_10 = 2131230843;
    public static int bg_button_exit = 2131230844;
    public static int bg_button_white = 2131230845;
    public static int bg_button_white_category_search = 2131230846;
    public static int bg_button_white_with_border = 2131230847;
    public static int bg_calender_selected_month = 2131230848;
    public static int bg_content_mode = 2131230849;
    public static int bg_corner_choose_shopping = 2131230850;
    public static int bg_corner_choose_shopping_1 = 2131230851;
    public static int bg_corner_choose_shopping_selected = 2131230852;
    public static int bg_counter = 2131230853;
    public static int bg_coupon_code = 2131230854;
    public static int bg_coupon_code_corner = 2131230855;
    public static int bg_coupon_code_corner_text = 2131230856;
    public static int bg_coupon_code_corner_text_white = 2131230857;
    public static int bg_cvv = 2131230858;
    public static int bg_cvv_new = 2131230859;
    public static int bg_edit_text = 2131230860;
    public static int bg_frame_available_layouts = 2131230861;
    public static int bg_layout = 2131230862;
    public static int bg_preview = 2131230863;
    public static int bg_progress = 2131230864;
    public static int bg_promo = 2131230865;
    public static int bg_recommended = 2131230866;
    public static int bg_remove_discard = 2131230867;
    public static int bg_reorder = 2131230868;
    public static int bg_rotate = 2131230869;
    public static int bg_share = 2131230870;
    public static int bg_splash = 2131230871;
    public static int black_rounded_background = 2131230872;
    public static int blank_rounded_corner = 2131230873;
    /**
     * After book (2131230874) the value 2131230875 is skipped, and border_edit_image_background
     * takes 2131230876.
     */
    public static int book = 2131230874;
    public static int border_edit_image_background = 2131230876;
    public static int border_image_background_cart = 2131230877;
    public static int btn_change_addess = 2131230878;
    /**
     * The value jumps from btn_change_addess at 2131230878 to button_view_more_background at
     * 2131230888, leaving nine values unassigned in between.
     */
    public static int button_view_more_background = 2131230888;
    public static int cancel = 2131230889;
    public static int cart_edit_button = 2131230890;
    public static int cart_empty_cart = 2131230891;
    public static int cart_magnifying_button = 2131230892;
    /**
     * Selected and unselected states are kept as separate fields one apart, here cart_selected at
     * 2131230893 and cart_unselected at 2131230894. To show a state, code picks one field or the
     * other rather than changing a value.
     */
    public static int cart_selected = 2131230893;
    public static int cart_unselected = 2131230894;
    public static int category_selected = 2131230895;
    public static int change_layout = 2131230896;
    public static int change_layout_selected = 2131230897;
    public static int change_layout_unselected = 2131230898;
    public static int change_orientation = 2131230899;
    public static int change_password = 2131230900;
    public static int changelayout = 2131230901;
    public static int check = 2131230902;
    public static int check_mark = 2131230903;
    public static int check_mark_done = 2131230904;
    public static int circle_item_selected = 2131230907;
    public static int circle_item_unselected = 2131230908;
    public static int circle_right = 2131230909;
    public static int circular_bg = 2131230910;
    public static int circular_image_crop = 2131230911;
    public static int circular_item_selected = 2131230912;
    public static int circular_item_un_selected = 2131230913;
    public static int classic_frames_size_chart = 2131230914;
    public static int clock = 2131230915;
    public static int close = 2131230916;
    public static int close_white = 2131230917;
    public static int coloured_frames_size_chart = 2131230918;
    /**
     * The value jumps from 2131230918 (coloured_frames_size_chart) to 2131230961, a gap of 43.
     * Field names such as connnected_button_drawable are matched literally by the compiler, so
     * references must use the exact spelling shown.
     */
    public static int connnected_button_drawable = 2131230961;
    public static int content_mode = 2131230962;
    public static int copy = 2131230963;
    public static int copy_creation = 2131230964;
    public static int corner_background_edit = 2131230965;
    /**
     * The six cornered_placeholder fields run consecutively from 2131230966 to 2131230971, in the
     * order their names sort.
     */
    public static int cornered_placeholder = 2131230966;
    public static int cornered_placeholder_10 = 2131230967;
    public static int cornered_placeholder_gray = 2131230968;
    public static int cornered_placeholder_gray_offer = 2131230969;
    public static int cornered_placeholder_gray_popup = 2131230970;
    public static int cornered_placeholder_gray_product = 2131230971;
    public static int couponimg = 2131230972;
    public static int creations_selected = 2131230973;
    public static int creations_unselected = 2131230974;
    public static int cropping_confirmation_image = 2131230975;
    public static int custom_oval = 2131230976;
    public static int custom_radio_button = 2131230977;
    public static int cylinder_left = 2131230978;
    public static int dashbackground = 2131230979;
    /**
     * This pair also sits one apart: default_address_selected is 2131230980 and
     * default_address_unselected is 2131230981.
     */
    public static int default_address_selected = 2131230980;
    public static int default_address_unselected = 2131230981;
    public static int delete = 2131230982;
    public static int delete_address = 2131230983;
    public static int delete_creation = 2131230984;
    public static int designer_frames_size_chart = 2131230990;
    public static int designer_mat_frames_size_chart = 2131230991;
    public static int dialog_rounded_corners = 2131230992;
    public static int discount = 2131230993;
    public static int divider = 2131230994;
    public static int divider_drawable = 2131230995;
    public static int dotted_line = 2131230996;
    public static int down = 2131230997;
    public static int down_small = 2131230998;
    public static int down_white = 2131230999;
    public static int download = 2131231000;
    public static int download_unselected = 2131231001;
    public static int drawable_circlebig = 2131231002;
    public static int drawable_circlesmall = 2131231003;
    /**
     * Some names pair a plain field with a _selected partner, such as economy (2131231004) and
     * economy_selected (2131231005). The same pattern holds for express and standard further down.
     */
    public static int economy = 2131231004;
    public static int economy_selected = 2131231005;
    public static int edit_address = 2131231011;
    /**
     * The three edit_page_tutorial fields run consecutively from 2131231012 to 2131231014, so
     * tutorial step n is edit_page_tutorial1 plus n minus 1 within this group only.
     */
    public static int edit_page_tutorial1 = 2131231012;
    public static int edit_page_tutorial2 = 2131231013;
    public static int edit_page_tutorial3 = 2131231014;
    public static int edit_text_background = 2131231015;
    public static int edit_text_background1 = 2131231016;
    public static int edit_text_background1_login = 2131231017;
    public static int edit_text_background1_multi_text = 2131231018;
    public static int edit_text_background2 = 2131231019;
    public static int edit_text_background_new = 2131231020;
    public static int equinox = 2131231021;
    /**
     * The value jumps from equinox at 2131231021 to express at 2131231101, skipping 79 values.
     */
    public static int express = 2131231101;
    public static int express_selected = 2131231102;
    public static int fabdone = 2131231105;
    public static int fabnext = 2131231106;

    public static int facebook = 2131231107;
    public static int facebook_4_24 = 2131231108;
    public static int filter = 2131231109;
    public static int filter_new = 2131231110;
    public static int force_update = 2131231111;
    public static int forgot_password = 2131231112;
    public static int forward = 2131231113;
    public static int frame_color_selected = 2131231114;
    public static int frame_color_unselected = 2131231115;
    public static int free = 2131231116;
    public static int gift_card_and_wrap = 2131231117;
    public static int google_logo1 = 2131231118;
    public static int google_photo_logo = 2131231119;
    /**
     * home_selected (2131231122) and home_unselected (2131231123) are a one-apart pair like the
     * cart pair.
     */
    public static int home_selected = 2131231122;
    public static int home_unselected = 2131231123;
    public static int horizontal_dashed_line = 2131231124;
    /**
     * The ic_ fields span 2131231125 to 2131231219 but have holes inside that span. For example,
     * 2131231128 and the values 2131231140 through 2131231146 belong to no field, so a value in
     * this span is not necessarily one of these names.
     */
    public static int ic_add = 2131231125;
    public static int ic_add_new = 2131231126;
    public static int ic_add_sticker = 2131231127;
    public static int ic_arrow_down = 2131231129;
    public static int ic_arrow_down_black = 2131231130;
    public static int ic_arrow_down_gray = 2131231131;
    public static int ic_arrow_down_red = 2131231132;
    public static int ic_arrow_right_black = 2131231133;
    public static int ic_arrow_up = 2131231134;
    public static int ic_auto_applied_coupon_header = 2131231135;
    public static int ic_background_icon = 2131231137;
    public static int ic_best_seller_left = 2131231138;
    public static int ic_best_seller_right = 2131231139;
    public static int ic_cancel_button_launch_offer = 2131231147;
    public static int ic_changepassword = 2131231148;
    /**
     * ic_color_koo (2131231150) and ic_koo (2131231169) are separate fields with different values,
     * as are the other ic_color_ and plain ic_ names for the same word.
     */
    public static int ic_color_koo = 2131231150;
    public static int ic_color_pinterest = 2131231151;
    public static int ic_color_youtube = 2131231152;
    public static int ic_connect = 2131231153;
    public static int ic_creation = 2131231154;
    public static int ic_delete_sticker = 2131231155;
    public static int ic_edit_icon = 2131231156;
    public static int ic_editpage_edit = 2131231157;
    public static int ic_explore_category_product = 2131231158;
    public static int ic_explore_category_product_white = 2131231159;
    public static int ic_filter_icon = 2131231160;
    public static int ic_hands_heart = 2131231161;
    public static int ic_header_icon = 2131231162;
    public static int ic_home_offer_section = 2131231163;
    public static int ic_iv_cart = 2131231165;
    public static int ic_iv_cart_white = 2131231166;
    public static int ic_iv_menu = 2131231167;
    public static int ic_koo = 2131231169;
    public static int ic_layout_icon = 2131231171;
    public static int ic_left_icon = 2131231172;
    public static int ic_love_guarantee_icon = 2131231173;
    public static int ic_minus = 2131231174;
    public static int ic_minus_new = 2131231175;
    public static int ic_mobile_notifications = 2131231176;
    /**
     * From ic_mute at 2131231181 to ic_zoomin_primary_symbol at 2131231219, the ic_ run has no
     * gaps: 39 names for 39 values.
     */
    public static int ic_mute = 2131231181;
    public static int ic_new_data_arrowfilter1 = 2131231182;
    public static int ic_notification = 2131231183;
    public static int ic_order_history = 2131231184;
    public static int ic_orderprocess = 2131231185;
    public static int ic_outline_clear_24 = 2131231186;
    public static int ic_oval = 2131231187;
    public static int ic_pause_new = 2131231188;
    public static int ic_pinterest = 2131231189;
    /**
     * A _drawer name and its plain partner are separate fields with their own values. Here
     * ic_pinterest_drawer (2131231190) follows ic_pinterest (2131231189).
     */
    public static int ic_pinterest_drawer = 2131231190;
    public static int ic_play = 2131231191;
    public static int ic_profile = 2131231192;
    public static int ic_profilefacebook = 2131231193;
    public static int ic_profilefacebook_drawer = 2131231194;
    public static int ic_profiletwitter = 2131231195;
    public static int ic_profiletwitter_drawer = 2131231196;
    public static int ic_radio_check = 2131231197;
    public static int ic_rewardhistory = 2131231198;
    public static int ic_ribbon_bestseller = 2131231199;
    public static int ic_ribbon_new_launch = 2131231200;
    public static int ic_right_icon = 2131231201;
    public static int ic_right_icon_gray = 2131231202;
    public static int ic_saved_coupons = 2131231203;
    public static int ic_search_stickers = 2131231204;
    public static int ic_shape_reward = 2131231205;
    public static int ic_share = 2131231206;
    public static int ic_shipping = 2131231207;
    public static int ic_sign_in_up_icon = 2131231208;
    public static int ic_spinner_dropdown = 2131231209;
    public static int ic_spinner_dropper = 2131231210;
    public static int ic_star_icon = 2131231211;
    public static int ic_star_icon_unchecked = 2131231212;
    public static int ic_sticker_icon = 2131231213;
    public static int ic_theme_finder_filter = 2131231214;
    public static int ic_unmute = 2131231215;
    public static int ic_youtube = 2131231216;
    public static int ic_youtube_drawer = 2131231217;
    public static int ic_zoomin_logo = 2131231218;
    public static int ic_zoomin_primary_symbol = 2131231219;
    public static int ideas1 = 2131231220;
    public static int ideas2 = 2131231221;
    public static int ideas3 = 2131231222;
    /**
     * The names sort as text, so image_filter_10 to image_filter_14 come between image_filter_1
     * and image_filter_2. As a result, image_filter_2 is 2131231229, six above image_filter_1 at
     * 2131231223, not one above. Code that maps a filter number to its drawable has to name each
     * field rather than add an offset to image_filter_1.
     */
    public static int image_filter_1 = 2131231223;
    public static int image_filter_10 = 2131231224;
    public static int image_filter_11 = 2131231225;
    public static int image_filter_12 = 2131231226;
    public static int image_filter_13 = 2131231227;
    public static int image_filter_14 = 2131231228;
    public static int image_filter_2 = 2131231229;
    public static int image_filter_3 = 2131231230;
    public static int image_filter_4 = 2131231231;
    public static int image_filter_5 = 2131231232;
    public static int image_filter_6 = 2131231233;
    public static int image_filter_7 = 2131231234;
    public static int image_filter_8 = 2131231235;
    public static int image_filter_9 = 2131231236;
    /**
     * After the image_filter run ends at 2131231236, the values continue in sequence with
     * 2131231237.
     */
    public static int india = 2131231237;
    public static int indus = 2131231238;
    public static int info = 2131231239;
    public static int instagram = 2131231240;
    public static int instagram_circle = 2131231241;
    public static int instagram_circle_drawer = 2131231242;
    public static int intermiles11 = 2131231243;
    public static int item_selected = 2131231244;
    public static int item_selected_stroke = 2131231245;
    public static int item_selected_with_rounded_corner = 2131231246;
    public static int item_unselected = 2131231247;
    public static int ko = 2131231257;
    public static int layout = 2131231258;
    public static int layout_change = 2131231259;
    public static int line = 2131231260;
    public static int linkedin_4_24 = 2131231261;
    public static int logout = 2131231263;
    public static int minus = 2131231283;
    /**
     * The four mug_ fields run consecutively from 2131231316 to 2131231319. They are separate from
     * cylinder_left, which holds 2131230978.
     */
    public static int mug_cylinder_left = 2131231316;
    public static int mug_cylinder_right = 2131231317;
    public static int mug_handle_left = 2131231318;
    public static int mug_handle_right = 2131231319;
    /**
     * Each networkN is followed directly by its networkN_logo. So network2 (2131231323) is
     * network1 (2131231321) plus 2, and for N from 1 to 3 the logo field is networkN plus 1.
     */
    public static int network1 = 2131231321;
    public static int network1_logo = 2131231322;
    public static int network2 = 2131231323;
    public static int network2_logo = 2131231324;
    public static int network3 = 2131231325;
    public static int network3_logo = 2131231326;
    public static int next = 2131231327;
    public static int no_cart_items = 2131231328;
    public static int no_creation_item = 2131231329;
    public static int no_creation_item_new = 2131231330;
    public static int no_rewards = 2131231331;
    public static int none_filter = 2131231332;
    /**
     * The value jumps from none_filter at 2131231332 to nthrewards at 2131231347.
     */
    public static int nthrewards = 2131231347;
    public static int orange_down = 2131231348;
    public static int orange_up = 2131231349;
    public static int orientation = 2131231350;
    public static int our_promise = 2131231351;
    public static int oval_item_grey = 2131231352;
    public static int oval_item_selected = 2131231353;
    public static int oval_item_selected1 = 2131231354;
    public static int oval_item_unselected = 2131231355;
    public static int oval_item_unselected1 = 2131231356;
    public static int oval_item_unselected_new = 2131231357;
    public static int oval_red_selected = 2131231358;
    public static int oval_red_selected_cart = 2131231359;
    public static int oval_red_selected_cart_trans = 2131231360;
    public static int payback = 2131231361;
    public static int photo_edit_filter = 2131231362;
    /**
     * The photobook_tutorial pair is consecutive, 2131231365 and 2131231366, followed by
     * photobooks at 2131231367.
     */
    public static int photobook_tutorial1 = 2131231365;
    public static int photobook_tutorial2 = 2131231366;
    public static int photobooks = 2131231367;
    public static int pintrrest = 2131231392;
    public static int placeholder = 2131231393;
    public static int placeholder_theme_preview = 2131231394;
    public static int placeholder_with_rounded_corner = 2131231395;
    public static int plus = 2131231396;
    /**
     * The fifteen premium_frames_ size chart fields run without gaps from 2131231397 to
     * 2131231411, in name order.
     */
    public static int premium_frames_classic_achromatic_size_chart = 2131231397;
    public static int premium_frames_classic_thin_size_chart = 2131231398;
    public static int premium_frames_classic_wood_size_chart = 2131231399;
    public static int premium_frames_distressed_size_chart = 2131231400;
    public static int premium_frames_imperial_wood_size_chart = 2131231401;
    public static int premium_frames_metalic_brush_size_chart = 2131231402;
    public static int premium_frames_metallic_lustre_size_chart = 2131231403;
    public static int premium_frames_modern_chestnut_size_chart = 2131231404;
    public static int premium_frames_modern_vogue_size_chart = 2131231405;
    public static int premium_frames_modern_wood_size_chart = 2131231406;
    public static int premium_frames_natural_groove_size_chart = 2131231407;
    public static int premium_frames_natural_wood_size_chart = 2131231408;
    public static int premium_frames_rustic_vibe_size_chart = 2131231409;
    public static int premium_frames_urban_touch_size_chart = 2131231410;
    public static int premium_frames_vintage_vibe_size_chart = 2131231411;
    public static int preview = 2131231412;
    public static int product_selected = 2131231413;
    public static int product_unselected = 2131231414;
    public static int profile_selected = 2131231415;
    public static int profile_unselected = 2131231416;
    public static int progress_bar = 2131231417;
    public static int radio_flat_regular = 2131231418;
    public static int radio_flat_selected = 2131231419;
    public static int radio_flat_selector = 2131231420;
    public static int referral = 2131231421;
    public static int reload = 2131231422;
    public static int replace = 2131231423;
    public static int replace_new = 2131231424;
    public static int reset_password = 2131231425;
    public static int right_arrow = 2131231426;
    public static int rotate = 2131231427;
    public static int rotate_left = 2131231428;
    public static int rotate_left_new = 2131231429;
    public static int rotate_right = 2131231430;
    public static int rotate_right_new = 2131231431;
    public static int rounded_background = 2131231432;
    public static int rounded_white_bg = 2131231433;
    public static int rounded_white_coupon = 2131231434;
    public static int rounded_white_coupon_16 = 2131231435;
    public static int save_selected = 2131231436;
    public static int save_unselected = 2131231437;
    public static int search = 2131231438;
    public static int search_by_category_background = 2131231439;
    public static int select_address = 2131231440;
    public static int selected_border_download = 2131231441;
    public static int selected_one_border = 2131231442;
    public static int selected_rounded_corner_left = 2131231443;
    public static int selected_rounded_corner_right = 2131231444;
    /**
     * The selector_ fields form an unbroken run of 36 values, from 2131231445
     * (selector_add_upgrade) to 2131231480 (selector_with_rounded_corner).
     */
    public static int selector_add_upgrade = 2131231445;
    public static int selector_add_upgrade_text = 2131231446;
    public static int selector_address = 2131231447;
    public static int selector_button = 2131231448;
    public static int selector_button_10 = 2131231449;
    public static int selector_button_done = 2131231450;
    public static int selector_cart = 2131231451;
    public static int selector_category = 2131231452;
    public static int selector_category1 = 2131231453;
    public static int selector_category_layout = 2131231454;
    public static int selector_category_theme = 2131231455;
    public static int selector_circular_item = 2131231456;
    public static int selector_cover = 2131231457;
    public static int selector_creations = 2131231458;
    public static int selector_default_address = 2131231459;
    public static int selector_default_address_text = 2131231460;
    public static int selector_editor = 2131231461;
    public static int selector_editor_text = 2131231462;
    public static int selector_frame_color = 2131231463;
    public static int selector_hollow_10 = 2131231464;
    public static int selector_home = 2131231465;
    public static int selector_item = 2131231466;
    public static int selector_item_text = 2131231467;
    public static int selector_layout = 2131231468;
    public static int selector_oval_item = 2131231469;
    public static int selector_oval_item1 = 2131231470;
    public static int selector_payment_method = 2131231471;
    public static int selector_product = 2131231472;
    public static int selector_profile = 2131231473;
    public static int selector_profile_default_address_text = 2131231474;
    public static int selector_sticker_category = 2131231475;
    public static int selector_tab_text = 2131231476;
    public static int selector_theme = 2131231477;
    public static int selector_white_blue = 2131231478;
    public static int selector_white_gray = 2131231479;
    public static int selector_with_rounded_corner = 2131231480;
    public static int service1 = 2131231481;
    public static int service2 = 2131231482;
    public static int service3 = 2131231483;
    public static int single_left_corner = 2131231484;
    public static int single_right_corner = 2131231485;
    public static int smartphone = 2131231486;
    public static int social = 2131231487;
    public static int splash = 2131231488;
    public static int standard = 2131231489;
    public static int standard_selected = 2131231490;
    public static int sticker = 2131231491;
    public static int sticker_category_selected = 2131231492;
    public static int sticker_category_unselected = 2131231493;
    public static int stickers = 2131231498;
    /**
     * The value jumps from stickers at 2131231498 to supercoinlogo at 2131231583, a gap of 85.
     */
    public static int supercoinlogo = 2131231583;
    public static int swap_photos = 2131231584;
    public static int swap_photos_selected = 2131231585;
    public static int swap_photos_unselected = 2131231586;
    public static int synced_creation = 2131231587;
    /**
     * The four thankyou fields run consecutively from 2131231589 to 2131231592. The next value,
     * 2131231593, goes to thumb_selector.
     */
    public static int thankyoufacebook = 2131231589;
    public static int thankyouinstagram = 2131231590;
    public static int thankyoulinkedin = 2131231591;
    public static int thankyoutwitter = 2131231592;
    public static int thumb_selector = 2131231593;
    public static int timespoint = 2131231594;
    public static int topbar_stickers = 2131231597;
    public static int topborder = 2131231598;
    public static int track_selector = 2131231599;
    public static int twitter = 2131231600;
    public static int twitter_4_24 = 2131231601;
    public static int txfacebook = 2131231602;
    public static int txinstagram = 2131231603;
    public static int uncer_maintenance = 2131231604;
    public static int uncheck = 2131231605;
    public static int unselected_one_border = 2131231606;
    public static int unsynced_creation = 2131231607;
    public static int up = 2131231608;
    public static int up_white = 2131231609;
    public static int verification = 2131231611;
    /**
     * The eight view_ fields run consecutively from 2131231612 to 2131231619. The _selected
     * variants sort before the _unselected ones, so the two states of one variant are not always
     * adjacent.
     */
    public static int view_selected = 2131231612;
    public static int view_selected_new = 2131231613;
    public static int view_selected_new_layout = 2131231614;
    public static int view_selected_new_theme = 2131231615;
    public static int view_unselected = 2131231616;
    public static int view_unselected_layout = 2131231617;
    public static int view_unselected_new = 2131231618;
    public static int view_unselected_with_rounded_corner = 2131231619;
    public static int white_left_rounded_corner = 2131231621;
    public static int white_right_rounded_corner = 2131231622;
    public static int white_semi_rounded_corner = 2131231623;
    public static int white_semi_rounded_corner_red = 2131231624;
    public static int youtube = 2131231625;
    /**
     * At 2131231626 this is the largest value in the class. It is a different field and value from
     * ic_zoomin_logo at 2131231218.
     */
    public static int zoomin_logo = 2131231626;

}
