/*
 * Holds one public static int per named layout in an abstract class, so callers read an identifier
 * as Layout.name without any instance. None of the fields is final or written in this class, so
 * each keeps the value of its initializer once the class loads unless other code assigns it. Names
 * run in alphabetical order and every value is greater than the one above it, rising from
 * 2131558428 to 2131558898 in runs of consecutive numbers separated by gaps.
 */
package com.dordetro.zoominphotoprints;

/**
 * Abstract with only static members, so nothing here needs or creates an instance. Being abstract
 * blocks new Layout() but not a subclass.
 */
public abstract class Layout {
    /**
     * Lacking final, these fields are not constant expressions: each read fetches the current
     * value at run time rather than a number copied in at compile time. None can be a case label
     * in a switch, so code choosing by layout id has to compare with if/else. Any assignment
     * elsewhere changes the value for every reader.
     */
    public static int action_bottom_sheet_dialog_fragment = 2131558428;
    /**
     * The activity_ entries sit at 2131558430, 2131558431, 2131558432 and 2131558435. After
     * activity_main the values skip 2131558433 and 2131558434, so an id cannot be worked out by
     * adding one to its neighbour and has to be looked up by name.
     */
    public static int activity_force_update = 2131558430;
    public static int activity_lrf = 2131558431;
    public static int activity_main = 2131558432;
    public static int activity_under_maintenance = 2131558435;
    /**
     * app_bar_main at 2131558441 lies six above activity_under_maintenance, another gap. Because
     * the values strictly rise, no two names share one, so a number found at run time maps back to
     * at most one field here.
     */
    public static int app_bar_main = 2131558441;
    /**
     * The two bottom_drawer_ entries are adjacent, 2131558445 and 2131558446, with the about
     * variant one above the plain one.
     */
    public static int bottom_drawer_item_text = 2131558445;
    public static int bottom_drawer_item_text_about = 2131558446;
    /**
     * card_view_design and the three cell_ and change_ entries after it are not one run:
     * 2131558455 is followed by 2131558457, leaving 2131558456 unused here.
     */
    public static int card_view_design = 2131558455;
    public static int cell_item_saved_coupon = 2131558457;
    public static int cell_orderstatus = 2131558458;
    public static int change_background_selected_tab = 2131558459;
    public static int choose_layout_size_bottom_sheet_dialog_fragment = 2131558460;
    /**
     * content_main at 2131558466 follows 2131558460 with five values skipped, and counter then
     * takes the next value, 2131558467.
     */
    public static int content_main = 2131558466;
    public static int counter = 2131558467;
    /**
     * custom_controller_layout is 2131558470, and the three custom_spinner_ entries that follow
     * start at 2131558472, not 2131558471.
     */
    public static int custom_controller_layout = 2131558470;
    public static int custom_spinner_countrycode_item = 2131558472;
    public static int custom_spinner_item = 2131558473;
    public static int custom_spinner_selected_item = 2131558474;
    /**
     * The dialog_ entries form one unbroken run of 37 names, from dialog_add_caption at 2131558490
     * through dialog_upgrade_shipping at 2131558526, each exactly one above the last. A name
     * inserted into the middle would need a value outside this run, since no spare number lies
     * between any two of them.
     */
    public static int dialog_add_caption = 2131558490;
    public static int dialog_add_edit_copy_creation = 2131558491;
    public static int dialog_add_mobile = 2131558492;
    public static int dialog_app_update = 2131558493;
    public static int dialog_apply_border_to_all = 2131558494;
    public static int dialog_change_theme = 2131558495;
    public static int dialog_choose_variant = 2131558496;
    public static int dialog_color_preview = 2131558497;
    public static int dialog_coupon_auto_applied = 2131558498;
    public static int dialog_cropping_confirmation = 2131558499;
    public static int dialog_digital_product_confirmation = 2131558500;
    public static int dialog_digital_product_confirmation_new = 2131558501;
    public static int dialog_donation_info = 2131558502;
    public static int dialog_editor_instruction = 2131558503;
    public static int dialog_fit_center_cropping_confirmation = 2131558504;
    public static int dialog_frame_size_chart = 2131558505;
    public static int dialog_fullscreen_filter = 2131558506;
    public static int dialog_instructions = 2131558507;
    public static int dialog_launch_offer = 2131558508;
    public static int dialog_multi_text_field_editor = 2131558509;
    public static int dialog_notebook_alert_confirmation = 2131558510;
    public static int dialog_notebook_product_confirmation = 2131558511;
    public static int dialog_preview = 2131558512;
    public static int dialog_preview_no_preview = 2131558513;
    public static int dialog_product_save_coupon = 2131558514;
    public static int dialog_product_theme_apply_other_coupon = 2131558515;
    public static int dialog_product_theme_coupon = 2131558516;
    public static int dialog_rating = 2131558517;
    public static int dialog_select_bank = 2131558518;
    public static int dialog_show_message = 2131558519;
    public static int dialog_tax_details = 2131558520;
    public static int dialog_textview = 2131558521;
    public static int dialog_track_order = 2131558522;
    public static int dialog_traditional_product = 2131558523;
    public static int dialog_update_mobile = 2131558524;
    public static int dialog_update_referral_code = 2131558525;
    public static int dialog_upgrade_shipping = 2131558526;
    /**
     * divider continues the dialog_ run at 2131558527. The next value, on filter_category_adapter,
     * jumps thirteen to 2131558540.
     */
    public static int divider = 2131558527;
    /**
     * The two filter_ adapter entries, 2131558540 and 2131558541, run directly into the fragment_
     * block, which begins at 2131558542.
     */
    public static int filter_category_adapter = 2131558540;
    public static int filter_sub_category_adapter = 2131558541;
    /**
     * The fragment_ entries run consecutively from 2131558542 to fragment_payment_method at
     * 2131558589 and then resume at 2131558593. The block therefore holds 76 names spread over 79
     * values.
     */
    public static int fragment_about_us = 2131558542;
    public static int fragment_add_edit_address = 2131558543;
    public static int fragment_add_new_card = 2131558544;
    public static int fragment_add_new_sticker = 2131558545;
    public static int fragment_add_sticker = 2131558546;
    public static int fragment_address_book = 2131558547;
    public static int fragment_apply_coupons = 2131558548;
    public static int fragment_bagtag = 2131558549;
    public static int fragment_bulk_order = 2131558550;
    public static int fragment_calendar_edit_page = 2131558551;
    public static int fragment_cart = 2131558552;
    public static int fragment_category_and_theme_chooser = 2131558553;
    public static int fragment_category_and_theme_new_chooser = 2131558554;
    public static int fragment_change_address = 2131558555;
    public static int fragment_change_background = 2131558556;
    public static int fragment_change_frame_page = 2131558557;
    public static int fragment_change_orientation = 2131558558;
    public static int fragment_change_password = 2131558559;
    public static int fragment_classic_order_history = 2131558560;
    public static int fragment_cms = 2131558561;
    public static int fragment_connected_app = 2131558562;
    public static int fragment_creation = 2131558563;
    public static int fragment_dedication_message = 2131558564;
    public static int fragment_digital_to_print = 2131558565;
    public static int fragment_edit_page = 2131558566;
    public static int fragment_edit_profile = 2131558567;
    public static int fragment_feltboard_prints = 2131558568;
    public static int fragment_forgot_password = 2131558569;
    public static int fragment_framed_prints = 2131558570;
    public static int fragment_gift_card_and_wrap = 2131558571;
    public static int fragment_gifts = 2131558572;
    public static int fragment_home = 2131558573;
    public static int fragment_home_decor = 2131558574;
    public static int fragment_home_refer_friends = 2131558575;
    public static int fragment_launch_offer_popup = 2131558576;
    public static int fragment_main = 2131558577;
    public static int fragment_mug = 2131558578;
    public static int fragment_mug_preview = 2131558579;
    public static int fragment_new_home_screen = 2131558580;
    public static int fragment_new_order_history = 2131558581;
    public static int fragment_new_photo_book = 2131558582;
    public static int fragment_new_product_list = 2131558583;
    public static int fragment_notebooks = 2131558584;
    public static int fragment_option_photo_selection = 2131558585;
    public static int fragment_order_confirmation = 2131558586;
    public static int fragment_order_details = 2131558587;
    public static int fragment_order_history = 2131558588;
    public static int fragment_payment_method = 2131558589;
    /**
     * Here the fragment_ values skip 2131558590 to 2131558592: fragment_photo_book is 2131558593,
     * while fragment_payment_method just above is 2131558589. The run is unbroken again from here
     * to 2131558620.
     */
    public static int fragment_photo_book = 2131558593;
    public static int fragment_photo_book_edit_page = 2131558594;
    public static int fragment_planner = 2131558595;
    public static int fragment_prints_edit_page = 2131558596;
    public static int fragment_product_details = 2131558597;
    public static int fragment_product_pages = 2131558598;
    public static int fragment_product_review_list = 2131558599;
    public static int fragment_product_theme_detail = 2131558600;
    public static int fragment_profile = 2131558601;
    public static int fragment_profile_creation = 2131558602;
    public static int fragment_promo_home = 2131558603;
    public static int fragment_refer_friends = 2131558604;
    public static int fragment_reset_password = 2131558605;
    public static int fragment_reward_history = 2131558606;
    public static int fragment_saved_coupon_profile = 2131558607;
    public static int fragment_service = 2131558608;
    public static int fragment_shipping_address = 2131558609;
    public static int fragment_shipping_method = 2131558610;
    public static int fragment_sign_in = 2131558611;
    public static int fragment_sign_up = 2131558612;
    public static int fragment_theme_details = 2131558613;
    public static int fragment_theme_finder = 2131558614;
    public static int fragment_themed_framed_prints = 2131558615;
    public static int fragment_upgrade_display = 2131558616;
    public static int fragment_verification = 2131558617;
    public static int fragment_view_more = 2131558618;
    /**
     * The two fragment_zoom_and_rotation entries end the fragment_ run at 2131558619 and
     * 2131558620.
     */
    public static int fragment_zoom_and_rotation = 2131558619;
    public static int fragment_zoom_and_rotation_backgrond = 2131558620;
    /**
     * header and header_item_layout take 2131558622 and 2131558623, just past the end of the
     * fragment_ run, with 2131558621 left out.
     */
    public static int header = 2131558622;
    public static int header_item_layout = 2131558623;
    /**
     * item_hidden starts at 2131558627, four above header_item_layout. It, the two multi-text item
     * entries and layout_category_product through layout_offer_to_join run unbroken to 2131558633.
     */
    public static int item_hidden = 2131558627;
    public static int item_layout_multi_text_dialog = 2131558628;
    public static int item_layout_multi_text_dialog_no_preview = 2131558629;
    public static int layout_category_product = 2131558630;
    public static int layout_category_product_item = 2131558631;
    public static int layout_estimated_delivery_date = 2131558632;
    public static int layout_offer_to_join = 2131558633;
    /**
     * layout_product_detail_cell_item_1 is 2131558637, skipping three values after
     * layout_offer_to_join. The two layout_shop_by entries follow at 2131558638 and 2131558639.
     */
    public static int layout_product_detail_cell_item_1 = 2131558637;
    public static int layout_shop_by = 2131558638;
    public static int layout_shop_by_theme_hamburger = 2131558639;
    /**
     * The three payment_section_ entries, 2131558723 to 2131558725, sit 84 above
     * layout_shop_by_theme_hamburger, the widest gap between neighbours in this table.
     */
    public static int payment_section_common = 2131558723;
    public static int payment_section_credit_debit_cards = 2131558724;
    public static int payment_section_net_banking = 2131558725;
    /**
     * From product_detail_review_list at 2131558736 the values rise by exactly one through
     * recycler_item_a_product_home at 2131558740 and on into the row_ block.
     */
    public static int product_detail_review_list = 2131558736;
    public static int product_detail_review_screen = 2131558737;
    public static int recycler_item = 2131558738;
    public static int recycler_item_a_product = 2131558739;
    public static int recycler_item_a_product_home = 2131558740;
    /**
     * The row_ entries are one unbroken run of 90 names, from row at 2131558741 to
     * row_walletbanner_home at 2131558830. Within it, a row_ id minus 2131558741 gives its
     * position counted from zero: row_cart, 2131558752, is at position 11.
     */
    public static int row = 2131558741;
    public static int row_add_photo_item = 2131558742;
    public static int row_address = 2131558743;
    public static int row_address_list = 2131558744;
    public static int row_available_coupons = 2131558745;
    public static int row_bank = 2131558746;
    public static int row_banner_home = 2131558747;
    public static int row_banner_item_details = 2131558748;
    public static int row_banner_item_details_new = 2131558749;
    public static int row_banner_refferfriend = 2131558750;
    public static int row_blank_grid_image = 2131558751;
    public static int row_cart = 2131558752;
    public static int row_category = 2131558753;
    public static int row_categorysticker = 2131558754;
    public static int row_choose_mug_color = 2131558755;
    public static int row_color = 2131558756;
    public static int row_cover_photo_item = 2131558757;
    public static int row_creation = 2131558758;
    public static int row_customer_review_item = 2131558759;
    public static int row_display = 2131558760;
    public static int row_display_theme = 2131558761;
    public static int row_drag_grid_image = 2131558762;
    public static int row_filter_background = 2131558763;
    public static int row_frame_color = 2131558764;
    public static int row_frame_size = 2131558765;
    public static int row_gift_card_and_wrap_theme = 2131558766;
    public static int row_grid_image = 2131558767;
    public static int row_grid_image_drag = 2131558768;
    public static int row_grid_item = 2131558769;
    public static int row_grid_product_item = 2131558770;
    public static int row_home_navgrid_item = 2131558771;
    public static int row_home_occassion_item = 2131558772;
    public static int row_home_our_blog_item = 2131558773;
    public static int row_home_our_network_item = 2131558774;
    public static int row_home_our_promise_item = 2131558775;
    public static int row_home_our_refferal_item = 2131558776;
    public static int row_home_our_testimonial_item = 2131558777;
    public static int row_home_our_value_item = 2131558778;
    public static int row_home_product_item = 2131558779;
    public static int row_horizontal_best_seller_item_new = 2131558780;
    public static int row_horizontal_best_seller_item_new_plan = 2131558781;
    public static int row_horizontal_blog_item = 2131558782;
    public static int row_horizontal_product__tabitem = 2131558783;
    public static int row_horizontal_theme = 2131558784;
    public static int row_image = 2131558785;
    public static int row_inside_page_style = 2131558786;
    public static int row_inspiration_details = 2131558787;
    public static int row_inspiration_details1 = 2131558788;
    public static int row_instruction = 2131558789;
    public static int row_new_category = 2131558790;
    public static int row_new_grid_image = 2131558791;
    public static int row_new_order_history = 2131558792;
    public static int row_notebook_text_and_style = 2131558793;
    public static int row_notebooks = 2131558794;
    public static int row_notebooks_preview = 2131558795;
    public static int row_order_details = 2131558796;
    public static int row_order_history = 2131558797;
    public static int row_order_shipping_details = 2131558798;
    public static int row_payment_method = 2131558799;
    public static int row_payment_offers = 2131558800;
    public static int row_payment_twid_method = 2131558801;
    public static int row_photo_item = 2131558802;
    public static int row_photo_testimonial = 2131558803;
    public static int row_photoedit_theme = 2131558804;
    public static int row_popular_bank = 2131558805;
    public static int row_prints = 2131558806;
    public static int row_product_info = 2131558807;
    public static int row_product_item = 2131558808;
    public static int row_profile_address = 2131558809;
    public static int row_profile_creation = 2131558810;
    public static int row_progress = 2131558811;
    public static int row_promo_banner_home = 2131558812;
    public static int row_reward_history = 2131558813;
    public static int row_saved_card = 2131558814;
    public static int row_select_address = 2131558815;
    public static int row_sizes_and_orientation = 2131558816;
    public static int row_social_embeded = 2131558817;
    public static int row_social_embeded_full = 2131558818;
    public static int row_sticker = 2131558819;
    public static int row_sticker_new = 2131558820;
    public static int row_summary_cart = 2131558821;
    public static int row_swipe_page = 2131558822;
    public static int row_tax_details = 2131558823;
    public static int row_theme = 2131558824;
    public static int row_theme_preview = 2131558825;
    public static int row_tw_payment_method = 2131558826;
    public static int row_upgrade = 2131558827;
    public static int row_upgrade_shipping = 2131558828;
    public static int row_variant_sticker = 2131558829;
    /**
     * row_walletbanner_home closes the row_ run, and tab_view below it jumps 28 to 2131558858.
     */
    public static int row_walletbanner_home = 2131558830;
    /**
     * tab_view stands alone at 2131558858, with 15 values unused below the view_ block that begins
     * at 2131558874.
     */
    public static int tab_view = 2131558858;
    /**
     * The view_ entries form the last unbroken run: 25 names from view_add_edit_address at
     * 2131558874 to view_theme_selection at 2131558898, each one above the last. That makes
     * 2131558898 the largest value in the table.
     */
    public static int view_add_edit_address = 2131558874;
    public static int view_add_items_list = 2131558875;
    public static int view_calender_selected_month = 2131558876;
    public static int view_category_title_items_list = 2131558877;
    public static int view_coupon_details = 2131558878;
    public static int view_coupon_discount = 2131558879;
    public static int view_items_banner_list = 2131558880;
    public static int view_items_display_list = 2131558881;
    public static int view_items_home_list = 2131558882;
    public static int view_items_inspired = 2131558883;
    public static int view_items_list = 2131558884;
    public static int view_items_new_categories_list = 2131558885;
    public static int view_items_sticker_list = 2131558886;
    public static int view_items_termcondition = 2131558887;
    public static int view_items_text = 2131558888;
    public static int view_mobile_number = 2131558889;
    public static int view_news = 2131558890;
    public static int view_occassion_title_items_list = 2131558891;
    public static int view_order_details = 2131558892;
    /**
     * view_order_details1 and view_order_summary1 each sit just above the entry whose name they
     * extend, at 2131558893 and 2131558895.
     */
    public static int view_order_details1 = 2131558893;
    public static int view_order_summary = 2131558894;
    public static int view_order_summary1 = 2131558895;
    public static int view_product_list_layout = 2131558896;
    public static int view_simitems_list = 2131558897;
    public static int view_theme_selection = 2131558898;
}
