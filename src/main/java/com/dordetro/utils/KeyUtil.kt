/*
 * Defines shared string keys, Int codes and product slugs as top-level declarations with no
 * functions or classes, then groups the slugs into named List<String> variables that sort products
 * into categories. Each const val is a compile-time constant that Kotlin copies into every place
 * that reads it, so comparisons elsewhere work on the literal text, exactly and case-sensitively.
 * Several constants hold the same text, and many lists repeat slug text as plain literals instead
 * of naming the constant, so one slug's value can live in more than one spot. The lists and the
 * one Boolean are ordinary top-level var properties: they are set once, in the order written, when
 * the file's JVM class first loads, and any code may later assign new values to them.
 */
package com.dordetro.utils

/**
 * HIDE_LOADER and SHOW_LOADER share the _loader ending and differ only in their first word, so a
 * check that looks only at the end of a value, such as endsWith on the suffix, cannot tell them
 * apart; only a whole-string comparison separates the two.
 */
const val HIDE_LOADER = "hide_loader"
const val SHOW_LOADER = "show_loader"
/**
 * The key text productSlug contains an uppercase letter, and every slug value declared below is
 * all lowercase, so this key can never be equal to any slug value even though the two kinds of
 * string may be handled side by side.
 */
const val PRODUCT_SLUG = "productSlug"
const val TYPE_PHOTO = "photo"
/**
 * CHECK_FOR and CHECK_TYPE, declared further down, both begin with check and differ only after it
 * (checkFor versus checkType), so a prefix test on check matches both keys.
 */
const val CHECK_FOR = "checkFor"
const val SELECTED_PAGE = "selectedPage"
const val SIMPL = "simpl"
const val STICKERS_LIST = "stickersList"
const val SELECTED_ORIENTATION = "selectedOrientation"
const val IS_COVER_PAGE = "isCoverPage"
/**
 * This lowercase all is a different string from CATEGORY_ID_ALL, which holds All with a capital A;
 * String equality in Kotlin is case-sensitive, so the two constants never match each other.
 */
const val TEXT_CAPITALIZATION_ALL = "all"
/**
 * The three ALIGNMENT_ values center, left and right are plain lowercase words and none is a
 * prefix of another, so any one of them can be picked out even by a startsWith test without
 * catching the other two.
 */
const val ALIGNMENT_CENTER = "center"
const val ALIGNMENT_LEFT = "left"
const val ALIGNMENT_RIGHT = "right"
/**
 * selectedTheme is a prefix of both SELECTED_THEME_TYPE (selectedThemeType) and SELECTED_THEME_ID
 * (selectedThemeId); for example "selectedThemeId".startsWith(SELECTED_THEME) is true, so only
 * equality tells the three keys apart.
 */
const val SELECTED_THEME = "selectedTheme"
const val TYPE_TEXT = "text"
/**
 * SELECTED_PHOTO (selectedPhoto) is the first part of SELECTED_PHOTO_LIST (selectedPhotoList), so
 * the same prefix caution as for the selected-theme keys applies here.
 */
const val SELECTED_PHOTO = "selectedPhoto"
const val SELECTED_PHOTO_LIST = "selectedPhotoList"
/**
 * These three PREF_ values, like uploader_url further down, do not begin with pref_, while others
 * such as pref_update_version do; a search over stored keys by the pref_ prefix would miss them,
 * so trace them by their exact text.
 */
const val PREF_BACKGROUNDURL = "background_url"
const val PREF_FILTEREDURL = "filtered_url"
const val PREF_ORIGINALURL = "original_url"
/**
 * PLACE_ORDER_BUNDLE belongs with four later keys: place_order_data, place_order_payload,
 * place_order_request_data and the camelCase placeOrderRequest; four share the place_order_ prefix
 * in snake_case and one does not, so matching any of them needs the whole value.
 */
const val PLACE_ORDER_BUNDLE = "place_order_bundle"
/**
 * THEME_TYPE_DESIGNER is the left half of both composite theme types declared later: "designer +
 * background" equals THEME_TYPE_DESIGNER + " + " + THEME_TYPE_BACKGROUND, so changing designer
 * here without editing those two strings would leave them out of step.
 */
const val THEME_TYPE_DESIGNER = "designer"
const val SELECTED_THEME_TYPE = "selectedThemeType"
/**
 * PREF_UPDATE_VERSION and the later PREF_UPDATE_MESSAGE share the pref_update_ prefix and differ
 * only in the last word.
 */
const val PREF_UPDATE_VERSION = "pref_update_version"
const val SELECTED_THEME_ID = "selectedThemeId"
/**
 * sticker here is the same text as PRODUCT_STICKER, so a value equal to one is equal to the other;
 * editing only one of the two constants would split them.
 */
const val THEME_TYPE_STICKER = "sticker"
/**
 * The SIMPL constant above holds the first five letters of this value, so a startsWith check on
 * SIMPL would also match simple; keep those two apart with equality.
 */
const val THEME_TYPE_SIMPLE = "simple"
const val PREF_UPLOADERURL = "uploader_url"
const val PRODUCT_DETAILS = "productDetails"
/**
 * bagtag is also the value of PRODUCT_SLUG_BAG_TAG, the single entry of BAG_TAG_PRODUCTS, and the
 * literal first entry of ALL_PRODUCTS and PRODUCTS_WITH_CATEGORY_AND_THEME, so this product type
 * and that slug are one string.
 */
const val PRODUCT_TYPE_BAG_TAG = "bagtag"
/**
 * This value begins with a digit and contains a dot, and it does not appear in any of the lists
 * below.
 */
const val PRODUCT_BOOK_BACKGROUNDS = "5.5_book_border"
/**
 * LAYOUT_TYPE_AUTOMATIC pairs with LAYOUT_TYPE_FIXED near the end of the constants;
 * LAYOUT_ID_FULL_BLEED beside it uses a hyphen rather than an underscore, so its text follows a
 * different pattern from the layout types.
 */
const val LAYOUT_TYPE_AUTOMATIC = "automatic"
/**
 * Four ORIENTATION_TYPE_ values exist: landscape and portrait here, and both and square declared
 * much later; a check that handles only the first two leaves the other two unmatched.
 */
const val ORIENTATION_TYPE_LANDSCAPE = "landscape"
const val ORIENTATION_TYPE_PORTRAIT = "portrait"
/**
 * REDIRECTION_TYPE_CATEGORY_ID and PRODUCT_CATEGORY_ID hold the same categoryid, and
 * REDIRECTION_TYPE_CATEGORY holds category, which is its prefix;
 * "categoryid".startsWith("category") is true, so routing between category and categoryid needs
 * exact equality.
 */
const val REDIRECTION_TYPE_CATEGORY_ID = "categoryid"
const val PRODUCT_CATEGORY_ID = "categoryid"
/**
 * Unlike the other keys this value has capitals and a space, so it matches only text with that
 * exact spacing and case.
 */
const val CATEGORY_ID_THEME = "Theme Stickers"
const val CATEGORY_ID_ALL = "All"
/**
 * aspectFill and aspectFit share their first eight characters and differ only at the end, so
 * prefix checks shorter than the whole value cannot tell the two content modes apart.
 */
const val CONTENT_MODE_ASPECT_FILL = "aspectFill"
const val CONTENT_MODE_ASPECT_FIT = "aspectFit"
/**
 * With these two, the THEME_TYPE_ family has seven values: designer, sticker, simple, background,
 * default and the two composites joined by " + "; the composites contain spaces, unlike the five
 * single words.
 */
const val THEME_TYPE_BACKGROUND = "background"
const val THEME_TYPE_DEFAULT = "default"
/**
 * The sixteen REDIRECTION_TYPE_ values are all different strings, but two of them equal other
 * constants: product equals PRODUCT, and categoryid equals PRODUCT_CATEGORY_ID.
 */
const val REDIRECTION_TYPE_RESET_PASSWORD = "reset_password"
const val REDIRECTION_TYPE_VERIFY_EMAIL = "verify_email"
const val REDIRECTION_TYPE_PRODUCT = "product"
const val REDIRECTION_TYPE_THEME = "theme"
/**
 * The value is pages, not a word from the constant's name, so logs or payloads carrying this
 * redirection show pages rather than promotion.
 */
const val REDIRECTION_TYPE_PROMOTION = "pages"
const val REDIRECTION_TYPE_CATEGORY = "category"
const val REDIRECTION_TYPE_HOME = "home"
const val REDIRECTION_TYPE_RATE = "rate"
const val REDIRECTION_TYPE_WELCOME = "welcome"
/**
 * The order_ values here share their first six characters with ORDER_ID (order_id) declared later,
 * so a prefix check on order_ matches order_placed, order_shipped and order_id alike.
 */
const val REDIRECTION_TYPE_ABANDONED_CART = "abandoned_cart"
const val REDIRECTION_TYPE_ORDER_PLACED = "order_placed"
const val REDIRECTION_TYPE_ORDER_SHIPPED = "order_shipped"
/**
 * The three payment values all start with payment_; payment_pending and payment_under_processing
 * differ right after that prefix, so prefix checks must include at least the word after it.
 */
const val REDIRECTION_TYPE_PAYMENT_FAILED ="payment_failed"
const val REDIRECTION_TYPE_PAYMENT_PENDING ="payment_pending"
const val REDIRECTION_TYPE_PAYMENT_UNDER_PROCESSING ="payment_under_processing"
/**
 * CART_ITEM (cartItem) and CART_LIST (cartList) share only cart; CART_ITEM_ID declared later is
 * the uppercase CART_ITEM_ID, which does not begin with cartItem because of case, so a startsWith
 * test on CART_ITEM does not catch it.
 */
const val CART_ITEM = "cartItem"
const val CART_LIST = "cartList"
/**
 * This and the next four social-profile entries are complete https addresses with host and path,
 * so each can go straight into a URI parser without adding a scheme.
 */
const val TWITTER_URL = "https://twitter.com/printshop"
const val FACEBOOK_URL = "https://www.facebook.com/printshop"
const val PINTEREST_URL = "https://in.pinterest.com/printshop/?eq=printshop&etslf=5049"
const val YOUTUBE_URL = "https://www.youtube.com/channel/CHANNEL_ID?view_as=subscriber"
const val INSTAGRAM_URL = "https://www.instagram.com/printshopstories/"
/**
 * PRIVACY_POLICY_URL, CAREER_URL, TERMS_AND_CONDITION_URL and SERVICE_PROMISE_URL share one https
 * host and differ only in path, so a host change means editing four strings.
 */
const val PRIVACY_POLICY_URL = "https://www.printshop.example/privacy"
const val CAREER_URL = "https://www.printshop.example/career"
const val TERMS_AND_CONDITION_URL = "https://www.printshop.example/term-of-use"
const val SERVICE_PROMISE_URL = "https://www.printshop.example/service-promise"
/**
 * This address sits on a separate subdomain from the four site pages above and carries a locale
 * segment in its path, so changing their host does not cover it.
 */
const val HELP_DESK_URL = "https://help.printshop.example/hc/en-us/requests/new"
const val BLOG_URL = "www.printshop.example/blog/"
/**
 * The id query parameter holds an application identifier that differs from this Kotlin package
 * name, so renaming the package does not affect this address.
 */
const val PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.example.photoprints"
/**
 * Like DEVICE_TOKEN, STICKERID, IS_FOR_EDIT and CART_ITEM_ID, this key's text equals the
 * constant's own name in uppercase, unlike the camelCase keys around it.
 */
const val CREATION_LOCAL_ID = "CREATION_LOCAL_ID"
/**
 * Holds only a scheme and host, with no path and no trailing slash; any full address on that host
 * begins with exactly this text.
 */
const val FILTER_IMAGE_START_WITH= "https://cdn.printshop.example"
const val DEVICE_TOKEN = "DEVICE_TOKEN"
/**
 * ENVIRONMENT and ENV both hold environment, so a value written under one constant is read back
 * under the other.
 */
const val ENVIRONMENT = "environment"
const val DATA = "data"
/**
 * IS_FROM_CREATION and IS_FROM_EDIT_PAGE are camelCase (isFrom...), but IS_FROM_PRODUCT_DETAILS
 * holds the uppercase IS_FROM_PRODUCT_DETAILS, so the three do not share a common textual prefix.
 */
const val IS_FROM_CREATION = "isFromCreation"
/**
 * product is the start of several other keys here, among them productSlug, productDetails,
 * productPhotoList, productBackScreen and productNameInit; "productDetails".startsWith(PRODUCT) is
 * true, so this key must be compared whole.
 */
const val PRODUCT = "product"
/**
 * The value ends in uppercase ID, while CLIENT_ID (clientId) and CUSTOMER_ID (customerId) end in
 * Id; an exact comparison treats those endings as different letters.
 */
const val JUST_PAY_USER_ID = "justPayUserID"

/**
 * From here to CHECK_TYPE the keys are camelCase or single words; ENV and ACTION repeat or overlap
 * names used elsewhere, so check the value, not the name, before reusing one.
 */
const val SDK_PRESENT = "sdkPresent"
const val ENV = "environment"
/**
 * ACTION is a String, while ACTION_EXIT and ACTION_CHANGE_THEME declared later are Int; a when
 * over an Int code never sees this key, and this key never equals either code.
 */
const val ACTION = "action"
const val CLIENT_ID = "clientId"
const val CLIENT_AUTH_TOKEN = "clientAuthToken"
const val AMOUNT = "amount"
const val CUSTOMER_ID = "customerId"
const val CHECK_TYPE = "checkType"

/**
 * INITIATE (initiate) is the prefix of INITIATE_RESULT (initiate_result), and PROCESS_RESULT
 * shares the _result ending with it, so neither a startsWith on INITIATE nor an endsWith on
 * _result picks out one key.
 */
const val PROCESS_RESULT = "process_result"
const val INITIATE_RESULT = "initiate_result"
const val INITIATE = "initiate"
const val EVENT = "event"
const val REQUEST_ID = "requestId"
const val SERVICE = "service"
const val PAYLOAD = "payload"
/**
 * The Int codes in this file are 1001, 1002, 1003, 1101, 1102, 1115, 3301 and 3302, all different,
 * so a single when over them needs no tie-breaking; a new code chosen outside that set keeps it
 * so.
 */
const val REQUEST_PAYMENT = 1115
const val TYPE = "type"
const val ELIGIBILITY = "eligibility"
/**
 * CARD and UPI are uppercase while WALLETS is lowercase wallets; since equality is case-sensitive,
 * card or Wallets would match none of them.
 */
const val CARD = "CARD"
const val WALLETS = "wallets"
const val UPI = "UPI"
const val STICKERID = "STICKERID"
/**
 * gateway_data ends with the text of DATA (data), as do place_order_data and
 * place_order_request_data, so an endsWith test on DATA matches all three.
 */
const val GATEWAY_DATA = "gateway_data"
const val MOBILE = "mobile"
/**
 * order_id is the tail of SUB_ORDER_ID (sub_order_id); "sub_order_id".endsWith(ORDER_ID) and
 * contains(ORDER_ID) are both true, so only equality separates the order and sub-order keys.
 */
const val ORDER_ID = "order_id"
const val SUB_ORDER_ID = "sub_order_id"
const val POSTAL_CODE = "postalCode"


/**
 * place_order_data and place_order_request_data share both prefix and suffix and differ only by
 * the request_ part in the middle.
 */
const val PLACE_ORDER_DATA = "place_order_data"
const val PLACE_ORDER_PAYLOAD = "place_order_payload"
const val PLACE_ORDER_REQUEST_DATA = "place_order_request_data"
/**
 * Unlike the three snake_case PLACE_ORDER_ keys above and PLACE_ORDER_BUNDLE, this one is
 * camelCase, so it never equals any of them regardless of case handling of underscores.
 */
const val PLACE_ORDER_REQUEST = "placeOrderRequest"

/**
 * IS_PROMO_OFFER_DISPLAYED and IS_PROMO_OFFER_REMAINING_TO_DISPLAY share the is_promo_offer_
 * prefix, while IS_LAUNCH_OFFER_DISPLAYED shares only the _displayed ending with the first.
 */
const val IS_PROMO_OFFER_DISPLAYED = "is_promo_offer_displayed"
const val IS_LAUNCH_OFFER_DISPLAYED = "is_launch_offer_displayed"
const val IS_PROMO_OFFER_REMAINING_TO_DISPLAY = "is_promo_offer_remaining_to_display"
/**
 * calenderDetails, productDetails, manifestDetails and photoBookDetails all end in Details;
 * photoBookDetails has an uppercase B, so a lowercase search for photobook does not find it.
 */
const val CALENDER_DETAILS = "calenderDetails"


const val PRODUCT_PHOTO_LIST = "productPhotoList"


const val MANIFEST_DETAILS = "manifestDetails"
const val PHOTOBOOK_DETAILS = "photoBookDetails"
const val IS_FROM_EDIT_PAGE = "isFromEditPage"

const val MERCHANT_ID = "merchantId"

/**
 * The trailing semicolon is optional in Kotlin and changes nothing about the value.
 */
const val ANDROID_GOOGLEPAY = "ANDROID_GOOGLEPAY";

const val ORDER_STATUS = "orderStatus"


/**
 * productBackScreen starts with the text of PRODUCT, like the other product-prefixed keys.
 */
const val PRODUCT_BACK_SCREEN = "productBackScreen"


/**
 * Built by hand, not by concatenation: the text equals THEME_TYPE_DESIGNER + " + " +
 * THEME_TYPE_BACKGROUND, with one space on each side of the plus sign, so a value missing either
 * space does not match.
 */
const val THEME_TYPE_DESIGNER_PLUS_BACKGROUND = "designer + background"

/**
 * Same pattern as the background composite, joining THEME_TYPE_DESIGNER and THEME_TYPE_STICKER
 * with " + ".
 */
const val THEME_TYPE_DESIGNER_PLUS_STICKER = "designer + sticker"

/**
 * A bare Int with no unit stated here; as an Int it can hold only whole numbers.
 */
const val DESIGNER_THEME_PRODUCT_CHARGE = 29

/**
 * ACTION_EXIT and ACTION_CHANGE_THEME are consecutive, 3301 and 3302, and no other code in this
 * file lies in that range.
 */
const val ACTION_EXIT = 3301

const val ACTION_CHANGE_THEME = 3302

const val PRODUCT_NAME_INIT = "productNameInit"

const val SUB_TOTAL= "subTotal"

/**
 * No slug list in this file contains sticker, and ALL_STICKER_PRODUCTS starts empty, so until
 * something fills it a membership test with this value finds nothing.
 */
const val PRODUCT_STICKER = "sticker"

const val RETRY_ORDER= "retryOrder"

/**
 * The three codes are declared in the order 1001, 1003, 1002, not numerically; each name maps to
 * its own value, so order of declaration does not matter.
 */
const val REQUEST_FILESTACK= 1001

const val REQUEST_FILESTACK_COVER_PHOTO = 1003

const val REQUEST_SIGNIN = 1002

/**
 * Slug values from here on are lowercase with underscores, sizes written as digits and x,
 * sometimes with dots such as 4.5x10, and finish words such as prglossy and prmatte; for example
 * PRODUCT_SLUG_CALENDAR_6X6_PREMIUM_GLOSSY holds calendar_6x6_prglossy, so match by the value, not
 * the constant name.
 */
const val PRODUCT_SLUG_BAG_TAG ="bagtag"
/**
 * calendar_6x6 is used by name in CALENDAR_PRODUCTS but written as a literal in ALL_PRODUCTS and
 * PRODUCTS_WITH_CATEGORY_AND_THEME, so a change to this value must be repeated in those two lists.
 */
const val PRODUCT_SLUG_CALENDAR_6X6 ="calendar_6x6"
const val PRODUCT_SLUG_CALENDAR_6X6_PREMIUM_GLOSSY ="calendar_6x6_prglossy"

const val PRODUCT_SLUG_CALENDAR_6X6_PREMIUM_MATTE ="calendar_6x6_prmatte"

/**
 * calendar_6x8 is never referenced by this constant in the lists below; CALENDAR_PRODUCTS,
 * ALL_PRODUCTS and PRODUCTS_WITH_CATEGORY_AND_THEME each carry it as a literal.
 */
const val PRODUCT_SLUG_CALENDAR_6X8 ="calendar_6x8"

/**
 * planner and planner_cal land in different lists: planner is the only entry of the
 * PRODUCT_TYPE_PLANNER list, while planner_cal sits in DISPLAY_PRODUCTS;
 * "planner_cal".startsWith("planner") is true, so prefix tests would merge them.
 */
const val PRODUCT_SLUG_STATIONERY_PLANNER ="planner"

const val PRODUCT_SLUG_STATIONERY_PLANNER_CAL ="planner_cal"

/**
 * tote_bag is referenced by name in COTTONS_PRODUCTS but as a literal in ALL_PRODUCTS and
 * PRODUCTS_WITH_CATEGORY_AND_THEME.
 */
const val PRODUCT_SLUG_TOTE_BAG ="tote_bag"

/**
 * The five canvas_mounted sizes here make up CANVAS_PRODUCTS and also appear in GIFTS_PRODUCTS, so
 * one canvas slug is a member of both lists.
 */
const val PRODUCT_SLUG_CANVAS_PRINTS_8X8 ="canvas_mounted_8x8"

const val PRODUCT_SLUG_CANVAS_PRINTS_8X10 ="canvas_mounted_8x10"

const val PRODUCT_SLUG_CANVAS_PRINTS_12X12 ="canvas_mounted_12x12"

const val PRODUCT_SLUG_CANVAS_PRINTS_16X20 ="canvas_mounted_16x20"

const val PRODUCT_SLUG_CANVAS_PRINTS_20X24 ="canvas_mounted_20x24"

/**
 * Each premium canvas value starts with the full text of a plain canvas slug, for example
 * canvas_mounted_8x8_premium starts with canvas_mounted_8x8, yet the premium five belong to
 * COTTONS_PRODUCTS and not CANVAS_PRODUCTS; list membership, not prefix, separates them.
 */
const val canvas_mounted_8x8_premium = "canvas_mounted_8x8_premium"

const val canvas_mounted_8x10_premium = "canvas_mounted_8x10_premium"

const val canvas_mounted_12x12_premium = "canvas_mounted_12x12_premium"

const val canvas_mounted_16x20_premium = "canvas_mounted_16x20_premium"

const val canvas_mounted_20x24_premium = "canvas_mounted_20x24_premium"

/**
 * clipboard, foldable_desk, meal_planner and name_board hold text equal to their own names and are
 * used by name in COTTONS_PRODUCTS and PRODUCTS_WITH_CATEGORY_AND_THEME.
 */
const val clipboard = "clipboard"

const val foldable_desk = "foldable_desk"

const val meal_planner = "meal_planner"

const val name_board = "name_board"

const val PRODUCT_SLUG_DRAWSTRING_BAG ="drawstring_bag"

const val PRODUCT_SLUG_POUCH ="pouch"

/**
 * nametag, name_stickers, water_bottle, insulated_water_bottle and lunch_box are not referenced by
 * name in any list here; COTTONS_PRODUCTS, ALL_PRODUCTS and PRODUCTS_WITH_CATEGORY_AND_THEME spell
 * them out as literals.
 */
const val nametag = "nametag"

const val name_stickers = "name_stickers"

const val water_bottle = "water_bottle"

const val insulated_water_bottle = "insulated_water_bottle"

const val lunch_box = "lunch_box"

/**
 * The four restickable print slugs appear only in ALL_PRODUCTS, as literals; they are in neither
 * PRINT_PRODUCTS nor SQUARE_PRINT_PRODUCTS, so a print check by those lists does not catch them.
 */
const val PRODUCT_SLUG_PRINTS_55x55_RESTICKABLE ="prints_5.5x5.5_restickable"

const val PRODUCT_SLUG_PRINTS_4x4_RESTICKABLE ="prints_4x4_restickable"

const val PRODUCT_SLUG_PRINTS_4x6_RESTICKABLE ="prints_4x6_restickable"

const val PRODUCT_SLUG_PRINTS_5x7_RESTICKABLE ="prints_5x7_restickable"

/**
 * The four cushion slugs form PILLOW_PRODUCTS; photo_cushion_cotton is written as a literal in
 * ALL_PRODUCTS and PRODUCTS_WITH_CATEGORY_AND_THEME.
 */
const val PRODUCT_SLUG_PILLOW_PHOTO_CUSHION_COTTON ="photo_cushion_cotton"

const val PRODUCT_SLUG_PILLOW_PHOTO_CUSHION_FUR_SNOWY_WHITE ="photo_cushion_fur_snowy_white"

const val PRODUCT_SLUG_PILLOW_PHOTO_CUSHION_FUR_MAGICAL_WHITE ="photo_cushion_fur_magical_white"

const val PRODUCT_SLUG_PILLOW_PHOTO_CUSHION_FUR_STRIKING_RED ="photo_cushion_fur_striking_red"

const val PRODUCT_SLUG_PHOTO_PUZZLE ="photo_puzzle"

const val PRODUCT_SLUG_CALENDAR_6X8_PREMIUM_GLOSSY ="calendar_6x8_prglossy"

const val PRODUCT_SLUG_CALENDAR_6X8_PREMIUM_MATTE ="calendar_6x8_prmatte"

/**
 * The portrait wall mount is plain wall_mount, which is a prefix of all five other wall-mount
 * slugs, so startsWith on this value matches landscape and premium variants too.
 */
const val PRODUCT_SLUG_CALENDAR_WALL_MOUNT_PORTRAIT ="wall_mount"

const val PRODUCT_SLUG_CALENDAR_WALL_MOUNT_LANDSCAPE ="wall_mount_landscape"

const val PRODUCT_SLUG_CALENDAR_WALL_MOUNT_PORTRAIT_PREMIUM_GLOSSY ="wall_mount_portrait_prglossy"

const val PRODUCT_SLUG_CALENDAR_WALL_MOUNT_PORTRAIT_PREMIUM_MATTE ="wall_mount_portrait_prmatte"

const val PRODUCT_SLUG_CALENDAR_WALL_MOUNT_LANDSCAPE_PREMIUM_GLOSSY ="wall_mount_landscape_prglossy"

const val PRODUCT_SLUG_CALENDAR_WALL_MOUNT_LANDSCAPE_PREMIUM_MATTE ="wall_mount_landscape_prmatte"

/**
 * The dot in 4.5x10 is part of the slug, so code that splits slugs on dots would cut this one
 * apart.
 */
const val PRODUCT_SLUG_CALENDAR_4_5X10 ="calendar_4.5x10"

const val PRODUCT_SLUG_CALENDAR_4_5X10_PREMIUM_GLOSSY ="calendar_4.5x10_prglossy"

const val PRODUCT_SLUG_CALENDAR_4_5X10_PREMIUM_MATTE ="calendar_4.5x10_prmatte"

/**
 * These lowercase-named calendar constants are used by name in CALENDAR_PRODUCTS, ALL_PRODUCTS and
 * PRODUCTS_WITH_CATEGORY_AND_THEME.
 */
const val calendar_4x6 ="calendar_4x6"

const val calendar_4x6_prglossy ="calendar_4x6_prglossy"

const val calendar_4x6_prmatte ="calendar_4x6_prmatte"

/**
 * The three slugs here form DISPLAY_CALENDAR_PRODUCTS; they are in ALL_PRODUCTS but not in
 * CALENDAR_PRODUCTS or PRODUCTS_WITH_CATEGORY_AND_THEME.
 */
const val PRODUCT_SLUG_DISPLAY_CALENDAR_GOIBIBO ="calendar_goibibo"

const val PRODUCT_SLUG_DISPLAY_CALENDAR_GOIBIBO_PREMIUM_GLOSSY ="calendar_goibibo_prglossy"

const val PRODUCT_SLUG_DISPLAY_CALENDAR_GOIBIBO_PREMIUM_MATTE ="calendar_goibibo_prmatte"

/**
 * The magnet calendar and the three poster calendars are written as literals in
 * SINGLE_PRINT_CALENDAR_PRODUCTS and ALL_PRODUCTS, but used by name in
 * PRODUCTS_WITH_CATEGORY_AND_THEME.
 */
const val PRODUCT_SLUG_MAGNET_CALENDAR_6X8 ="magnet_calendar_6x8"

const val PRODUCT_SLUG_POSTER_CALENDAR_12X18 ="poster_calendar_12x18"

const val PRODUCT_SLUG_POSTER_CALENDAR_12X18_PREMIUM_GLOSSY ="poster_calendar_12x18_prglossy"

const val PRODUCT_SLUG_POSTER_CALENDAR_12X18_PREMIUM_MATTE ="poster_calendar_12x18_prmatte"

/**
 * Here restickable comes first, while other restickable slugs end with _restickable, so an
 * endsWith check on _restickable misses this one; it is a member of CALENDAR_PRODUCTS.
 */
const val PRODUCT_SLUG_CALENDAR_RESTICTABLE = "restickable_calendar_6x8"

/**
 * polaroid_prints_restickable is only in ALL_PRODUCTS, as a literal, and not in
 * POLAROID_PRINT_PRODUCTS or PRINT_PRODUCTS.
 */
const val PRODUCT_SLUG_POLAROID_PRINTS_RESTICKABLE = "polaroid_prints_restickable"

/**
 * This value starts with the full text of PRODUCT_SLUG_POSTER_CALENDAR_12X18, so startsWith on
 * that slug matches it, yet SINGLE_PRINT_CALENDAR_PRODUCTS does not list it and only ALL_PRODUCTS
 * does.
 */
const val PRODUCT_SLUG_CALENDAR_12X18_RESTICKABLE = "poster_calendar_12x18_restickable"

/**
 * Both polaroid slugs are in POLAROID_PRINT_PRODUCTS and in PRINT_PRODUCTS.
 */
const val PRODUCT_SLUG_POLAROID_PRINTS = "polaroid_prints"

const val PRODUCT_SLUG_POLAROID_PRINTS_PREMIUM = "polaroid_prints_premium"

const val PRODUCT_SLUG_FELT_BOARD_4X4  = "feltboard_4x4"

const val PRODUCT_SLUG_FELT_BOARD_4X4_PREMIUM = "feltboard_4x4_premium"

/**
 * The display slugs from here through make_a_book belong to DISPLAY_PRODUCTS and ALL_PRODUCTS.
 */
const val PRODUCT_SLUG_DISPLAY_DIY_PHOTO_DISPLAY = "diy_photo_display"

const val PRODUCT_SLUG_DISPLAY_HORIZONTAL_MAGNETIC_ROPE = "horizontal_magnetic_rope"

const val PRODUCT_SLUG_DISPLAY_VERTICAL_MAGNETIC_ROPE = "vertical_magnetic_rope"

const val PRODUCT_SLUG_DISPLAY_WASHI_TAPE = "washi_tape"

const val PRODUCT_SLUG_DISPLAY_SINGLE_WASHI_TAPE = "single_washi_tape"

const val PRODUCT_SLUG_DISPLAY_WOODEN_DECORATIVE_CLIPS = "wooden_decorative_clips"

const val PRODUCT_SLUG_SPECIAL_GIFT = "special_gift"

const val PRODUCT_SLUG_MAKE_A_BOOK = "make_a_book"

const val PRODUCT_SLUG_FACE_MASK = "face_mask"

/**
 * The collection slugs join DISPLAY_PRODUCTS and ALL_PRODUCTS but not
 * PRODUCTS_WITH_CATEGORY_AND_THEME; the two mega values use the plural mega_collections_, unlike
 * the others.
 */
const val PRODUCT_SLUG_ALL_GOLD_COLLECTION_2x2 = "all_gold_collection_2x2"
const val PRODUCT_SLUG_ALL_GOLD_COLLECTION_2x3 = "all_gold_collection_2x3"
const val PRODUCT_SLUG_ALL_GOLD_COLLECTION_2x4 = "all_gold_collection_2x4"
const val PRODUCT_SLUG_ALL_NUTS_COLLECTION_2x3 = "all_nuts_collection_2x3"
const val PRODUCT_SLUG_FLORENTINE_COLLECTION_2x4 = "florentine_collection_2x4"
const val PRODUCT_SLUG_INDIAN_ETHNIC_COLLECTION_3x4 = "indian_ethnic_collection_3x4"
const val PRODUCT_SLUG_INDIAN_ETHNIC_COLLECTION_4x4 = "indian_ethnic_collection_4x4"
const val PRODUCT_SLUG_MEGA_COLLECTION_3x6 = "mega_collections_3x6"
const val PRODUCT_SLUG_MEGA_COLLECTION_4x8 = "mega_collections_4x8"

/**
 * The NO_PREVIEW part is only in the constant names; values such as pet_tags carry no marker, so
 * DISPLAY_PRODUCTS_NO_PREVIEW membership is the only way this file tells them apart.
 */
const val PRODUCT_SLUG_NO_PREVIEW_NAME_KEY_CHAIN_SQUARE = "name_keychains_square"

const val PRODUCT_SLUG_NO_PREVIEW_PET_TAG = "pet_tags"

const val PRODUCT_SLUG_NO_PREVIEW_DESK_MAT = "desk_mats"

const val PRODUCT_SLUG_NO_PREVIEW_LAPTOP_STICKER = "laptop_stickers"

const val PRODUCT_SLUG_NO_PREVIEW_NAME_KEY_CHAIN_CIRCLE = "name_keychains_circle"

const val PRODUCT_SLUG_NO_PREVIEW_NAME_KEY_CHAIN_RECTANGLE = "name_keychains_rectangle"

const val PRODUCT_SLUG_NO_PREVIEW_DESIGNER_WALL = "designer_wall_clocks"

const val PRODUCT_SLUG_NO_PREVIEW_CHILDREN_WALL = "childrens_wall_clocks"



/**
 * Among these instruction keys only the first value begins with pref_; the other five start
 * directly with their subject words.
 */
const val PREF_EDIT_PAGE_INSTRUCTION = "pref_edit_page_instruction"
const val PREF_EDIT_PHOTO_INSTRUCTION = "edit_photo_instruction"
const val PREF_EDIT_PHOTO_AND_TEXT_INSTRUCTION = "edit_photo_and_text_instruction"
const val PREF_CHANGE_ORIENTATION_EDIT_PHOTO_INSTRUCTION = "change_orientation_edit_photo_instruction"
const val PREF_CHANGE_BACKGROUND_EDIT_PHOTO_INSTRUCTION = "change_background_edit_photo_instruction"
const val PREF_ZOOM_ROTATE_PHOTO_INSTRUCTION = "zoom_rotate_photo_instruction"

/**
 * prints_2.3x3.5_premium is in SQUARE_PRINT_PRODUCTS and SQUARE_PRINT_WITH_FIT_CENTER_PRODUCTS but
 * not in FIT_CENTER_ASPECT_RATIO_PRODUCT.
 */
const val PRODUCT_SLUG_PRINTS_2_3X3_5_PREMIUM = "prints_2.3x3.5_premium"
/**
 * MUG_PRODUCTS and both big lists spell these four values as literals, so a value change here must
 * be repeated there.
 */
const val PRODUCT_SLUG_WHITE_MUG = "whitemug"
const val PRODUCT_SLUG_BLACK_MUG = "black_mug"
const val PRODUCT_SLUG_COLOUR_INSIDE_MUG = "colour_inside_mug"
const val PRODUCT_SLUG_MAGIC_MUG = "magic_mug"

/**
 * These four values are exactly BASIC_FRAME_PRODUCTS, and PRODUCT_WITH_UPSELL_IMAGE holds the same
 * four as literals in the same order.
 */
const val PRODUCT_SLUG_4X4_FRAMED_PRINT = "framedprint_4_4"
const val PRODUCT_SLUG_4X4_FRAMED_PRINT_MATT = "framedprint_4_4_mat"
const val PRODUCT_SLUG_5_5X5_5_FRAMED_PRINT = "framedprint_5_5"
const val PRODUCT_SLUG_5_5X5_5_FRAMED_PRINT_MATT = "framedprint_5_5_mat"

const val PRODUCT_SLUG_PRINTS_4X4_PREMIUM_GLOSSY = "prints_4x4_prglossy"
const val PRODUCT_SLUG_PRINTS_3X3_PRGLOSSY = "prints_3x3_prglossy"
/**
 * This value ends in _prgloss, not the _prglossy used by the other premium glossy slugs, so an
 * endsWith test on _prglossy does not match it.
 */
const val PRODUCT_SLUG_PRINTS_2_3X3_5_PRGLOSSY = "prints_2.3x3.5_prgloss"

const val PREF_SHOULD_SHOW_UPDATE = "pref_should_show_update"
const val PREF_NEW_VERSION_AVAILABLE_INTRUCTION = "pref_new_version_available_intruction"
const val PREF_NEED_TO_SHOW_NEW_VERSION_AVAILABLE_INTRUCTION = "pref_need_to_show_new_version_available_intruction"

const val PREF_UPDATE_MESSAGE = "pref_update_message"

/**
 * The value of this key contains the word slug but it is not itself a product slug and appears in
 * no list.
 */
const val PREF_PRODUCT_SLUG_UPDATED_AT = "pref_product_slug_updated_at"


const val PREF_DRAG_AND_DROP_PHOTOBOOK_INSTRUCTION = "pref_drag_and_drop_photbook"
const val PREF_DRAG_AND_DROP_CALENDAR_INSTRUCTION = "pref_drag_and_drop_calendar"

const val PREF_PHOTOBOOK_INSTRUCTION = "pref_photobook_instruction"
const val PREF_PRINTS_EDITOR_INSTRUCTION = "pref_prints_editor_instruction"
const val PREF_PHOTOBOOKS_EDITOR_INSTRUCTION = "pref_photobooks_editor_instruction"

/**
 * The stored text reads pref_last_cache_clear_at, worded differently from the constant's name, so
 * search stored data by this value.
 */
const val PREF_LAST_CAHCE_CLEARED_AT = "pref_last_cache_clear_at"


/**
 * PRODUCT_TYPE_ values from here are type words, separate from slugs, but several overlap slug
 * text: notebooks is both a type and a slug, and print, mug and canvas_mounted occur inside many
 * slugs.
 */
const val PRODUCT_TYPE_PHOTO_BOOK = "photobook"

const val PRODUCT_TYPE_LAYFLAT = "layflat"
/**
 * print is a prefix of every prints_ slug and of printshop-free values such as prints_4x6, so
 * startsWith on this type also matches print slugs.
 */
const val PRODUCT_TYPE_PRINT = "print"
const val PRODUCT_TYPE_SQUARE_PRINT = "square_print"
const val PRODUCT_TYPE_FRAMED_PRINT = "framedprint"
const val PRODUCT_TYPE_FRAMED_PRINT_STYLE = "framedprint_style"
/**
 * mug is the tail of whitemug, black_mug, colour_inside_mug and magic_mug, so endsWith on this
 * type matches every entry of MUG_PRODUCTS.
 */
const val PRODUCT_TYPE_MUG = "mug"
const val PRODUCT_TYPE_CANVAS_MOUNTED = "canvas_mounted"
/**
 * canva is the start of canvas_mounted, so startsWith on PRODUCT_TYPE_CANVA also matches every
 * canvas slug and PRODUCT_TYPE_CANVAS_MOUNTED; only equality separates them.
 */
const val PRODUCT_TYPE_CANVA = "canva"
const val PRODUCT_TYPE_POSTER = "poster"
/**
 * notebooks here equals PRODUCT_SLUG_NOTEBOOKS and spiral_notebook, so one string serves as both
 * type and slug.
 */
const val PRODUCT_TYPE_NOTEBOOKS = "notebooks"
/**
 * calendar is a prefix of calendar_6x6 and calendar_4.5x10 but not of wall_mount or
 * restickable_calendar_6x8, so a prefix check on this type misses part of CALENDAR_PRODUCTS.
 */
const val PRODUCT_TYPE_CALENDAR = "calendar"
/**
 * poster_calendar starts with PRODUCT_TYPE_POSTER (poster), so startsWith on the poster type also
 * matches this type and the poster calendar slugs.
 */
const val PRODUCT_TYPE_POSTER_CALENDAR = "poster_calendar"
const val PRODUCT_TYPE_METAL = "metal"
/**
 * magnet is a prefix of magnet_print, magnets_4x6 and magnet_calendar_6x8, which belong to
 * different lists.
 */
const val PRODUCT_TYPE_MAGNET = "magnet"
const val PRODUCT_TYPE_MAGNET_PRINT = "magnet_print"
const val PRODUCT_TYPE_STATIC_CALENDAR = "static_calendar"
const val PRODUCT_TYPE_ENLARGEMENT = "enlargement"
const val PRODUCT_TYPE_PILLOW = "pillow"
/**
 * The type is gift_wrap while the matching slug is giftcard_wrap, so the two strings never compare
 * equal.
 */
const val PRODUCT_TYPE_GIFT_WRAP = "gift_wrap"
const val PRODUCT_TYPE_FELTBOARD_PRINTS = "feltboard_print"
const val PRODUCT_TYPE_BASIC_FRAME = "basic"
const val PRODUCT_TYPE_CLASSIC_FRAME = "classic"
const val PRODUCT_TYPE_COLORED_FRAME = "colored"
/**
 * The type reads designer_frame while the designer slugs begin frame_designer, so the type text
 * does not occur inside any of those slugs.
 */
const val PRODUCT_TYPE_DESIGNER_FRAMED_PRINT = "designer_frame"
const val PRODUCT_TYPE_NO_PREVIEW = "theme_no_preview"

const val PRODUCT_TYPE_DISPLAY = "display"

const val PRODUCT_TYPE_EASY_BOOK = "easybook"
const val PRODUCT_TYPE_DIGITAL = "digitalbook"

/**
 * Book slugs follow cover, size, book, an optional finish word (premium, prmatte or pearl) and a
 * page count; PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_20 holds
 * softcover_5.5_book_prmatte_20, and the 5.5 size is written once, not as 5.5x5.5.
 */
const val PRODUCT_SLUG_SOFTCOVER_10X8_BOOK_20 = "softcover_10x8_book_20"
const val PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_20 = "hardcover_5.5_book_20"
const val PRODUCT_SLUG_HARDCOVER_10X8_BOOK_20 = "hardcover_10x8_book_20"
const val PRODUCT_SLUG_HARDCOVER_8X10_BOOK_20 = "hardcover_8x10_book_20"
const val PRODUCT_SLUG_HARDCOVER_8X8_BOOK_20 = "hardcover_8x8_book_20"
/**
 * The two digital 5.5 books are in EASY_BOOK_PRODUCTS, PHOTO_BOOK_PRODUCTS,
 * EASY_BOOK_PRODUCTS_WITH_CREATION_RESTRICTION and ALL_DIGITAL_PRODUCTS.
 */
const val PRODUCT_SLUG_DIGITAL_5_5X5_5_BOOK_20 = "digital_5.5_book_20"
const val PRODUCT_SLUG_DIGITAL_5_5X5_5_BOOK_32 = "digital_5.5_book_32"
/**
 * digital_photobook is the only entry of DIGITAL_PRODUCTS and is not in PHOTO_BOOK_PRODUCTS or
 * EASY_BOOK_PRODUCTS.
 */
const val PRODUCT_SLUG_DIGITAL_PHOTOBOOK = "digital_photobook"



/**
 * The matte layflat slugs carry no finish word (layflat_10x8_book_20), while pearl ones insert
 * pearl before the page count; all four are in LAYFLAT_PHOTO_BOOK_PRODUCTS and
 * PHOTO_BOOK_PRODUCTS.
 */
const val PRODUCT_SLUG_LAYFLAT_10X8_BOOK_20_MATTE = "layflat_10x8_book_20"
const val PRODUCT_SLUG_LAYFLAT_10X8_BOOK_20_PEARL = "layflat_10x8_book_pearl_20"
const val PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_20 = "softcover_5.5_book_20"
const val PRODUCT_SLUG_LAYFLAT_10X8_BOOK_32_PEARL = "layflat_10x8_book_pearl_32"
const val PRODUCT_SLUG_SOFTCOVER_10X8_BOOK_32 = "softcover_10x8_book_32"
const val PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_32 = "hardcover_5.5_book_32"
const val PRODUCT_SLUG_HARDCOVER_10X8_BOOK_32 = "hardcover_10x8_book_32"
const val PRODUCT_SLUG_HARDCOVER_8X10_BOOK_32 = "hardcover_8x10_book_32"
const val PRODUCT_SLUG_HARDCOVER_8X8_BOOK_32 = "hardcover_8x8_book_32"

const val PRODUCT_SLUG_LAYFLAT_10X8_BOOK_32_MATTE = "layflat_10x8_book_32"
const val PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_32 = "softcover_5.5_book_32"

/**
 * 8x10 and 10x8 books are distinct slugs with the numbers in opposite order, so neither matches
 * the other.
 */
const val PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_20 = "softcover_8x10_book_20"
const val PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_20 = "softcover_8x8_book_20"

const val PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_40 = "softcover_5.5_book_40"
const val PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_20 = "softcover_5.5_book_premium_20"
const val PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_32 = "softcover_5.5_book_premium_32"
const val PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_40 = "softcover_5.5_book_premium_40"
const val PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_20 = "softcover_5.5_book_prmatte_20"
const val PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_32 = "softcover_5.5_book_prmatte_32"
const val PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_40 = "softcover_5.5_book_prmatte_40"
const val PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_40 = "hardcover_5.5_book_40"
const val PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_20 = "hardcover_5.5_book_premium_20"
const val PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_32 = "hardcover_5.5_book_premium_32"
const val PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_40 = "hardcover_5.5_book_premium_40"

const val PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_32 = "softcover_8x10_book_32"
const val PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_PREMIUM_20 = "softcover_8x10_book_premium_20"
const val PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_PREMIUM_32 = "softcover_8x10_book_premium_32"
const val PRODUCT_SLUG_SOFTCOVER_8x10_BOOK_PREMIUM_40 = "softcover_8x10_book_premium_40"
const val PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_PREMIUM_MATTE_20 = "softcover_8x10_book_prmatte_20"
const val PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_PREMIUM_MATTE_32 = "softcover_8x10_book_prmatte_32"
const val PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_PREMIUM_MATTE_40 = "softcover_8x10_book_prmatte_40"
const val PRODUCT_SLUG_HARDCOVER_8X10_BOOK_40 = "hardcover_8x10_book_40"
const val PRODUCT_SLUG_HARDCOVER_8X10_BOOK_PREMIUM_20 = "hardcover_8x10_book_premium_20"
const val PRODUCT_SLUG_HARDCOVER_8X10_BOOK_PREMIUM_32 = "hardcover_8x10_book_premium_32"
const val PRODUCT_SLUG_HARDCOVER_8X10_BOOK_PREMIUM_40 = "hardcover_8x10_book_premium_40"

const val PRODUCT_SLUG_SOFTCOVER_10X8_BOOK_PREMIUM_20 = "softcover_10x8_book_premium_20"
const val PRODUCT_SLUG_SOFTCOVER_10X8_BOOK_PREMIUM_32 = "softcover_10x8_book_premium_32"
const val PRODUCT_SLUG_HARDCOVER_10X8_BOOK_40 = "hardcover_10x8_book_40"
const val PRODUCT_SLUG_HARDCOVER_10X8_BOOK_PREMIUM_20 = "hardcover_10x8_book_premium_20"
const val PRODUCT_SLUG_HARDCOVER_10X8_BOOK_PREMIUM_32 = "hardcover_10x8_book_premium_32"
const val PRODUCT_SLUG_HARDCOVER_10X8_BOOK_PREMIUM_40 = "hardcover_10x8_book_premium_40"

const val APPS = "apps"
const val BETA_ASSETS = "betaAssets"
const val CRED = "cred"
const val ORIENTATION_TYPE_BOTH ="both"
const val ORIENTATION_TYPE_SQUARE = "square"


/**
 * The metal and acrylic slugs are all members of GIFTS_PRODUCTS; giftbox_metal_4x4 begins with
 * giftbox, so a startsWith test on metal misses it.
 */
const val PRODUCT_SLUG_METAL_PRINT_4X4 = "metal_4x4"
const val PRODUCT_SLUG_GIFT_BOX_METAL_PRINT_4X4 = "giftbox_metal_4x4"

const val PRODUCT_SLUG_METAL_PRINT_4X6 = "metal_4x6"
const val PRODUCT_SLUG_METAL_PRINT_5X7 = "metal_5x7"
const val PRODUCT_SLUG_METAL_PRINT_6X6 = "metal_6x6"
const val PRODUCT_SLUG_METAL_PRINT_8X8 = "metal_8x8"

const val PRODUCT_SLUG_acrylic_print_4x4 = "acrylic_print_4x4"
const val PRODUCT_SLUG_acrylic_print_4x6 = "acrylic_print_4x6"
const val PRODUCT_SLUG_acrylic_print_5x7 = "acrylic_print_5x7"
const val PRODUCT_SLUG_acrylic_print_6x6 = "acrylic_print_6x6"
const val PRODUCT_SLUG_acrylic_print_8x8 = "acrylic_print_8x8"
const val PRODUCT_SLUG_acrylic_print_8x10 = "acrylic_print_8x10"
const val PRODUCT_SLUG_acrylic_print_12x12 = "acrylic_print_12x12"
const val PRODUCT_SLUG_acrylic_print_12x15 = "acrylic_print_12x15"
const val PRODUCT_SLUG_acrylic_print_12x18 = "acrylic_print_12x18"
const val PRODUCT_SLUG_acrylic_print_16x20 = "acrylic_print_16x20"

/**
 * The fine-art and enlargement slugs form HOME_DECOR_PRODUCTS and are in ALL_PRODUCTS but not
 * PRODUCTS_WITH_CATEGORY_AND_THEME.
 */
const val PRODUCT_SLUG_FINERT_PRINT_8X10 = "fineart_prints_8x10"
const val PRODUCT_SLUG_FINERT_PRINT_17X21 = "fineart_prints_17x21"
const val PRODUCT_SLUG_FINERT_PRINT_12X17 = "fineart_prints_12x17"

const val PRODUCT_SLUG_ENLARGEMENT_16X20 = "enlargement_16x20"
const val PRODUCT_SLUG_ENLARGEMENT_20X24 = "enlargement_20x24"
const val PRODUCT_SLUG_ENLARGEMENT_24X36 = "enlargement_24x36"
const val PRODUCT_SLUG_ENLARGEMENT_30X40 = "enlargement_30x40"

/**
 * prints_4x4 and prints_3x3 are written as literals in the square and fit-center lists and in
 * ALL_PRODUCTS.
 */
const val PRODUCT_SLUG_PRINTS_4X4 = "prints_4x4"
const val PRODUCT_SLUG_PRINTS_3X3 = "prints_3x3"
const val PRODUCT_SLUG_PRINTS_3X3_PREMIUM = "prints_3x3_premium"
const val PRODUCT_SLUG_PRINTS_2_3X3_5 = "prints_2.3x3.5"
const val PRODUCT_SLUG_PRINTS_4X4_PREMIUM = "prints_4x4_premium"
const val PRODUCT_SLUG_PRINTS_5_5X5_5 = "prints_5.5x5.5"
const val PRODUCT_SLUG_PRINTS_5_5X5_5_PREMIUM = "prints_5.5x5.5_premium"
const val PRODUCT_SLUG_PRINTS_5_5X5_5_PREMIUM_GLOSSY = "prints_5.5x5.5_prglossy"
const val PRODUCT_SLUG_PRINTS_4X6 = "prints_4x6"
/**
 * The name says PREMIUM_MATTE but the value is prints_4x6_premium, the same pattern as
 * prints_4x4_premium; the glossy variant is the separate _prglossy slug.
 */
const val PRODUCT_SLUG_PRINTS_4X6_PREMIUM_MATTE = "prints_4x6_premium"
const val PRODUCT_SLUG_PRINTS_4X6_PREMIUM_GLOSSY = "prints_4x6_prglossy"
const val PRODUCT_SLUG_PRINTS_5X7 = "prints_5x7"

const val PRODUCT_SLUG_PRINTS_5X7_PREMIUM_MATTE = "prints_5x7_premium"
const val PRODUCT_SLUG_PRINTS_5X7_PREMIUM_GLOSSY = "prints_5x7_prglossy"
/**
 * These 8x8 book constants are declared after the prints but are usable anywhere in the file,
 * since const values are inlined regardless of position.
 */
const val PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_MATTE_40 = "softcover_8x8_book_prmatte_40"
const val PRODUCT_SLUG_HARDCOVER_8X8_BOOK_40 = "hardcover_8x8_book_40"
const val PRODUCT_SLUG_HARDCOVER_8X8_BOOK_PREMIUM_40 = "hardcover_8x8_book_premium_40"
const val PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_40 = "softcover_8x8_book_premium_40"
const val PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_MATTE_32 = "softcover_8x8_book_prmatte_32"
const val PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_32 = "softcover_8x8_book_32"
const val PRODUCT_SLUG_HARDCOVER_8X8_BOOK_PREMIUM_32 = "hardcover_8x8_book_premium_32"
const val PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_32 = "softcover_8x8_book_premium_32"
const val PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_MATTE_20 = "softcover_8x8_book_prmatte_20"
const val PRODUCT_SLUG_HARDCOVER_8X8_BOOK_PREMIUM_20 = "hardcover_8x8_book_premium_20"
const val PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_20 = "softcover_8x8_book_premium_20"

/**
 * ZOOBOO_PRODUCTS holds the two storybook slugs, not PRODUCT_SLUG_ZOOBOO, whose value zooboo
 * appears in no list.
 */
const val PRODUCT_SLUG_5_5X5_5_STORYBOOK = "5.5x5.5_storybook"
const val PRODUCT_SLUG_8X8_STORYBOOK = "8x8_storybook"
const val PRODUCT_SLUG_ZOOBOO = "zooboo"

/**
 * A single process-wide flag: it starts false each time the process starts, every reader sees the
 * last value any code wrote, and nothing in this file saves or resets it.
 */
var isCouponToBeApply :Boolean = false

/**
 * magnets_4x6 is the only entry of MAGNET_PRODUCTS and also a literal in GIFTS_PRODUCTS, while the
 * two square magnet sizes below go into SQUARE_PRINT_PRODUCTS instead.
 */
const val PRODUCT_SLUG_MAGNETS_4X6= "magnets_4x6"
const val PRODUCT_SLUG_MAGNET_2_75X2_75= "magnets_2.75x2.75"
const val PRODUCT_SLUG_MAGNET_3_75X3_75= "magnets_3.75x3.75"

/**
 * The _sh_ sheet prints in 4x6, 5x7, 6x8, 8x10 and 12x18 belong to PRINT_PRODUCTS, while the three
 * 8x8 ones are literals in SQUARE_PRINT_PRODUCTS.
 */
const val PRODUCT_SLUG_PRINTS_12X18_GLOSSY= "prints_12x18_sh_glossy"
const val PRODUCT_SLUG_PRINTS_12X18_MATTE= "prints_12x18_sh_matte"
const val PRODUCT_SLUG_PRINTS_12X18_PEARL= "prints_12x18_sh_pearl"
const val PRODUCT_SLUG_PRINTS_4X6_GLOSSY= "prints_4x6_sh_glossy"
const val PRODUCT_SLUG_PRINTS_4X6_MATTE= "prints_4x6_sh_matte"
const val PRODUCT_SLUG_PRINTS_4X6_PEARL= "prints_4x6_sh_pearl"
const val PRODUCT_SLUG_PRINTS_5X7_GLOSSY= "prints_5x7_sh_glossy"
const val PRODUCT_SLUG_PRINTS_5X7_MATTE= "prints_5x7_sh_matte"
const val PRODUCT_SLUG_PRINTS_5X7_PEARL= "prints_5x7_sh_pearl"
const val PRODUCT_SLUG_PRINTS_6X8_GLOSSY= "prints_6x8_sh_glossy"
const val PRODUCT_SLUG_PRINTS_6X8_MATTE= "prints_6x8_sh_matte"
const val PRODUCT_SLUG_PRINTS_6X8_PEARL= "prints_6x8_sh_pearl"
const val PRODUCT_SLUG_PRINTS_8X10= "prints_8x10"
const val PRODUCT_SLUG_PRINTS_8X10_GLOSSY= "prints_8x10_sh_glossy"
const val PRODUCT_SLUG_PRINTS_8X10_MATTE= "prints_8x10_sh_matte"
const val PRODUCT_SLUG_PRINTS_8X10_PEARL= "prints_8x10_sh_pearl"
const val PRODUCT_SLUG_PRINTS_8X8_GLOSSY= "prints_8x8_sh_glossy"
const val PRODUCT_SLUG_PRINTS_8X8_MATTE= "prints_8x8_sh_matte"
const val PRODUCT_SLUG_PRINTS_8X8_PEARL= "prints_8x8_sh_pearl"
/**
 * The 8x10, 12x18, 16x20 and 20x30 posters are in GIFTS_PRODUCTS, while the 11x17, 18x24 and 24x36
 * posters are in CANVA_PRODUCTS.
 */
const val PRODUCT_SLUG_POSTER_20X30= "poster_20x30"
const val PRODUCT_SLUG_POSTER_16X20= "poster_16x20"
const val PRODUCT_SLUG_POSTER_11X17_MATTE= "poster_11x17_matte"
const val PRODUCT_SLUG_POSTER_12X18= "poster_12x18"
const val PRODUCT_SLUG_POSTER_11X17_LUSTRE= "poster_11x17_lustre"
const val PRODUCT_SLUG_POSTER_11X17_PREMIUM_GLOSSY= "poster_11x17_premiumglossy"
const val PRODUCT_SLUG_POSTER_11X17_PREMIUM_MATTE= "poster_11x17_premiummatte"
const val PRODUCT_SLUG_POSTER_11X17_GLOSSY= "poster_11x17_glossy"
const val PRODUCT_SLUG_POSTER_11X17_MAGNESTIC= "poster_11x17_magnetic"
const val PRODUCT_SLUG_POSTER_11X17_RESTICKABLE= "poster_11x17_restickable"
const val PRODUCT_SLUG_POSTER_8X10= "poster_8x10"
const val PRODUCT_SLUG_POSTER_18X24_MATTE= "poster_18x24_matte"
const val PRODUCT_SLUG_POSTER_24X36_MATTE= "poster_24x36_matte"
const val PRODUCT_SLUG_POSTER_18X24_GLOSSY= "poster_18x24_glossy"
const val PRODUCT_SLUG_POSTER_24X36_GLOSSY= "poster_24x36_glossy"

/**
 * The values all read businesscard_3.5x2 whatever the constant's spelling; all eighteen business
 * card slugs are members of CANVA_PRODUCTS.
 */
const val PRODUCT_SLUG_BUSINESSCASRD_3_5X2_SINGLE = "businesscard_3.5x2_single"
const val PRODUCT_SLUG_BUSINESSCARD_3_5X2_SINGLE_MATTE_ = "businesscard_3.5x2_single_matte"
const val PRODUCT_SLUG_BUSINESSCARD_3_5X2_SINGLE_LUSTRE = "businesscard_3.5x2_single_lustre"
const val PRODUCT_SLUG_BUSINESSCARD_3_5X2_SINGLE_NONTEARABLE = "businesscard_3.5x2_single_nontearable"
const val PRODUCT_SLUG_BUSINESSCASRD_3_5X2_DOUBLE = "businesscard_3.5x2_double"
const val PRODUCT_SLUG_BUSINESSCARD_3_5X2_DOUBLE_MATTE = "businesscard_3.5x2_double_matte"
const val PRODUCT_SLUG_BUSINESSCARD_3_5X2_DOUBLE_LUSTRE = "businesscard_3.5x2_double_lustre"
const val PRODUCT_SLUG_BUSINESSCARD_3_5X2_DOUBLE_NONTEARABLE = "businesscard_3.5x2_double_nontearable"
const val PRODUCT_SLUG_BUSINESSCASRD_3_5X2_ROUNDED_CORNERS = "businesscard_3.5x2_rounded_corners"
const val PRODUCT_SLUG_BUSINESSCASRD_3_5X2_LEATHER_POUNCH = "businesscard_3.5x2_leather_pouch"
const val PRODUCT_SLUG_3_5X2_SINGLE_ROUNDED_CORNERS = "businesscard_3.5x2_single_rounded_corners"
const val PRODUCT_SLUG_3_5X2_DOUBLE_ROUNDED_CORNERS = "businesscard_3.5x2_double_rounded_corners"
const val PRODUCT_SLUG_3_5X2_DOUBLE_NONTEARABLE_ROUNDED_CORNERS = "businesscard_3.5x2_double_nontearable_rounded_corners"
const val PRODUCT_SLUG_3_5X2_DOUBLE_LUSTRE_ROUNDED_CORNERS = "businesscard_3.5x2_double_lustre_rounded_corners"
const val PRODUCT_SLUG_3_5X2_DOUBLE_MATTE_ROUNDED_CORNERS = "businesscard_3.5x2_double_matte_rounded_corners"
const val PRODUCT_SLUG_3_5X2_SINGLE_NONTEARABLE_ROUNDED_CORNERS = "businesscard_3.5x2_single_nontearable_rounded_corners"
const val PRODUCT_SLUG_3_5X2_SINGLE_LUSTRE_ROUNDED_CORNERS = "businesscard_3.5x2_single_lustre_rounded_corners"
const val PRODUCT_SLUG_3_5X2_SINGLE_MATTE_ROUNDED_CORNERS = "businesscard_3.5x2_single_matte_rounded_corners"
/**
 * Invitations, flyers, letterhead, T-shirts and brochures from here are all members of
 * CANVA_PRODUCTS.
 */
const val PRODUCT_SLUG_INVITATION_5_8X8_3_FLAT_LUSTRE = "invitation_5.8x8.3_flat_lustre"
const val PRODUCT_SLUG_INVITATION_5_8X8_3_FLAT_MATTE = "invitation_5.8x8.3_flat_matte"
const val PRODUCT_SLUG_INVITATION_5_8X8_3_ENVELOPE = "invitation_5.8x8.3_envelope"
const val PRODUCT_SLUG_FLYERS_8_5X11_NOFOLD_GLOSSY = "flyers_8.5x11_nofold_glossy"
const val PRODUCT_SLUG_FLYERS_5_5X8_5_NONFOLD_GLOSSY = "flyers_5.5x8.5_nofold_glossy"
const val PRODUCT_SLUG_FLYERS_11X17_NONFOLD_GLOSSY_ = "flyers_11x17_nofold_glossy"
const val PRODUCT_SLUG_LETTERHEAD_A4 = "letterhead_a4"
const val PRODUCT_SLUG_TSHIRT_8X10_WHITE = "tshirt_8x10_white"
const val PRODUCT_SLUG_TSHIRT_8X10_WHITE_XSMALL = "tshirt_8x10_white_xsmall"
const val PRODUCT_SLUG_TSHIRT_8X10_WHITE_SMALL = "tshirt_8x10_white_small"
const val PRODUCT_SLUG_TSHIRT_8X10_WHITE_MEDIUM = "tshirt_8x10_white_medium"
const val PRODUCT_SLUG_TSHIRT_8X10_WHITE_LARGE = "tshirt_8x10_white_large"
const val PRODUCT_SLUG_TSHIRT_8X10_WHITE_XLARGE = "tshirt_8x10_white_xlarge"
const val PRODUCT_SLUG_TSHIRT_8X10_WHITE_XXLARGE = "tshirt_8x10_white_xxlarge"
const val PRODUCT_SLUG_TSHIRT_8X10_WHITE_3_XLARGE = "tshirt_8x10_white_3xlarge"
const val PRODUCT_SLUG_BROUCHER_8_3X5_8_BIOFOLD_GLOSSY = "brochure_8.3x5.8_bifold_glossy"
const val PRODUCT_SLUG_BROUCHER_11_7X8_3_BIOFOLD_GLOSSY = "brochure_11.7x8.3_bifold_glossy"
const val PRODUCT_SLUG_BROUCHER_16_5X11_7_BIOFOLD_GLOSSY = "brochure_16.5x11.7_bifold_glossy"
const val PRODUCT_SLUG_BROUCHER_8_3X5_8_TRIFOLD_GLOSSY = "brochure_8.3x5.8_trifold_glossy"
const val PRODUCT_SLUG_BROUCHER_11_7X8_3_TRIFOLD_GLOSSY = "brochure_11.7x8.3_trifold_glossy"
const val PRODUCT_SLUG_BROUCHER_16_5X11_7_TRIFOLD_GLOSSY = "brochure_16.5x11.7_trifold_glossy"
const val PRODUCT_SLUG_BROUCHER_8_3X5_8_ZFOLD_GLOSSY = "brochure_8.3x5.8_zfold_glossy"
/**
 * This value begins with broucher_, unlike the other brochure slugs that begin with brochure_, so
 * a startsWith test on brochure_ misses it.
 */
const val PRODUCT_SLUG_BROUCHER_8_27X11_69_ZFOLD_GLOSSY = "broucher_8.27x11.69_zfold_glossy"
const val PRODUCT_SLUG_BROUCHER_ZFOLD_11_7X8_3_GLOSSY = "brochure_11.7x8.3_zfold_glossy"
const val PRODUCT_SLUG_BROUCHER_ZFOLD_16_5X11_7_GLOSSY = "brochure_16.5x11.7_zfold_glossy"

/**
 * Framed print values carry two size groups, and the sizes in the constant names differ from the
 * value text; PRODUCT_SLUG_FRAMED_PRINT_4X4 holds framedprint_6_4, so match on values.
 */
const val PRODUCT_SLUG_FRAMED_PRINT_5X7_MATTE = "framedprint_7x9_5x7_mat"
const val PRODUCT_SLUG_FRAMED_PRINT_8X10 = "framedprint_10x12_8x10"
const val PRODUCT_SLUG_FRAMED_PRINT_8X10_MATTE = "framedprint_10x12_8x10_mat"
const val PRODUCT_SLUG_FRAMED_PRINT_COLORED_8X10 = "framedprint_colored_10x12_8x10"
const val PRODUCT_SLUG_FRAMED_PRINT_COLORED_8X10_MATT = "framedprint_colored_10x12_8x10_mat"
const val PRODUCT_SLUG_FRAMED_PRINT_5_5X5_5 = "framedprint_7.5_5.5"
const val PRODUCT_SLUG_FRAMED_PRINT_COLORED_5_5X5_5 = "framedprint_colored_7.5_5.5"
const val PRODUCT_SLUG_FRAMED_PRINT_COLORED_5_5X5_5_MATT= "framedprint_colored_7.5_5.5_mat"
const val PRODUCT_SLUG_FRAMED_PRINT_5_5X5_5_MATTE = "framedprint_7.5_5.5_mat"
const val PRODUCT_SLUG_FRAMED_PRINT_5X7 = "framedprint_7x9_5x7"
const val PRODUCT_SLUG_FRAMED_PRINT_COLORED_5X7 = "framedprint_colored_7x9_5x7"
const val PRODUCT_SLUG_FRAMED_PRINT_COLORED_5X7_MATT= "framedprint_colored_7x9_5x7_mat"
const val PRODUCT_SLUG_FRAMED_PRINT_4X6= "framedprint_6x8_4x6"
const val PRODUCT_SLUG_FRAMED_PRINT_4X4_MATTE = "framedprint_6_4_mat"
const val PRODUCT_SLUG_FRAMED_PRINT_4X6_MATTE = "framedprint_6x8_4x6_mat"
const val PRODUCT_SLUG_FRAMED_PRINT_COLORED_4X6= "framedprint_colored_6x8_4x6"
const val PRODUCT_SLUG_FRAMED_PRINT_COLORED_4X6_MATT= "framedprint_colored_6x8_4x6_mat"
const val PRODUCT_SLUG_FRAMED_PRINT_4X4 = "framedprint_6_4"
const val PRODUCT_SLUG_FRAMED_PRINT_COLORED_4X4 = "framedprint_colored_6_4"
const val PRODUCT_SLUG_FRAMED_PRINT_COLORED_4X4_MATT= "framedprint_colored_6_4_mat"

/**
 * The slug is giftcard_wrap, the single entry of GIFT_WRAP_PRODUCTS.
 */
const val PRODUCT_SLUG_GIFT_CARD_AND_WRAP = "giftcard_wrap"
const val PRODUCT_SLUG_NOTEBOOKS = "notebooks"
const val spiral_notebook = "notebooks"


/**
 * Styles one through six use values framed_prints_styleN_size, each in sizes 8x8, 8x10, 12x15,
 * 12x18 and 16x20.
 */
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_1_8X8 = "framed_prints_style1_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_1_8X10 = "framed_prints_style1_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_1_12X15 = "framed_prints_style1_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_1_12X18 = "framed_prints_style1_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_1_16X20 = "framed_prints_style1_16x20"

const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_2_8X8 = "framed_prints_style2_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_2_8X10 = "framed_prints_style2_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_2_12X15 = "framed_prints_style2_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_2_12X18 = "framed_prints_style2_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_2_16X20 = "framed_prints_style2_16x20"

const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_3_8X8 = "framed_prints_style3_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_3_8X10 = "framed_prints_style3_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_3_12X15 = "framed_prints_style3_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_3_12X18 = "framed_prints_style3_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_3_16X20 = "framed_prints_style3_16x20"

const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_4_8X8 = "framed_prints_style4_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_4_8X10 = "framed_prints_style4_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_4_12X15 = "framed_prints_style4_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_4_12X18 = "framed_prints_style4_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_4_16X20 = "framed_prints_style4_16x20"

const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_5_8X8 = "framed_prints_style5_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_5_8X10 = "framed_prints_style5_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_5_12X15 = "framed_prints_style5_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_5_12X18 = "framed_prints_style5_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_5_16X20 = "framed_prints_style5_16x20"

const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_6_8X8 = "framed_prints_style6_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_6_8X10 = "framed_prints_style6_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_6_12X15 = "framed_prints_style6_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_6_12X18 = "framed_prints_style6_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_6_16X20 = "framed_prints_style6_16x20"


/**
 * From style seven on, values switch to photo_frame_ plus a word, so a prefix test on
 * framed_prints_style covers only the first thirty themed slugs; THEMED_FRAMED_PRINTS_PRODUCTS
 * lists all of them.
 */
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_7_8X8 = "photo_frame_distressed_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_7_8X10 = "photo_frame_distressed_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_7_12X15 = "photo_frame_distressed_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_7_12X18 = "photo_frame_distressed_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_7_16X20 = "photo_frame_distressed_16x20"

const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_8_8X8 = "photo_frame_metallic_brush_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_8_8X10 = "photo_frame_metallic_brush_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_8_12X15 = "photo_frame_metallic_brush_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_8_12X18 = "photo_frame_metallic_brush_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_8_16X20 = "photo_frame_metallic_brush_16x20"


const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_9_8X8 = "photo_frame_modern_wood_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_9_8X10 = "photo_frame_modern_wood_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_9_12X15 = "photo_frame_modern_wood_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_9_12X18 = "photo_frame_modern_wood_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_9_16X20 = "photo_frame_modern_wood_16x20"

const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_10_8X8 = "photo_frame_natural_wood_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_10_8X10 = "photo_frame_natural_wood_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_10_12X15 = "photo_frame_natural_wood_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_10_12X18 = "photo_frame_natural_wood_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_10_16X20 = "photo_frame_natural_wood_16x20"

const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_11_8X8 = "photo_frame_classic_achromatic_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_11_8X10 = "photo_frame_classic_achromatic_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_11_12X15 = "photo_frame_classic_achromatic_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_11_12X18 = "photo_frame_classic_achromatic_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_11_16X20 = "photo_frame_classic_achromatic_16x20"

const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_12_8X8 = "photo_frame_imperial_wood_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_12_8X10 = "photo_frame_imperial_wood_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_12_12X15 = "photo_frame_imperial_wood_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_12_12X18 = "photo_frame_imperial_wood_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_12_16X20 = "photo_frame_imperial_wood_16x20"

const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_13_8X8 = "photo_frame_metallic_lustre_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_13_8X10 = "photo_frame_metallic_lustre_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_13_12X15 = "photo_frame_metallic_lustre_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_13_12X18 = "photo_frame_metallic_lustre_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_13_16X20 = "photo_frame_metallic_lustre_16x20"

const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_14_8X8 = "photo_frame_modern_chestnut_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_14_8X10 = "photo_frame_modern_chestnut_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_14_12X15 = "photo_frame_modern_chestnut_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_14_12X18 = "photo_frame_modern_chestnut_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_14_16X20 = "photo_frame_modern_chestnut_16x20"


const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_15_8X8 = "photo_frame_modern_vogue_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_15_8X10 = "photo_frame_modern_vogue_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_15_12X15 = "photo_frame_modern_vogue_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_15_12X18 = "photo_frame_modern_vogue_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_15_16X20 = "photo_frame_modern_vogue_16x20"

const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_16_8X8 = "photo_frame_natural_grooves_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_16_8X10 = "photo_frame_natural_grooves_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_16_12X15 = "photo_frame_natural_grooves_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_16_12X18 = "photo_frame_natural_grooves_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_16_16X20 = "photo_frame_natural_grooves_16x20"


const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_17_8X8 = "photo_frame_rustic_vibe_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_17_8X10 = "photo_frame_rustic_vibe_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_17_12X15 = "photo_frame_rustic_vibe_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_17_12X18 = "photo_frame_rustic_vibe_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_17_16X20 = "photo_frame_rustic_vibe_16x20"

const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_18_8X8 = "photo_frame_urban_touch_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_18_8X10 = "photo_frame_urban_touch_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_18_12X15 = "photo_frame_urban_touch_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_18_12X18 = "photo_frame_urban_touch_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_18_16X20 = "photo_frame_urban_touch_16x20"

const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_19_8X8 = "photo_frame_vintage_vibe_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_19_8X10 = "photo_frame_vintage_vibe_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_19_12X15 = "photo_frame_vintage_vibe_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_19_12X18 = "photo_frame_vintage_vibe_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_19_16X20 = "photo_frame_vintage_vibe_16x20"

const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_20_8X8 = "photo_frame_classic_thin_wood_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_20_8X10 = "photo_frame_classic_thin_wood_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_20_12X15 = "photo_frame_classic_thin_wood_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_20_12X18 = "photo_frame_classic_thin_wood_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_20_16X20 = "photo_frame_classic_thin_wood_16x20"

const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_21_8X8 = "photo_frame_classic_wood_8x8"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_21_8X10 = "photo_frame_classic_wood_8x10"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_21_12X15 = "photo_frame_classic_wood_12x15"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_21_12X18 = "photo_frame_classic_wood_12x18"
const val PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_21_16X20 = "photo_frame_classic_wood_16x20"



/**
 * The designer mat slugs (frame_designer_mat_) and the designer slugs below (frame_designer_)
 * together make the fifteen entries of DESIGNER_FRAMED_PRINTS_PRODUCTS.
 */
const val PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_10x10 = "frame_designer_mat_10x10_6x6"
const val PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_12x12 = "frame_designer_mat_12x12_8x8"
const val PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_9x11 = "frame_designer_mat_9x11_5x7"
const val PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_13x15 = "frame_designer_mat_13x15_8x10"
const val PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_16x18 = "frame_designer_mat_16x18_10x12"
const val PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_8x10 = "frame_designer_mat_8x10_4x6"
const val PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_10x12 = "frame_designer_mat_10x12_6x8"

const val PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_7x9  = "frame_designer_7.5x9.5_4x6"
const val PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_8x10 = "frame_designer_8.5x10.5_5x7"
const val PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_9x9 = "frame_designer_9.5x9.5_6x6"
const val PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_9x11 = "frame_designer_9.5x11.5_6x8"
const val PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_11x11 = "frame_designer_11.5x11.5_8x8"
const val PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_12x14 = "frame_designer_12.5x14.5_8x10"
const val PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_15x17 = "frame_designer_15x17_10x12"
const val PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_17x20 = "frame_designer_17x20_12x15"


const val LAYOUT_ID_FULL_BLEED = "full-bleed"
const val LAYOUT_TYPE_FIXED = "fixed"

/**
 * LOAD_MORE and OTHER are consecutive Int values, 1101 and 1102.
 */
const val LOAD_MORE = 1101

const val OTHER = 1102

/**
 * These keys hold their own names in uppercase, while IS_DEVICE_READY and IS_CANCELED hold
 * camelCase text, so the IS_ keys do not share one style.
 */
const val IS_FOR_EDIT = "IS_FOR_EDIT"
const val IS_FOR_SIGN_UP = "IS_FOR_SIGN_UP"

const val IS_DEVICE_READY = "isDeviceReady"
const val IS_CANCELED = "isCanceled"
const val IS_FROM_PRODUCT_DETAILS = "IS_FROM_PRODUCT_DETAILS"

const val CART_ITEM_ID = "CART_ITEM_ID"
const val CREATION_ITEM = "creationItem"

//PRODUCT_SLUG_LIST:
var BAG_TAG_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_BAG_TAG)
/**
 * Each list is a top-level var typed List<String>: any code may assign a new list, but the
 * declared type offers no add or remove; these three slugs are also members of CALENDAR_PRODUCTS.
 */
var WALL_MOUNT_LANDSCAP_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_CALENDAR_WALL_MOUNT_LANDSCAPE, PRODUCT_SLUG_CALENDAR_WALL_MOUNT_LANDSCAPE_PREMIUM_GLOSSY, PRODUCT_SLUG_CALENDAR_WALL_MOUNT_LANDSCAPE_PREMIUM_MATTE)
/**
 * Nineteen slugs, mixing named constants and the literal calendar_6x8; the display calendars and
 * the single-print calendars are not here, so a slug from those lists tests false.
 */
var CALENDAR_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_CALENDAR_6X6, PRODUCT_SLUG_CALENDAR_6X6_PREMIUM_GLOSSY, PRODUCT_SLUG_CALENDAR_6X6_PREMIUM_MATTE, "calendar_6x8", PRODUCT_SLUG_CALENDAR_RESTICTABLE, calendar_4x6_prmatte, calendar_4x6_prglossy, calendar_4x6, PRODUCT_SLUG_CALENDAR_6X8_PREMIUM_GLOSSY, PRODUCT_SLUG_CALENDAR_6X8_PREMIUM_MATTE, PRODUCT_SLUG_CALENDAR_WALL_MOUNT_PORTRAIT, PRODUCT_SLUG_CALENDAR_WALL_MOUNT_PORTRAIT_PREMIUM_GLOSSY, PRODUCT_SLUG_CALENDAR_WALL_MOUNT_PORTRAIT_PREMIUM_MATTE, PRODUCT_SLUG_CALENDAR_WALL_MOUNT_LANDSCAPE,PRODUCT_SLUG_CALENDAR_WALL_MOUNT_LANDSCAPE_PREMIUM_GLOSSY, PRODUCT_SLUG_CALENDAR_WALL_MOUNT_LANDSCAPE_PREMIUM_MATTE, PRODUCT_SLUG_CALENDAR_4_5X10 , PRODUCT_SLUG_CALENDAR_4_5X10_PREMIUM_GLOSSY, PRODUCT_SLUG_CALENDAR_4_5X10_PREMIUM_MATTE)
var DISPLAY_CALENDAR_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_DISPLAY_CALENDAR_GOIBIBO, PRODUCT_SLUG_DISPLAY_CALENDAR_GOIBIBO_PREMIUM_GLOSSY, PRODUCT_SLUG_DISPLAY_CALENDAR_GOIBIBO_PREMIUM_MATTE)
/**
 * All four entries are literals equal to the poster and magnet calendar constants; the restickable
 * poster calendar is not included.
 */
var SINGLE_PRINT_CALENDAR_PRODUCTS :List<String> = listOf("magnet_calendar_6x8", "poster_calendar_12x18", "poster_calendar_12x18_prglossy", "poster_calendar_12x18_prmatte")
/**
 * Twenty entries, exactly the union of CLASSIC_FRAME_PRODUCTS and COLORED_FRAME_PRODUCTS in a
 * different order; the basic framedprint_4_4 family is not here.
 */
var FRAMED_PRINTS_PRODUCTS :List<String> = listOf("framedprint_6_4", "framedprint_6x8_4x6", "framedprint_7.5_5.5", "framedprint_7x9_5x7", "framedprint_10x12_8x10", "framedprint_colored_6_4", "framedprint_colored_6x8_4x6", "framedprint_colored_7.5_5.5", "framedprint_colored_7x9_5x7", "framedprint_colored_10x12_8x10", "framedprint_colored_6_4_mat", "framedprint_colored_6x8_4x6_mat", "framedprint_colored_7.5_5.5_mat", "framedprint_colored_7x9_5x7_mat", "framedprint_colored_10x12_8x10_mat", PRODUCT_SLUG_FRAMED_PRINT_4X4_MATTE, PRODUCT_SLUG_FRAMED_PRINT_4X6_MATTE, PRODUCT_SLUG_FRAMED_PRINT_5_5X5_5_MATTE, PRODUCT_SLUG_FRAMED_PRINT_5X7_MATTE, PRODUCT_SLUG_FRAMED_PRINT_8X10_MATTE)
var BASIC_FRAME_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_4X4_FRAMED_PRINT, PRODUCT_SLUG_4X4_FRAMED_PRINT_MATT, PRODUCT_SLUG_5_5X5_5_FRAMED_PRINT, PRODUCT_SLUG_5_5X5_5_FRAMED_PRINT_MATT)
/**
 * Ten entries, five plain and five mat; PRODUCT_SLUG_FRAMED_PRINT_4X4 contributes framedprint_6_4,
 * not a 4x4 value.
 */
var CLASSIC_FRAME_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_FRAMED_PRINT_4X4, PRODUCT_SLUG_FRAMED_PRINT_4X6, PRODUCT_SLUG_FRAMED_PRINT_5_5X5_5, PRODUCT_SLUG_FRAMED_PRINT_5X7, PRODUCT_SLUG_FRAMED_PRINT_8X10, PRODUCT_SLUG_FRAMED_PRINT_4X4_MATTE, PRODUCT_SLUG_FRAMED_PRINT_4X6_MATTE, PRODUCT_SLUG_FRAMED_PRINT_5_5X5_5_MATTE, PRODUCT_SLUG_FRAMED_PRINT_5X7_MATTE, PRODUCT_SLUG_FRAMED_PRINT_8X10_MATTE)
/**
 * Ten entries, five colored and five colored mat values, each beginning framedprint_colored_.
 */
var COLORED_FRAME_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_FRAMED_PRINT_COLORED_4X4, PRODUCT_SLUG_FRAMED_PRINT_COLORED_4X6, PRODUCT_SLUG_FRAMED_PRINT_COLORED_5_5X5_5, PRODUCT_SLUG_FRAMED_PRINT_COLORED_5X7, PRODUCT_SLUG_FRAMED_PRINT_COLORED_8X10, PRODUCT_SLUG_FRAMED_PRINT_COLORED_4X4_MATT, PRODUCT_SLUG_FRAMED_PRINT_COLORED_4X6_MATT, PRODUCT_SLUG_FRAMED_PRINT_COLORED_5_5X5_5_MATT, PRODUCT_SLUG_FRAMED_PRINT_COLORED_5X7_MATT, PRODUCT_SLUG_FRAMED_PRINT_COLORED_8X10_MATT)
/**
 * 120 entries: 21 styles times 5 sizes, then the 15 designer slugs; that tail equals
 * DESIGNER_FRAMED_PRINTS_PRODUCTS in the same order, so every designer slug is also themed.
 */
var THEMED_FRAMED_PRINTS_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_1_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_1_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_1_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_1_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_1_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_2_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_2_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_2_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_2_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_2_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_3_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_3_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_3_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_3_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_3_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_4_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_4_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_4_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_4_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_4_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_5_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_5_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_5_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_5_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_5_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_6_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_6_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_6_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_6_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_6_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_7_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_7_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_7_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_7_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_7_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_8_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_8_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_8_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_8_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_8_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_9_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_9_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_9_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_9_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_9_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_10_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_10_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_10_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_10_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_10_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_11_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_11_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_11_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_11_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_11_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_12_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_12_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_12_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_12_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_12_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_13_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_13_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_13_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_13_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_13_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_14_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_14_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_14_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_14_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_14_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_15_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_15_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_15_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_15_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_15_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_16_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_16_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_16_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_16_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_16_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_17_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_17_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_17_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_17_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_17_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_18_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_18_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_18_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_18_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_18_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_19_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_19_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_19_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_19_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_19_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_20_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_20_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_20_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_20_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_20_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_21_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_21_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_21_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_21_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_21_16X20,
    PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_8x10, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_9x11, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_10x10, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_10x12, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_12x12, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_13x15, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_16x18,
    PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_7x9, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_8x10, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_9x9, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_9x11, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_11x11, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_12x14, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_15x17, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_17x20)
var DESIGNER_FRAMED_PRINTS_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_8x10, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_9x11, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_10x10, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_10x12, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_12x12, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_13x15, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_16x18,
    PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_7x9, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_8x10, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_9x9, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_9x11, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_11x11, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_12x14, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_15x17, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_17x20)
var GIFT_WRAP_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_GIFT_CARD_AND_WRAP)
var MAGNET_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_MAGNETS_4X6)
var CANVAS_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_CANVAS_PRINTS_8X8, PRODUCT_SLUG_CANVAS_PRINTS_8X10, PRODUCT_SLUG_CANVAS_PRINTS_12X12, PRODUCT_SLUG_CANVAS_PRINTS_16X20, PRODUCT_SLUG_CANVAS_PRINTS_20X24)
/**
 * 26 entries: magnets_4x6, four posters, the five canvas sizes, ten acrylic sizes, five metal
 * sizes and the gift box; it contains all of CANVAS_PRODUCTS and MAGNET_PRODUCTS.
 */
var GIFTS_PRODUCTS :List<String> = listOf("magnets_4x6", PRODUCT_SLUG_CANVAS_PRINTS_8X8, PRODUCT_SLUG_POSTER_8X10, PRODUCT_SLUG_POSTER_12X18, PRODUCT_SLUG_POSTER_16X20, PRODUCT_SLUG_POSTER_20X30, PRODUCT_SLUG_CANVAS_PRINTS_8X10, PRODUCT_SLUG_CANVAS_PRINTS_12X12, PRODUCT_SLUG_CANVAS_PRINTS_16X20, PRODUCT_SLUG_CANVAS_PRINTS_20X24, PRODUCT_SLUG_METAL_PRINT_4X4, PRODUCT_SLUG_acrylic_print_4x4, PRODUCT_SLUG_acrylic_print_4x6, PRODUCT_SLUG_acrylic_print_5x7, PRODUCT_SLUG_acrylic_print_6x6, PRODUCT_SLUG_acrylic_print_8x8, PRODUCT_SLUG_METAL_PRINT_4X6, PRODUCT_SLUG_METAL_PRINT_5X7, PRODUCT_SLUG_METAL_PRINT_6X6, PRODUCT_SLUG_METAL_PRINT_8X8, PRODUCT_SLUG_GIFT_BOX_METAL_PRINT_4X4, PRODUCT_SLUG_acrylic_print_8x10, PRODUCT_SLUG_acrylic_print_12x12, PRODUCT_SLUG_acrylic_print_12x15, PRODUCT_SLUG_acrylic_print_12x18, PRODUCT_SLUG_acrylic_print_16x20)
/**
 * Seven entries: four enlargements and three fine-art prints.
 */
var HOME_DECOR_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_ENLARGEMENT_16X20, PRODUCT_SLUG_ENLARGEMENT_20X24, PRODUCT_SLUG_ENLARGEMENT_24X36, PRODUCT_SLUG_ENLARGEMENT_30X40, PRODUCT_SLUG_FINERT_PRINT_8X10, PRODUCT_SLUG_FINERT_PRINT_12X17, PRODUCT_SLUG_FINERT_PRINT_17X21)
var MUG_PRODUCTS :List<String> = listOf("whitemug", "black_mug", "colour_inside_mug", "magic_mug")
var PILLOW_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_PILLOW_PHOTO_CUSHION_COTTON, PRODUCT_SLUG_PILLOW_PHOTO_CUSHION_FUR_MAGICAL_WHITE, PRODUCT_SLUG_PILLOW_PHOTO_CUSHION_FUR_SNOWY_WHITE, PRODUCT_SLUG_PILLOW_PHOTO_CUSHION_FUR_STRIKING_RED)
var PUZZLE_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_PHOTO_PUZZLE)
/**
 * Seventeen entries, including the five canvas_mounted premium slugs and five items given as
 * literals.
 */
var COTTONS_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_TOTE_BAG, canvas_mounted_8x8_premium, canvas_mounted_8x10_premium, canvas_mounted_12x12_premium, canvas_mounted_16x20_premium, canvas_mounted_20x24_premium, clipboard, foldable_desk, meal_planner, name_board, PRODUCT_SLUG_DRAWSTRING_BAG, PRODUCT_SLUG_POUCH, "nametag", "name_stickers", "water_bottle", "insulated_water_bottle", "lunch_box")
var NOTEBOOKS_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_NOTEBOOKS, PRODUCT_SLUG_NOTEBOOKS)
/**
 * Seventeen 5.5 books, the same entries in the same order as PHOTO_BOOK_WITH_FIT_CENTER_PRODUCTS;
 * every one is also in PHOTO_BOOK_PRODUCTS.
 */
var EASY_BOOK_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_20, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_32, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_20, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_32, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_20, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_32,
    PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_20, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_32, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_20, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_32, PRODUCT_SLUG_DIGITAL_5_5X5_5_BOOK_20, PRODUCT_SLUG_DIGITAL_5_5X5_5_BOOK_32, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_40, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_40, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_40, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_40, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_40)
/**
 * Both entries are digital 5.5 books that also sit in EASY_BOOK_PRODUCTS.
 */
var EASY_BOOK_PRODUCTS_WITH_CREATION_RESTRICTION :List<String> = listOf(PRODUCT_SLUG_DIGITAL_5_5X5_5_BOOK_20, PRODUCT_SLUG_DIGITAL_5_5X5_5_BOOK_32)
var LAYFLAT_PHOTO_BOOK_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_LAYFLAT_10X8_BOOK_20_MATTE, PRODUCT_SLUG_LAYFLAT_10X8_BOOK_32_MATTE, PRODUCT_SLUG_LAYFLAT_10X8_BOOK_20_PEARL, PRODUCT_SLUG_LAYFLAT_10X8_BOOK_32_PEARL)
/**
 * 59 entries: twelve 5.5 books, ten 8x8, ten 8x10, eight 10x8 and four layflat, then fifteen
 * 40-page books; digital_photobook is not included.
 */
var PHOTO_BOOK_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_20, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_32, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_20, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_32, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_20, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_32, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_20, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_32, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_20, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_32, PRODUCT_SLUG_DIGITAL_5_5X5_5_BOOK_20, PRODUCT_SLUG_DIGITAL_5_5X5_5_BOOK_32, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_20, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_32, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_20, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_32, PRODUCT_SLUG_HARDCOVER_8X8_BOOK_20, PRODUCT_SLUG_HARDCOVER_8X8_BOOK_32, PRODUCT_SLUG_HARDCOVER_8X8_BOOK_PREMIUM_20, PRODUCT_SLUG_HARDCOVER_8X8_BOOK_PREMIUM_32, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_MATTE_20, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_MATTE_32, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_20, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_32, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_PREMIUM_20, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_PREMIUM_32, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_PREMIUM_MATTE_20, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_PREMIUM_MATTE_32, PRODUCT_SLUG_HARDCOVER_8X10_BOOK_20, PRODUCT_SLUG_HARDCOVER_8X10_BOOK_32, PRODUCT_SLUG_HARDCOVER_8X10_BOOK_PREMIUM_20, PRODUCT_SLUG_HARDCOVER_8X10_BOOK_PREMIUM_32, PRODUCT_SLUG_SOFTCOVER_10X8_BOOK_20, PRODUCT_SLUG_SOFTCOVER_10X8_BOOK_32, PRODUCT_SLUG_SOFTCOVER_10X8_BOOK_PREMIUM_20, PRODUCT_SLUG_SOFTCOVER_10X8_BOOK_PREMIUM_32, PRODUCT_SLUG_HARDCOVER_10X8_BOOK_20, PRODUCT_SLUG_HARDCOVER_10X8_BOOK_32, PRODUCT_SLUG_HARDCOVER_10X8_BOOK_PREMIUM_20, PRODUCT_SLUG_HARDCOVER_10X8_BOOK_PREMIUM_32, PRODUCT_SLUG_LAYFLAT_10X8_BOOK_20_MATTE, PRODUCT_SLUG_LAYFLAT_10X8_BOOK_32_MATTE, PRODUCT_SLUG_LAYFLAT_10X8_BOOK_20_PEARL, PRODUCT_SLUG_LAYFLAT_10X8_BOOK_32_PEARL,
    PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_40, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_40, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_40, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_40, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_40,
    PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_40, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_MATTE_40, PRODUCT_SLUG_HARDCOVER_8X8_BOOK_40, PRODUCT_SLUG_HARDCOVER_8X8_BOOK_PREMIUM_40,
    PRODUCT_SLUG_SOFTCOVER_8x10_BOOK_PREMIUM_40, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_PREMIUM_MATTE_40, PRODUCT_SLUG_HARDCOVER_8X10_BOOK_PREMIUM_40, PRODUCT_SLUG_HARDCOVER_8X10_BOOK_40, PRODUCT_SLUG_HARDCOVER_10X8_BOOK_40, PRODUCT_SLUG_HARDCOVER_10X8_BOOK_PREMIUM_40)
/**
 * Identical in content and order to EASY_BOOK_PRODUCTS, so the two lists return the same result
 * for any slug.
 */
var PHOTO_BOOK_WITH_FIT_CENTER_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_20, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_32, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_20, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_32, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_20, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_32, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_20, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_32, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_20, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_32, PRODUCT_SLUG_DIGITAL_5_5X5_5_BOOK_20, PRODUCT_SLUG_DIGITAL_5_5X5_5_BOOK_32, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_40, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_40, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_40, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_40, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_40)
var DIGITAL_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_DIGITAL_PHOTOBOOK)
/**
 * Seventeen entries, including the three 8x8 sheet prints and the two square magnet sizes, which
 * SQUARE_PRINT_WITH_FIT_CENTER_PRODUCTS leaves out.
 */
var SQUARE_PRINT_PRODUCTS :List<String> = listOf("prints_4x4", "prints_3x3", PRODUCT_SLUG_PRINTS_3X3_PREMIUM, PRODUCT_SLUG_PRINTS_3X3_PRGLOSSY, PRODUCT_SLUG_PRINTS_2_3X3_5, PRODUCT_SLUG_PRINTS_2_3X3_5_PREMIUM,PRODUCT_SLUG_PRINTS_2_3X3_5_PRGLOSSY, PRODUCT_SLUG_PRINTS_4X4_PREMIUM,PRODUCT_SLUG_PRINTS_4X4_PREMIUM_GLOSSY, PRODUCT_SLUG_PRINTS_5_5X5_5, PRODUCT_SLUG_PRINTS_5_5X5_5_PREMIUM, PRODUCT_SLUG_PRINTS_5_5X5_5_PREMIUM_GLOSSY, "prints_8x8_sh_glossy", "prints_8x8_sh_matte", "prints_8x8_sh_pearl", PRODUCT_SLUG_MAGNET_2_75X2_75, PRODUCT_SLUG_MAGNET_3_75X3_75)
/**
 * Same square prints as SQUARE_PRINT_PRODUCTS without the 8x8 sheet prints and square magnets;
 * unlike FIT_CENTER_ASPECT_RATIO_PRODUCT it includes the three 2.3x3.5 prints.
 */
var SQUARE_PRINT_WITH_FIT_CENTER_PRODUCTS :List<String> = listOf("prints_4x4", "prints_3x3", "prints_3x3", PRODUCT_SLUG_PRINTS_3X3_PREMIUM, PRODUCT_SLUG_PRINTS_3X3_PRGLOSSY,  PRODUCT_SLUG_PRINTS_2_3X3_5, PRODUCT_SLUG_PRINTS_2_3X3_5_PREMIUM,PRODUCT_SLUG_PRINTS_2_3X3_5_PRGLOSSY,  PRODUCT_SLUG_PRINTS_4X4_PREMIUM,PRODUCT_SLUG_PRINTS_4X4_PREMIUM_GLOSSY, PRODUCT_SLUG_PRINTS_5_5X5_5, PRODUCT_SLUG_PRINTS_5_5X5_5_PREMIUM, PRODUCT_SLUG_PRINTS_5_5X5_5_PREMIUM_GLOSSY)
/**
 * 24 entries: six 4x6, six 5x7, three 6x8, four 8x10, three 12x18 and the two polaroid slugs, so
 * POLAROID_PRINT_PRODUCTS is contained in it.
 */
var PRINT_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_PRINTS_4X6, PRODUCT_SLUG_PRINTS_4X6_PREMIUM_GLOSSY,PRODUCT_SLUG_PRINTS_4X6_PREMIUM_MATTE, PRODUCT_SLUG_PRINTS_4X6_GLOSSY, PRODUCT_SLUG_PRINTS_4X6_MATTE, PRODUCT_SLUG_PRINTS_4X6_PEARL,
    PRODUCT_SLUG_PRINTS_5X7, PRODUCT_SLUG_PRINTS_5X7_PREMIUM_GLOSSY, PRODUCT_SLUG_PRINTS_5X7_PREMIUM_MATTE,PRODUCT_SLUG_PRINTS_5X7_GLOSSY, PRODUCT_SLUG_PRINTS_5X7_MATTE, PRODUCT_SLUG_PRINTS_5X7_PEARL,
    PRODUCT_SLUG_PRINTS_6X8_GLOSSY, PRODUCT_SLUG_PRINTS_6X8_MATTE, PRODUCT_SLUG_PRINTS_6X8_PEARL,
    PRODUCT_SLUG_PRINTS_8X10, PRODUCT_SLUG_PRINTS_8X10_GLOSSY, PRODUCT_SLUG_PRINTS_8X10_MATTE, PRODUCT_SLUG_PRINTS_8X10_PEARL,
    PRODUCT_SLUG_PRINTS_12X18_GLOSSY, PRODUCT_SLUG_PRINTS_12X18_MATTE, PRODUCT_SLUG_PRINTS_12X18_PEARL,
    PRODUCT_SLUG_POLAROID_PRINTS, PRODUCT_SLUG_POLAROID_PRINTS_PREMIUM)
var POLAROID_PRINT_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_POLAROID_PRINTS, PRODUCT_SLUG_POLAROID_PRINTS_PREMIUM)
var FELTBOARD_PRINT_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_FELT_BOARD_4X4, PRODUCT_SLUG_FELT_BOARD_4X4_PREMIUM)
/**
 * Nineteen entries: ten display and gift slugs, including planner_cal and make_a_book, then the
 * nine collection slugs.
 */
var DISPLAY_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_DISPLAY_DIY_PHOTO_DISPLAY,PRODUCT_SLUG_DISPLAY_HORIZONTAL_MAGNETIC_ROPE,PRODUCT_SLUG_DISPLAY_VERTICAL_MAGNETIC_ROPE,PRODUCT_SLUG_DISPLAY_WASHI_TAPE,PRODUCT_SLUG_DISPLAY_SINGLE_WASHI_TAPE,PRODUCT_SLUG_DISPLAY_WOODEN_DECORATIVE_CLIPS, PRODUCT_SLUG_STATIONERY_PLANNER_CAL, PRODUCT_SLUG_FACE_MASK,PRODUCT_SLUG_SPECIAL_GIFT, PRODUCT_SLUG_MAKE_A_BOOK,
    PRODUCT_SLUG_ALL_GOLD_COLLECTION_2x2, PRODUCT_SLUG_ALL_GOLD_COLLECTION_2x3, PRODUCT_SLUG_ALL_GOLD_COLLECTION_2x4, PRODUCT_SLUG_ALL_NUTS_COLLECTION_2x3, PRODUCT_SLUG_FLORENTINE_COLLECTION_2x4,
    PRODUCT_SLUG_INDIAN_ETHNIC_COLLECTION_3x4, PRODUCT_SLUG_INDIAN_ETHNIC_COLLECTION_4x4, PRODUCT_SLUG_MEGA_COLLECTION_3x6, PRODUCT_SLUG_MEGA_COLLECTION_4x8)

/**
 * Eight slugs, none of which appears in DISPLAY_PRODUCTS.
 */
var DISPLAY_PRODUCTS_NO_PREVIEW :List<String> = listOf(PRODUCT_SLUG_NO_PREVIEW_NAME_KEY_CHAIN_SQUARE, PRODUCT_SLUG_NO_PREVIEW_PET_TAG,PRODUCT_SLUG_NO_PREVIEW_DESK_MAT, PRODUCT_SLUG_NO_PREVIEW_LAPTOP_STICKER, PRODUCT_SLUG_NO_PREVIEW_NAME_KEY_CHAIN_CIRCLE, PRODUCT_SLUG_NO_PREVIEW_NAME_KEY_CHAIN_RECTANGLE, PRODUCT_SLUG_NO_PREVIEW_DESIGNER_WALL, PRODUCT_SLUG_NO_PREVIEW_CHILDREN_WALL)
/**
 * Despite the PRODUCT_TYPE_ prefix this is a list of slugs, not a const String, holding only
 * planner.
 */
var PRODUCT_TYPE_PLANNER :List<String> = listOf(PRODUCT_SLUG_STATIONERY_PLANNER)

/**
 * 54 entries: eleven posters, business cards with all finish and corner variants, invitations,
 * flyers, letterhead, eight T-shirt sizes and ten brochures.
 */
var CANVA_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_POSTER_11X17_GLOSSY, PRODUCT_SLUG_POSTER_11X17_LUSTRE, PRODUCT_SLUG_POSTER_11X17_MATTE, PRODUCT_SLUG_POSTER_11X17_PREMIUM_MATTE, PRODUCT_SLUG_POSTER_11X17_PREMIUM_GLOSSY,  PRODUCT_SLUG_POSTER_11X17_MAGNESTIC, PRODUCT_SLUG_POSTER_11X17_RESTICKABLE,
    PRODUCT_SLUG_POSTER_18X24_MATTE, PRODUCT_SLUG_POSTER_18X24_GLOSSY, PRODUCT_SLUG_POSTER_24X36_MATTE, PRODUCT_SLUG_POSTER_24X36_GLOSSY, PRODUCT_SLUG_BUSINESSCASRD_3_5X2_SINGLE,
    PRODUCT_SLUG_BUSINESSCARD_3_5X2_SINGLE_MATTE_, PRODUCT_SLUG_BUSINESSCARD_3_5X2_SINGLE_LUSTRE, PRODUCT_SLUG_BUSINESSCARD_3_5X2_SINGLE_NONTEARABLE,
    PRODUCT_SLUG_BUSINESSCASRD_3_5X2_DOUBLE, PRODUCT_SLUG_BUSINESSCARD_3_5X2_DOUBLE_MATTE, PRODUCT_SLUG_BUSINESSCARD_3_5X2_DOUBLE_LUSTRE, PRODUCT_SLUG_BUSINESSCARD_3_5X2_DOUBLE_NONTEARABLE,
    PRODUCT_SLUG_INVITATION_5_8X8_3_FLAT_LUSTRE, PRODUCT_SLUG_INVITATION_5_8X8_3_FLAT_MATTE,
    PRODUCT_SLUG_FLYERS_8_5X11_NOFOLD_GLOSSY, PRODUCT_SLUG_FLYERS_5_5X8_5_NONFOLD_GLOSSY, PRODUCT_SLUG_FLYERS_11X17_NONFOLD_GLOSSY_,
    PRODUCT_SLUG_LETTERHEAD_A4, PRODUCT_SLUG_INVITATION_5_8X8_3_ENVELOPE,PRODUCT_SLUG_TSHIRT_8X10_WHITE, PRODUCT_SLUG_TSHIRT_8X10_WHITE_XSMALL, PRODUCT_SLUG_TSHIRT_8X10_WHITE_SMALL, PRODUCT_SLUG_TSHIRT_8X10_WHITE_MEDIUM, PRODUCT_SLUG_TSHIRT_8X10_WHITE_LARGE, PRODUCT_SLUG_TSHIRT_8X10_WHITE_XLARGE, PRODUCT_SLUG_TSHIRT_8X10_WHITE_XXLARGE, PRODUCT_SLUG_TSHIRT_8X10_WHITE_3_XLARGE,
    PRODUCT_SLUG_BUSINESSCASRD_3_5X2_ROUNDED_CORNERS, PRODUCT_SLUG_BUSINESSCASRD_3_5X2_LEATHER_POUNCH,
    PRODUCT_SLUG_BROUCHER_8_3X5_8_BIOFOLD_GLOSSY, PRODUCT_SLUG_BROUCHER_11_7X8_3_BIOFOLD_GLOSSY, PRODUCT_SLUG_BROUCHER_16_5X11_7_BIOFOLD_GLOSSY,
    PRODUCT_SLUG_BROUCHER_8_3X5_8_TRIFOLD_GLOSSY, PRODUCT_SLUG_BROUCHER_11_7X8_3_TRIFOLD_GLOSSY, PRODUCT_SLUG_BROUCHER_16_5X11_7_TRIFOLD_GLOSSY,
    PRODUCT_SLUG_BROUCHER_8_3X5_8_ZFOLD_GLOSSY, PRODUCT_SLUG_BROUCHER_8_27X11_69_ZFOLD_GLOSSY, PRODUCT_SLUG_BROUCHER_ZFOLD_11_7X8_3_GLOSSY, PRODUCT_SLUG_BROUCHER_ZFOLD_16_5X11_7_GLOSSY,
    PRODUCT_SLUG_3_5X2_SINGLE_ROUNDED_CORNERS, PRODUCT_SLUG_3_5X2_DOUBLE_ROUNDED_CORNERS, PRODUCT_SLUG_3_5X2_DOUBLE_NONTEARABLE_ROUNDED_CORNERS, PRODUCT_SLUG_3_5X2_DOUBLE_LUSTRE_ROUNDED_CORNERS, PRODUCT_SLUG_3_5X2_DOUBLE_MATTE_ROUNDED_CORNERS, PRODUCT_SLUG_3_5X2_SINGLE_NONTEARABLE_ROUNDED_CORNERS, PRODUCT_SLUG_3_5X2_SINGLE_LUSTRE_ROUNDED_CORNERS, PRODUCT_SLUG_3_5X2_SINGLE_MATTE_ROUNDED_CORNERS)

var ZOOBOO_PRODUCTS :List<String> = listOf(PRODUCT_SLUG_8X8_STORYBOOK, PRODUCT_SLUG_5_5X5_5_STORYBOOK)

/**
 * Holds the same four values as BASIC_FRAME_PRODUCTS, written as literals.
 */
var PRODUCT_WITH_UPSELL_IMAGE :List<String> = listOf("framedprint_4_4", "framedprint_4_4_mat", "framedprint_5_5", "framedprint_5_5_mat")
/**
 * The trailing comma is allowed in Kotlin and adds no element; the three slugs are
 * DIGITAL_PRODUCTS' one plus EASY_BOOK_PRODUCTS_WITH_CREATION_RESTRICTION's two.
 */
var ALL_DIGITAL_PRODUCTS :List<String> = listOf("digital_photobook", "digital_5.5_book_20","digital_5.5_book_32", )

/**
 * Built with arrayListOf(), so it starts empty, and through the List type no element can be added
 * without a cast; until a new list is assigned, every membership test against it is false.
 */
var ALL_STICKER_PRODUCTS :List<String> = arrayListOf()
/**
 * Every slug in the other slug lists here also appears in this one, mostly as literals;
 * PRODUCT_SLUG_ZOOBOO and PRODUCT_BOOK_BACKGROUNDS do not.
 */
var ALL_PRODUCTS :List<String> = listOf("bagtag", "calendar_6x6", "calendar_6x6_prglossy", "calendar_6x6_prmatte", "calendar_6x8", "poster_calendar_12x18_restickable", "polaroid_prints_restickable", "prints_4x4_restickable", "prints_4x6_restickable", "tote_bag", "canvas_mounted_8x8_premium", "canvas_mounted_8x10_premium", "canvas_mounted_12x12_premium", "canvas_mounted_16x20_premium", "canvas_mounted_20x24_premium", "clipboard", "foldable_desk", "meal_planner", "name_board", "drawstring_bag", "pouch", "prints_5.5x5.5_restickable", "prints_5x7_restickable", "photo_cushion_cotton", "photo_puzzle", "photo_cushion_fur_magical_white", "photo_cushion_fur_snowy_white", "photo_cushion_fur_striking_red", "calendar_6x8_prglossy", "calendar_6x8_prmatte", "wall_mount", "wall_mount_portrait_prglossy", "wall_mount_portrait_prmatte", "wall_mount_landscape", "wall_mount_landscape_prglossy", "wall_mount_landscape_prmatte", "calendar_4.5x10", "calendar_4.5x10_prglossy", "calendar_4.5x10_prmatte", "calendar_goibibo", "calendar_goibibo_prglossy", "calendar_goibibo_prmatte", "magnet_calendar_6x8", "poster_calendar_12x18", "poster_calendar_12x18_prglossy", "poster_calendar_12x18_prmatte", "framedprint_4_4", "framedprint_4_4_mat", "framedprint_5_5", "framedprint_5_5_mat", "framedprint_6_4", "framedprint_6x8_4x6", "framedprint_7.5_5.5", "framedprint_7x9_5x7", "framedprint_10x12_8x10", "framedprint_colored_6_4", "framedprint_colored_6x8_4x6", "framedprint_colored_7.5_5.5", "framedprint_colored_7x9_5x7", "framedprint_colored_10x12_8x10", "framedprint_colored_6_4_mat", "framedprint_colored_6x8_4x6_mat", "framedprint_colored_7.5_5.5_mat", "framedprint_colored_7x9_5x7_mat", "framedprint_colored_10x12_8x10_mat",
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_1_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_1_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_1_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_1_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_1_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_2_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_2_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_2_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_2_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_2_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_3_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_3_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_3_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_3_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_3_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_4_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_4_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_4_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_4_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_4_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_5_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_5_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_5_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_5_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_5_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_6_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_6_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_6_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_6_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_6_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_7_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_7_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_7_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_7_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_7_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_8_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_8_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_8_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_8_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_8_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_9_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_9_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_9_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_9_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_9_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_10_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_10_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_10_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_10_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_10_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_11_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_11_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_11_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_11_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_11_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_12_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_12_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_12_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_12_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_12_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_13_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_13_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_13_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_13_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_13_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_14_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_14_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_14_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_14_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_14_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_15_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_15_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_15_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_15_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_15_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_16_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_16_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_16_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_16_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_16_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_17_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_17_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_17_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_17_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_17_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_18_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_18_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_18_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_18_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_18_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_19_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_19_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_19_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_19_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_19_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_20_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_20_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_20_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_20_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_20_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_21_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_21_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_21_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_21_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_21_16X20,
    PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_8x10, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_9x11, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_10x10, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_10x12, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_12x12, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_13x15, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_16x18,

    PRODUCT_SLUG_GIFT_CARD_AND_WRAP, "magnets_4x6", "poster_8x10", "poster_12x18", "poster_16x20", "poster_20x30", "canvas_mounted_8x8", "canvas_mounted_8x10", "canvas_mounted_12x12", "canvas_mounted_16x20", "canvas_mounted_20x24", "metal_4x4", "acrylic_print_4x4", "acrylic_print_4x6", "acrylic_print_5x7", "acrylic_print_6x6", "acrylic_print_8x8", "metal_4x6", "metal_5x7", "metal_6x6", "metal_8x8", "giftbox_metal_4x4", "enlargement_16x20", "fineart_prints_8x10", "fineart_prints_12x17", "fineart_prints_17x21", "enlargement_20x24", "enlargement_24x36", "enlargement_30x40", "whitemug", "black_mug", "colour_inside_mug", "magic_mug", "notebooks", "notebooks", PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_20, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_32, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_20, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_32, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_20, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_32, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_20, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_32, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_20, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_32, PRODUCT_SLUG_DIGITAL_5_5X5_5_BOOK_20, PRODUCT_SLUG_DIGITAL_5_5X5_5_BOOK_32, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_20, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_32, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_20, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_32, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_MATTE_20, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_MATTE_32, PRODUCT_SLUG_HARDCOVER_8X8_BOOK_20, PRODUCT_SLUG_HARDCOVER_8X8_BOOK_32, PRODUCT_SLUG_HARDCOVER_8X8_BOOK_PREMIUM_20, PRODUCT_SLUG_HARDCOVER_8X8_BOOK_PREMIUM_32, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_20, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_32, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_PREMIUM_20, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_PREMIUM_32, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_PREMIUM_MATTE_20, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_PREMIUM_MATTE_32, PRODUCT_SLUG_HARDCOVER_8X10_BOOK_20, PRODUCT_SLUG_HARDCOVER_8X10_BOOK_32, PRODUCT_SLUG_HARDCOVER_8X10_BOOK_PREMIUM_20, PRODUCT_SLUG_HARDCOVER_8X10_BOOK_PREMIUM_32, PRODUCT_SLUG_SOFTCOVER_10X8_BOOK_20, PRODUCT_SLUG_SOFTCOVER_10X8_BOOK_32, PRODUCT_SLUG_SOFTCOVER_10X8_BOOK_PREMIUM_20, PRODUCT_SLUG_SOFTCOVER_10X8_BOOK_PREMIUM_32, PRODUCT_SLUG_HARDCOVER_10X8_BOOK_20, PRODUCT_SLUG_HARDCOVER_10X8_BOOK_32, PRODUCT_SLUG_HARDCOVER_10X8_BOOK_PREMIUM_20, PRODUCT_SLUG_HARDCOVER_10X8_BOOK_PREMIUM_32, "layflat_10x8_book_20", "layflat_10x8_book_pearl_20", "layflat_10x8_book_32", "layflat_10x8_book_pearl_32", "digital_photobook", "prints_4x4", "prints_3x3", PRODUCT_SLUG_PRINTS_3X3_PREMIUM, PRODUCT_SLUG_PRINTS_3X3_PRGLOSSY,
    PRODUCT_SLUG_PRINTS_2_3X3_5, PRODUCT_SLUG_PRINTS_2_3X3_5_PREMIUM,PRODUCT_SLUG_PRINTS_2_3X3_5_PRGLOSSY,
    PRODUCT_SLUG_MAGNET_2_75X2_75, PRODUCT_SLUG_MAGNET_3_75X3_75, PRODUCT_SLUG_PRINTS_4X4_PREMIUM,PRODUCT_SLUG_PRINTS_4X4_PREMIUM_GLOSSY,
    PRODUCT_SLUG_PRINTS_5_5X5_5, PRODUCT_SLUG_PRINTS_5_5X5_5_PREMIUM, PRODUCT_SLUG_PRINTS_5_5X5_5_PREMIUM_GLOSSY, PRODUCT_SLUG_PRINTS_8X8_GLOSSY,
    PRODUCT_SLUG_PRINTS_8X8_MATTE, PRODUCT_SLUG_PRINTS_8X8_PEARL,
    PRODUCT_SLUG_PRINTS_4X6, PRODUCT_SLUG_PRINTS_4X6_PREMIUM_MATTE, PRODUCT_SLUG_PRINTS_4X6_PREMIUM_GLOSSY, PRODUCT_SLUG_PRINTS_4X6_GLOSSY, PRODUCT_SLUG_PRINTS_4X6_MATTE, PRODUCT_SLUG_PRINTS_4X6_PEARL, PRODUCT_SLUG_PRINTS_5X7,PRODUCT_SLUG_PRINTS_5X7_PREMIUM_MATTE,PRODUCT_SLUG_PRINTS_5X7_PREMIUM_GLOSSY, PRODUCT_SLUG_PRINTS_5X7_GLOSSY, PRODUCT_SLUG_PRINTS_5X7_MATTE, PRODUCT_SLUG_PRINTS_5X7_PEARL, PRODUCT_SLUG_PRINTS_6X8_GLOSSY, PRODUCT_SLUG_PRINTS_6X8_MATTE, PRODUCT_SLUG_PRINTS_6X8_PEARL, PRODUCT_SLUG_PRINTS_8X10, PRODUCT_SLUG_PRINTS_8X10_GLOSSY, PRODUCT_SLUG_PRINTS_8X10_MATTE, PRODUCT_SLUG_PRINTS_8X10_PEARL, PRODUCT_SLUG_PRINTS_12X18_GLOSSY, PRODUCT_SLUG_PRINTS_12X18_MATTE, PRODUCT_SLUG_PRINTS_12X18_PEARL, PRODUCT_SLUG_POLAROID_PRINTS, PRODUCT_SLUG_POLAROID_PRINTS_PREMIUM, PRODUCT_SLUG_FELT_BOARD_4X4, PRODUCT_SLUG_FELT_BOARD_4X4_PREMIUM, PRODUCT_SLUG_DISPLAY_DIY_PHOTO_DISPLAY, PRODUCT_SLUG_DISPLAY_HORIZONTAL_MAGNETIC_ROPE, PRODUCT_SLUG_DISPLAY_VERTICAL_MAGNETIC_ROPE, PRODUCT_SLUG_DISPLAY_WASHI_TAPE, PRODUCT_SLUG_DISPLAY_SINGLE_WASHI_TAPE, PRODUCT_SLUG_DISPLAY_WOODEN_DECORATIVE_CLIPS, PRODUCT_SLUG_STATIONERY_PLANNER, PRODUCT_SLUG_STATIONERY_PLANNER_CAL, PRODUCT_SLUG_FACE_MASK, PRODUCT_SLUG_SPECIAL_GIFT, PRODUCT_SLUG_POSTER_11X17_GLOSSY, PRODUCT_SLUG_POSTER_11X17_LUSTRE, PRODUCT_SLUG_POSTER_11X17_MATTE, PRODUCT_SLUG_POSTER_11X17_PREMIUM_MATTE, PRODUCT_SLUG_POSTER_11X17_PREMIUM_GLOSSY,  PRODUCT_SLUG_POSTER_11X17_MAGNESTIC, PRODUCT_SLUG_POSTER_11X17_RESTICKABLE, PRODUCT_SLUG_POSTER_18X24_MATTE, PRODUCT_SLUG_POSTER_18X24_GLOSSY, PRODUCT_SLUG_POSTER_24X36_MATTE, PRODUCT_SLUG_POSTER_24X36_GLOSSY, PRODUCT_SLUG_BUSINESSCASRD_3_5X2_SINGLE, PRODUCT_SLUG_BUSINESSCARD_3_5X2_SINGLE_MATTE_, PRODUCT_SLUG_BUSINESSCARD_3_5X2_SINGLE_LUSTRE, PRODUCT_SLUG_BUSINESSCARD_3_5X2_SINGLE_NONTEARABLE, PRODUCT_SLUG_BUSINESSCASRD_3_5X2_DOUBLE, PRODUCT_SLUG_BUSINESSCARD_3_5X2_DOUBLE_MATTE, PRODUCT_SLUG_BUSINESSCARD_3_5X2_DOUBLE_LUSTRE, PRODUCT_SLUG_BUSINESSCARD_3_5X2_DOUBLE_NONTEARABLE, PRODUCT_SLUG_INVITATION_5_8X8_3_FLAT_LUSTRE, PRODUCT_SLUG_INVITATION_5_8X8_3_FLAT_MATTE, PRODUCT_SLUG_FLYERS_8_5X11_NOFOLD_GLOSSY, PRODUCT_SLUG_FLYERS_5_5X8_5_NONFOLD_GLOSSY, PRODUCT_SLUG_FLYERS_11X17_NONFOLD_GLOSSY_, PRODUCT_SLUG_LETTERHEAD_A4, PRODUCT_SLUG_INVITATION_5_8X8_3_ENVELOPE,PRODUCT_SLUG_TSHIRT_8X10_WHITE, PRODUCT_SLUG_TSHIRT_8X10_WHITE_XSMALL, PRODUCT_SLUG_TSHIRT_8X10_WHITE_SMALL, PRODUCT_SLUG_TSHIRT_8X10_WHITE_MEDIUM, PRODUCT_SLUG_TSHIRT_8X10_WHITE_LARGE, PRODUCT_SLUG_TSHIRT_8X10_WHITE_XLARGE, PRODUCT_SLUG_TSHIRT_8X10_WHITE_XXLARGE, PRODUCT_SLUG_TSHIRT_8X10_WHITE_3_XLARGE,
    PRODUCT_SLUG_BUSINESSCASRD_3_5X2_ROUNDED_CORNERS, PRODUCT_SLUG_BUSINESSCASRD_3_5X2_LEATHER_POUNCH,
    PRODUCT_SLUG_BROUCHER_8_3X5_8_BIOFOLD_GLOSSY, PRODUCT_SLUG_BROUCHER_11_7X8_3_BIOFOLD_GLOSSY, PRODUCT_SLUG_BROUCHER_16_5X11_7_BIOFOLD_GLOSSY,
    PRODUCT_SLUG_BROUCHER_8_3X5_8_TRIFOLD_GLOSSY, PRODUCT_SLUG_BROUCHER_11_7X8_3_TRIFOLD_GLOSSY, PRODUCT_SLUG_BROUCHER_16_5X11_7_TRIFOLD_GLOSSY,
    PRODUCT_SLUG_BROUCHER_8_3X5_8_ZFOLD_GLOSSY, PRODUCT_SLUG_BROUCHER_8_27X11_69_ZFOLD_GLOSSY, PRODUCT_SLUG_BROUCHER_ZFOLD_11_7X8_3_GLOSSY, PRODUCT_SLUG_BROUCHER_ZFOLD_16_5X11_7_GLOSSY,
    PRODUCT_SLUG_3_5X2_SINGLE_ROUNDED_CORNERS, PRODUCT_SLUG_3_5X2_DOUBLE_ROUNDED_CORNERS, PRODUCT_SLUG_3_5X2_DOUBLE_NONTEARABLE_ROUNDED_CORNERS, PRODUCT_SLUG_3_5X2_DOUBLE_LUSTRE_ROUNDED_CORNERS, PRODUCT_SLUG_3_5X2_DOUBLE_MATTE_ROUNDED_CORNERS, PRODUCT_SLUG_3_5X2_SINGLE_NONTEARABLE_ROUNDED_CORNERS, PRODUCT_SLUG_3_5X2_SINGLE_LUSTRE_ROUNDED_CORNERS, PRODUCT_SLUG_3_5X2_SINGLE_MATTE_ROUNDED_CORNERS,
    PRODUCT_SLUG_3_5X2_SINGLE_ROUNDED_CORNERS, PRODUCT_SLUG_3_5X2_DOUBLE_ROUNDED_CORNERS,
    PRODUCT_SLUG_8X8_STORYBOOK, PRODUCT_SLUG_5_5X5_5_STORYBOOK,
    PRODUCT_SLUG_MAKE_A_BOOK,
    PRODUCT_SLUG_CALENDAR_RESTICTABLE, calendar_4x6_prmatte, calendar_4x6_prglossy, calendar_4x6,
    "nametag", "name_stickers", "water_bottle","insulated_water_bottle", "lunch_box",
    PRODUCT_SLUG_acrylic_print_8x10, PRODUCT_SLUG_acrylic_print_12x12, PRODUCT_SLUG_acrylic_print_12x15, PRODUCT_SLUG_acrylic_print_12x18, PRODUCT_SLUG_acrylic_print_16x20, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_7x9, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_8x10, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_9x9, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_9x11, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_11x11, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_12x14, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_15x17, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_17x20,
    PRODUCT_SLUG_FRAMED_PRINT_4X4_MATTE, PRODUCT_SLUG_FRAMED_PRINT_4X6_MATTE, PRODUCT_SLUG_FRAMED_PRINT_5_5X5_5_MATTE, PRODUCT_SLUG_FRAMED_PRINT_5X7_MATTE, PRODUCT_SLUG_FRAMED_PRINT_8X10_MATTE,
    PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_40, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_40, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_40, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_40, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_40,
    PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_40, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_MATTE_40, PRODUCT_SLUG_HARDCOVER_8X8_BOOK_40, PRODUCT_SLUG_HARDCOVER_8X8_BOOK_PREMIUM_40,
    PRODUCT_SLUG_SOFTCOVER_8x10_BOOK_PREMIUM_40, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_PREMIUM_MATTE_40, PRODUCT_SLUG_HARDCOVER_8X10_BOOK_PREMIUM_40, PRODUCT_SLUG_HARDCOVER_8X10_BOOK_40, PRODUCT_SLUG_HARDCOVER_10X8_BOOK_40, PRODUCT_SLUG_HARDCOVER_10X8_BOOK_PREMIUM_40,
    PRODUCT_SLUG_ALL_GOLD_COLLECTION_2x2, PRODUCT_SLUG_ALL_GOLD_COLLECTION_2x3, PRODUCT_SLUG_ALL_GOLD_COLLECTION_2x4, PRODUCT_SLUG_ALL_NUTS_COLLECTION_2x3, PRODUCT_SLUG_FLORENTINE_COLLECTION_2x4,
    PRODUCT_SLUG_INDIAN_ETHNIC_COLLECTION_3x4, PRODUCT_SLUG_INDIAN_ETHNIC_COLLECTION_4x4, PRODUCT_SLUG_MEGA_COLLECTION_3x6, PRODUCT_SLUG_MEGA_COLLECTION_4x8,
    PRODUCT_SLUG_NO_PREVIEW_NAME_KEY_CHAIN_SQUARE, PRODUCT_SLUG_NO_PREVIEW_PET_TAG,PRODUCT_SLUG_NO_PREVIEW_DESK_MAT, PRODUCT_SLUG_NO_PREVIEW_LAPTOP_STICKER, PRODUCT_SLUG_NO_PREVIEW_NAME_KEY_CHAIN_CIRCLE, PRODUCT_SLUG_NO_PREVIEW_NAME_KEY_CHAIN_RECTANGLE, PRODUCT_SLUG_NO_PREVIEW_DESIGNER_WALL, PRODUCT_SLUG_NO_PREVIEW_CHILDREN_WALL)
/**
 * Leaves out the display calendars, basic, classic and colored frames, gift wrap, home decor,
 * prints, CANVA_PRODUCTS, display and no-preview slugs, which ALL_PRODUCTS has.
 */
var PRODUCTS_WITH_CATEGORY_AND_THEME :List<String> = listOf("bagtag", "calendar_6x6", "calendar_6x6_prglossy", "calendar_6x6_prmatte", "calendar_6x8", PRODUCT_SLUG_CALENDAR_RESTICTABLE, calendar_4x6_prmatte, calendar_4x6_prglossy, calendar_4x6, PRODUCT_SLUG_CALENDAR_6X8_PREMIUM_GLOSSY, PRODUCT_SLUG_CALENDAR_6X8_PREMIUM_MATTE, PRODUCT_SLUG_CALENDAR_WALL_MOUNT_PORTRAIT, PRODUCT_SLUG_CALENDAR_WALL_MOUNT_PORTRAIT_PREMIUM_GLOSSY, PRODUCT_SLUG_CALENDAR_WALL_MOUNT_PORTRAIT_PREMIUM_MATTE, PRODUCT_SLUG_CALENDAR_WALL_MOUNT_LANDSCAPE,PRODUCT_SLUG_CALENDAR_WALL_MOUNT_LANDSCAPE_PREMIUM_GLOSSY, PRODUCT_SLUG_CALENDAR_WALL_MOUNT_LANDSCAPE_PREMIUM_MATTE, PRODUCT_SLUG_CALENDAR_4_5X10 , PRODUCT_SLUG_CALENDAR_4_5X10_PREMIUM_GLOSSY, PRODUCT_SLUG_CALENDAR_4_5X10_PREMIUM_MATTE, PRODUCT_SLUG_MAGNET_CALENDAR_6X8, PRODUCT_SLUG_POSTER_CALENDAR_12X18, PRODUCT_SLUG_POSTER_CALENDAR_12X18_PREMIUM_GLOSSY, PRODUCT_SLUG_POSTER_CALENDAR_12X18_PREMIUM_MATTE, "tote_bag", canvas_mounted_8x8_premium, canvas_mounted_8x10_premium, canvas_mounted_12x12_premium, canvas_mounted_16x20_premium, canvas_mounted_20x24_premium, clipboard, foldable_desk, meal_planner, name_board, PRODUCT_SLUG_DRAWSTRING_BAG, PRODUCT_SLUG_POUCH, "photo_cushion_cotton", PRODUCT_SLUG_PHOTO_PUZZLE, PRODUCT_SLUG_PILLOW_PHOTO_CUSHION_FUR_MAGICAL_WHITE, PRODUCT_SLUG_PILLOW_PHOTO_CUSHION_FUR_SNOWY_WHITE, PRODUCT_SLUG_PILLOW_PHOTO_CUSHION_FUR_STRIKING_RED, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_1_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_1_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_1_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_1_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_1_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_2_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_2_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_2_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_2_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_2_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_3_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_3_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_3_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_3_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_3_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_4_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_4_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_4_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_4_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_4_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_5_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_5_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_5_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_5_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_5_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_6_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_6_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_6_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_6_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_6_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_7_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_7_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_7_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_7_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_7_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_8_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_8_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_8_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_8_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_8_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_9_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_9_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_9_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_9_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_9_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_10_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_10_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_10_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_10_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_10_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_11_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_11_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_11_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_11_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_11_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_12_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_12_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_12_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_12_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_12_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_13_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_13_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_13_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_13_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_13_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_14_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_14_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_14_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_14_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_14_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_15_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_15_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_15_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_15_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_15_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_16_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_16_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_16_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_16_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_16_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_17_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_17_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_17_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_17_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_17_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_18_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_18_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_18_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_18_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_18_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_19_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_19_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_19_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_19_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_19_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_20_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_20_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_20_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_20_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_20_16X20,
    PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_21_8X8, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_21_8X10, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_21_12X15, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_21_12X18, PRODUCT_SLUG_THEMED_FRAMED_PRINT_STYLE_21_16X20,
    PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_8x10, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_9x11, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_10x10,
    PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_10x12, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_12x12, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_13x15, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_STYLE_16x18,
    "magnets_4x6", "poster_8x10", "poster_12x18", "poster_16x20", "poster_20x30", PRODUCT_SLUG_CANVAS_PRINTS_8X8, PRODUCT_SLUG_CANVAS_PRINTS_8X10, PRODUCT_SLUG_CANVAS_PRINTS_12X12, PRODUCT_SLUG_CANVAS_PRINTS_16X20, PRODUCT_SLUG_CANVAS_PRINTS_20X24, "metal_4x4", "acrylic_print_4x4", "acrylic_print_4x6", "acrylic_print_5x7", "acrylic_print_6x6", "acrylic_print_8x8", "metal_4x6", "metal_5x7", "metal_6x6", "metal_8x8", "giftbox_metal_4x4", "whitemug", "black_mug", "colour_inside_mug", "magic_mug", "notebooks", "notebooks", PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_20, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_32, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_20, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_32, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_20, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_32, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_20, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_32, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_20, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_32, PRODUCT_SLUG_DIGITAL_5_5X5_5_BOOK_20, PRODUCT_SLUG_DIGITAL_5_5X5_5_BOOK_32, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_20, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_32, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_20, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_32, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_MATTE_20, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_MATTE_32, PRODUCT_SLUG_HARDCOVER_8X8_BOOK_20, PRODUCT_SLUG_HARDCOVER_8X8_BOOK_32, PRODUCT_SLUG_HARDCOVER_8X8_BOOK_PREMIUM_20, PRODUCT_SLUG_HARDCOVER_8X8_BOOK_PREMIUM_32, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_20, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_32, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_PREMIUM_20, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_PREMIUM_32, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_PREMIUM_MATTE_20, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_PREMIUM_MATTE_32, PRODUCT_SLUG_HARDCOVER_8X10_BOOK_20, PRODUCT_SLUG_HARDCOVER_8X10_BOOK_32, PRODUCT_SLUG_HARDCOVER_8X10_BOOK_PREMIUM_20, PRODUCT_SLUG_HARDCOVER_8X10_BOOK_PREMIUM_32, PRODUCT_SLUG_SOFTCOVER_10X8_BOOK_20, PRODUCT_SLUG_SOFTCOVER_10X8_BOOK_32, PRODUCT_SLUG_SOFTCOVER_10X8_BOOK_PREMIUM_20, PRODUCT_SLUG_SOFTCOVER_10X8_BOOK_PREMIUM_32, PRODUCT_SLUG_HARDCOVER_10X8_BOOK_20, PRODUCT_SLUG_HARDCOVER_10X8_BOOK_32, PRODUCT_SLUG_HARDCOVER_10X8_BOOK_PREMIUM_20, PRODUCT_SLUG_HARDCOVER_10X8_BOOK_PREMIUM_32, PRODUCT_SLUG_LAYFLAT_10X8_BOOK_20_MATTE, PRODUCT_SLUG_LAYFLAT_10X8_BOOK_20_PEARL, PRODUCT_SLUG_LAYFLAT_10X8_BOOK_32_MATTE, PRODUCT_SLUG_LAYFLAT_10X8_BOOK_32_PEARL, "digital_photobook",
    "nametag", "name_stickers",  "water_bottle","insulated_water_bottle", "lunch_box",
    PRODUCT_SLUG_acrylic_print_8x10, PRODUCT_SLUG_acrylic_print_12x12, PRODUCT_SLUG_acrylic_print_12x15, PRODUCT_SLUG_acrylic_print_12x18, PRODUCT_SLUG_acrylic_print_16x20,
    PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_7x9, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_8x10, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_9x9, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_9x11, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_11x11, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_12x14, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_15x17, PRODUCT_SLUG_DESIGNER_FRAMED_PRINT_17x20,
    PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_40, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_40, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_40, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_40, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_40,
    PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_40, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_MATTE_40, PRODUCT_SLUG_HARDCOVER_8X8_BOOK_40, PRODUCT_SLUG_HARDCOVER_8X8_BOOK_PREMIUM_40,
    PRODUCT_SLUG_SOFTCOVER_8x10_BOOK_PREMIUM_40, PRODUCT_SLUG_SOFTCOVER_8X10_BOOK_PREMIUM_MATTE_40, PRODUCT_SLUG_HARDCOVER_8X10_BOOK_PREMIUM_40, PRODUCT_SLUG_HARDCOVER_8X10_BOOK_40, PRODUCT_SLUG_HARDCOVER_10X8_BOOK_40, PRODUCT_SLUG_HARDCOVER_10X8_BOOK_PREMIUM_40)

/**
 * Holds the seventeen 5.5 books, nine square prints and four 8x8 forty-page books; for example
 * hardcover_8x8_book_40 is here but not in PHOTO_BOOK_WITH_FIT_CENTER_PRODUCTS, and prints_2.3x3.5
 * is absent.
 */
var FIT_CENTER_ASPECT_RATIO_PRODUCT :List<String> = listOf(PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_20, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_32, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_20, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_32, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_20, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_32, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_20, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_32, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_20, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_32, PRODUCT_SLUG_DIGITAL_5_5X5_5_BOOK_20, PRODUCT_SLUG_DIGITAL_5_5X5_5_BOOK_32,"prints_4x4", "prints_3x3", PRODUCT_SLUG_PRINTS_3X3_PREMIUM, PRODUCT_SLUG_PRINTS_3X3_PRGLOSSY,PRODUCT_SLUG_PRINTS_4X4_PREMIUM,PRODUCT_SLUG_PRINTS_4X4_PREMIUM_GLOSSY,
    PRODUCT_SLUG_PRINTS_5_5X5_5, PRODUCT_SLUG_PRINTS_5_5X5_5_PREMIUM, PRODUCT_SLUG_PRINTS_5_5X5_5_PREMIUM_GLOSSY, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_40, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_40, PRODUCT_SLUG_SOFTCOVER_5_5X5_5_BOOK_PREMIUM_MATTE_40, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_40, PRODUCT_SLUG_HARDCOVER_5_5X5_5_BOOK_PREMIUM_40,
    PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_40, PRODUCT_SLUG_SOFTCOVER_8X8_BOOK_PREMIUM_MATTE_40, PRODUCT_SLUG_HARDCOVER_8X8_BOOK_40, PRODUCT_SLUG_HARDCOVER_8X8_BOOK_PREMIUM_40)
