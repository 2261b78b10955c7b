/*
 * Keeps the app's product ids as hard-coded string lists grouped by product family. It also holds
 * five mutable top-level values (two flags, locale, country code, currency) and six mutable id
 * lists. ProductCatalog and a few top-level aliases serve all of this. On first access, each
 * ProductCatalog list var takes the reference a top-level list holds at that moment, and after
 * that the two sides can be reassigned independently. ProductCatalog's getter-only vals, getX()
 * functions and the trailing aliases re-read those vars on every call. Each flag and code accessor
 * reads or writes one of the five top-level values, so one write shows under every name.
 */
package com.dordetro.utils

/**
 * Backing flag for ProductCatalog's active property, setActive and isSessionSavedCouponPending. It
 * starts false. The explicit get and set only read and store field, so it behaves as a plain
 * property, and logic added to these accessors would run for all three of those callers.
 */
var isEcomActive: Boolean = false
    get() = field
    set(value) {
        field = value
    }
/**
 * Backing flag for ProductCatalog's isEnabled and enabled properties, its isEnabled() and
 * setEnabled() functions, and isThemeFlow(). It starts false, so every one of those reports false
 * until some caller writes true through any of them.
 */
var configEnabled: Boolean = false
    get() = field
    set(value) {
        field = value
    }

/**
 * Backing string for localeCode, getLocaleCode, setLocaleCode and getSectionSlug in
 * ProductCatalog. It starts empty, and nothing in this file checks or normalises what is stored,
 * so a value written through one accessor is returned unchanged by the others.
 */
var locale: String = ""
    get() = field
    set(value) {
        field = value
    }
/**
 * Backing string for regionCode, getRegionCode, setRegionCode and getProductId in ProductCatalog.
 * A write through any one of these changes what all four return.
 */
var countryCode: String = ""
    get() = field
    set(value) {
        field = value
    }
/**
 * Backing string for currencyCode, getCurrencyCode and getThemeSlug in ProductCatalog. Inside the
 * object, only the currencyCode property setter writes it.
 */
var currency: String = ""
    get() = field
    set(value) {
        field = value
    }

/**
 * A one-id list that ProductCatalog.bagTagProducts starts from, and so bagtagSlugs and
 * getBagTagProducts too. Because this is a var, assigning a new list here after ProductCatalog has
 * been initialised leaves those members on the old list. The same holds for every top-level var
 * list that seeds ProductCatalog.
 */
var bagtagProducts = listOf("bagtag")

/**
 * The three landscape wall-mount ids. All three also appear in calendarAndWallMountIds, so any id
 * here passes a contains check on that list as well. This list seeds
 * ProductCatalog.wallMountLandscapeProducts.
 */
val wallMountIds = listOf(
    "wall_mount_landscape",
    "wall_mount_landscape_prglossy",
    "wall_mount_landscape_prmatte"
)

/**
 * Desk calendars and both wall-mount orientations, 19 ids. It seeds calendarAndWallMountProducts,
 * which displayCalendarProducts, calendarSlugs, getCalendarAndWallMountProducts and the top-level
 * calendarProducts alias all return.
 */
var calendarAndWallMountIds = listOf(
    "calendar_6x6",
    "calendar_6x6_prglossy",
    "calendar_6x6_prmatte",
    "calendar_6x8",
    "restickable_calendar_6x8",
    "calendar_4x6_prmatte",
    "calendar_4x6_prglossy",
    "calendar_4x6",
    "calendar_6x8_prglossy",
    "calendar_6x8_prmatte",
    "wall_mount",
    "wall_mount_portrait_prglossy",
    "wall_mount_portrait_prmatte",
    "wall_mount_landscape",
    "wall_mount_landscape_prglossy",
    "wall_mount_landscape_prmatte",
    "calendar_4.5x10",
    "calendar_4.5x10_prglossy",
    "calendar_4.5x10_prmatte"
)

/**
 * Three ids, none of them in calendarAndWallMountIds. This list seeds brandedCalendarProducts,
 * which glideProductSlugs and getGlideProductSlugs return as they are.
 */
var partnerCalendarIds = listOf(
    "calendar_goibibo",
    "calendar_goibibo_prglossy",
    "calendar_goibibo_prmatte"
)

/**
 * Four ids, none shared with calendarAndWallMountIds. This list seeds
 * magnetAndPosterCalendarProducts, which singlePrintCalendarSlugs returns.
 */
var magnetOrPosterCalendarIds = listOf(
    "magnet_calendar_6x8",
    "poster_calendar_12x18",
    "poster_calendar_12x18_prglossy",
    "poster_calendar_12x18_prmatte"
)

/**
 * Twenty ids in four groups of the same five sizes: plain, coloured, coloured with _mat, and plain
 * with _mat. framedPrintsIdsMat and framedPrintsIdsColored split exactly these 20 into two
 * disjoint halves of 10. This list seeds framedPrintProducts and the top-level framedPrintProducts
 * alias.
 */
var framedPrintsIds = listOf(
    "framedprint_6_4",
    "framedprint_6x8_4x6",
    "framedprint_7.5_5.5",
    "framedprint_7x9_5x7",
    "framedprint_10x12_8x10",
    "framedprint_colored_6_4",
    "framedprint_colored_6x8_4x6",
    "framedprint_colored_7.5_5.5",
    "framedprint_colored_7x9_5x7",
    "framedprint_colored_10x12_8x10",
    "framedprint_colored_6_4_mat",
    "framedprint_colored_6x8_4x6_mat",
    "framedprint_colored_7.5_5.5_mat",
    "framedprint_colored_7x9_5x7_mat",
    "framedprint_colored_10x12_8x10_mat",
    "framedprint_6_4_mat",
    "framedprint_6x8_4x6_mat",
    "framedprint_7.5_5.5_mat",
    "framedprint_7x9_5x7_mat",
    "framedprint_10x12_8x10_mat"
)

/**
 * The four square framed-print ids. None of them is in framedPrintsIds, and squareFramedPrintSkus
 * holds the same four in the same order.
 */
var squareFramedPrintsIds = listOf(
    "framedprint_4_4",
    "framedprint_4_4_mat",
    "framedprint_5_5",
    "framedprint_5_5_mat"
)

/**
 * The five plain framed-print ids followed by their five _mat forms, with no coloured id. Together
 * with framedPrintsIdsColored it covers framedPrintsIds exactly. It seeds framedPrintMatProducts.
 */
var framedPrintsIdsMat = listOf(
    "framedprint_6_4",
    "framedprint_6x8_4x6",
    "framedprint_7.5_5.5",
    "framedprint_7x9_5x7",
    "framedprint_10x12_8x10",
    "framedprint_6_4_mat",
    "framedprint_6x8_4x6_mat",
    "framedprint_7.5_5.5_mat",
    "framedprint_7x9_5x7_mat",
    "framedprint_10x12_8x10_mat"
)

/**
 * The five coloured framed-print ids followed by their five coloured _mat forms, the other half of
 * framedPrintsIds. It seeds colouredFramedPrintProducts.
 */
var framedPrintsIdsColored = listOf(
    "framedprint_colored_6_4",
    "framedprint_colored_6x8_4x6",
    "framedprint_colored_7.5_5.5",
    "framedprint_colored_7x9_5x7",
    "framedprint_colored_10x12_8x10",
    "framedprint_colored_6_4_mat",
    "framedprint_colored_6x8_4x6_mat",
    "framedprint_colored_7.5_5.5_mat",
    "framedprint_colored_7x9_5x7_mat",
    "framedprint_colored_10x12_8x10_mat"
)

/**
 * 120 ids. Six framed_prints styles and fifteen photo_frame finishes each come in the same five
 * sizes (8x8, 8x10, 12x15, 12x18, 16x20), giving 30 plus 75 ids. These are followed by the 15
 * frame_designer ids, which make up framedPrintsAndPhotoFramesMatIds. It seeds
 * framedPrintAndPhotoFrameProducts, read by themedFramedPrintSlugs and the top-level alias.
 */
var framedPrintsAndPhotoFramesIds = listOf(
    "framed_prints_style1_8x8",
    "framed_prints_style1_8x10",
    "framed_prints_style1_12x15",
    "framed_prints_style1_12x18",
    "framed_prints_style1_16x20",
    "framed_prints_style2_8x8",
    "framed_prints_style2_8x10",
    "framed_prints_style2_12x15",
    "framed_prints_style2_12x18",
    "framed_prints_style2_16x20",
    "framed_prints_style3_8x8",
    "framed_prints_style3_8x10",
    "framed_prints_style3_12x15",
    "framed_prints_style3_12x18",
    "framed_prints_style3_16x20",
    "framed_prints_style4_8x8",
    "framed_prints_style4_8x10",
    "framed_prints_style4_12x15",
    "framed_prints_style4_12x18",
    "framed_prints_style4_16x20",
    "framed_prints_style5_8x8",
    "framed_prints_style5_8x10",
    "framed_prints_style5_12x15",
    "framed_prints_style5_12x18",
    "framed_prints_style5_16x20",
    "framed_prints_style6_8x8",
    "framed_prints_style6_8x10",
    "framed_prints_style6_12x15",
    "framed_prints_style6_12x18",
    "framed_prints_style6_16x20",
    "photo_frame_distressed_8x8",
    "photo_frame_distressed_8x10",
    "photo_frame_distressed_12x15",
    "photo_frame_distressed_12x18",
    "photo_frame_distressed_16x20",
    "photo_frame_metallic_brush_8x8",
    "photo_frame_metallic_brush_8x10",
    "photo_frame_metallic_brush_12x15",
    "photo_frame_metallic_brush_12x18",
    "photo_frame_metallic_brush_16x20",
    "photo_frame_modern_wood_8x8",
    "photo_frame_modern_wood_8x10",
    "photo_frame_modern_wood_12x15",
    "photo_frame_modern_wood_12x18",
    "photo_frame_modern_wood_16x20",
    "photo_frame_natural_wood_8x8",
    "photo_frame_natural_wood_8x10",
    "photo_frame_natural_wood_12x15",
    "photo_frame_natural_wood_12x18",
    "photo_frame_natural_wood_16x20",
    "photo_frame_classic_achromatic_8x8",
    "photo_frame_classic_achromatic_8x10",
    "photo_frame_classic_achromatic_12x15",
    "photo_frame_classic_achromatic_12x18",
    "photo_frame_classic_achromatic_16x20",
    "photo_frame_imperial_wood_8x8",
    "photo_frame_imperial_wood_8x10",
    "photo_frame_imperial_wood_12x15",
    "photo_frame_imperial_wood_12x18",
    "photo_frame_imperial_wood_16x20",
    "photo_frame_metallic_lustre_8x8",
    "photo_frame_metallic_lustre_8x10",
    "photo_frame_metallic_lustre_12x15",
    "photo_frame_metallic_lustre_12x18",
    "photo_frame_metallic_lustre_16x20",
    "photo_frame_modern_chestnut_8x8",
    "photo_frame_modern_chestnut_8x10",
    "photo_frame_modern_chestnut_12x15",
    "photo_frame_modern_chestnut_12x18",
    "photo_frame_modern_chestnut_16x20",
    "photo_frame_modern_vogue_8x8",
    "photo_frame_modern_vogue_8x10",
    "photo_frame_modern_vogue_12x15",
    "photo_frame_modern_vogue_12x18",
    "photo_frame_modern_vogue_16x20",
    "photo_frame_natural_grooves_8x8",
    "photo_frame_natural_grooves_8x10",
    "photo_frame_natural_grooves_12x15",
    "photo_frame_natural_grooves_12x18",
    "photo_frame_natural_grooves_16x20",
    "photo_frame_rustic_vibe_8x8",
    "photo_frame_rustic_vibe_8x10",
    "photo_frame_rustic_vibe_12x15",
    "photo_frame_rustic_vibe_12x18",
    "photo_frame_rustic_vibe_16x20",
    "photo_frame_urban_touch_8x8",
    "photo_frame_urban_touch_8x10",
    "photo_frame_urban_touch_12x15",
    "photo_frame_urban_touch_12x18",
    "photo_frame_urban_touch_16x20",
    "photo_frame_vintage_vibe_8x8",
    "photo_frame_vintage_vibe_8x10",
    "photo_frame_vintage_vibe_12x15",
    "photo_frame_vintage_vibe_12x18",
    "photo_frame_vintage_vibe_16x20",
    "photo_frame_classic_thin_wood_8x8",
    "photo_frame_classic_thin_wood_8x10",
    "photo_frame_classic_thin_wood_12x15",
    "photo_frame_classic_thin_wood_12x18",
    "photo_frame_classic_thin_wood_16x20",
    "photo_frame_classic_wood_8x8",
    "photo_frame_classic_wood_8x10",
    "photo_frame_classic_wood_12x15",
    "photo_frame_classic_wood_12x18",
    "photo_frame_classic_wood_16x20",
    "frame_designer_mat_8x10_4x6",
    "frame_designer_mat_9x11_5x7",
    "frame_designer_mat_10x10_6x6",
    "frame_designer_mat_10x12_6x8",
    "frame_designer_mat_12x12_8x8",
    "frame_designer_mat_13x15_8x10",
    "frame_designer_mat_16x18_10x12",
    "frame_designer_7.5x9.5_4x6",
    "frame_designer_8.5x10.5_5x7",
    "frame_designer_9.5x9.5_6x6",
    "frame_designer_9.5x11.5_6x8",
    "frame_designer_11.5x11.5_8x8",
    "frame_designer_12.5x14.5_8x10",
    "frame_designer_15x17_10x12",
    "frame_designer_17x20_12x15"
)

/**
 * The last 15 ids of framedPrintsAndPhotoFramesIds in the same order: seven containing _mat and
 * eight without. It seeds frameDesignerMatProducts, which themedFramedPrintVariantSlugs and
 * getFrameDesignerMatProducts return.
 */
var framedPrintsAndPhotoFramesMatIds = listOf(
    "frame_designer_mat_8x10_4x6",
    "frame_designer_mat_9x11_5x7",
    "frame_designer_mat_10x10_6x6",
    "frame_designer_mat_10x12_6x8",
    "frame_designer_mat_12x12_8x8",
    "frame_designer_mat_13x15_8x10",
    "frame_designer_mat_16x18_10x12",
    "frame_designer_7.5x9.5_4x6",
    "frame_designer_8.5x10.5_5x7",
    "frame_designer_9.5x9.5_6x6",
    "frame_designer_9.5x11.5_6x8",
    "frame_designer_11.5x11.5_8x8",
    "frame_designer_12.5x14.5_8x10",
    "frame_designer_15x17_10x12",
    "frame_designer_17x20_12x15"
)

/**
 * A one-id list that seeds ProductCatalog.giftcardWrapProducts.
 */
var giftCardWrapProducts = listOf("giftcard_wrap")

/**
 * Its one id is also in posterCanvasAndPersonalizedItemProducts, so it is returned by giftSlugs as
 * well as by magnetProducts.
 */
var magnetsProducts = listOf("magnets_4x6")

/**
 * The five mounted-canvas sizes. All of them also appear in
 * posterCanvasAndPersonalizedItemProducts, while their _premium forms sit in
 * personalizedItemProducts instead. It seeds canvasMountedProducts.
 */
var canvasProducts = listOf(
    "canvas_mounted_8x8",
    "canvas_mounted_8x10",
    "canvas_mounted_12x12",
    "canvas_mounted_16x20",
    "canvas_mounted_20x24"
)

/**
 * 26 ids covering magnets, posters, mounted canvases, metal and acrylic prints and the metal gift
 * box. It seeds posterCanvasMetalAcrylicProducts, which giftSlugs returns.
 */
var posterCanvasAndPersonalizedItemProducts = listOf(
    "magnets_4x6",
    "canvas_mounted_8x8",
    "poster_8x10",
    "poster_12x18",
    "poster_16x20",
    "poster_20x30",
    "canvas_mounted_8x10",
    "canvas_mounted_12x12",
    "canvas_mounted_16x20",
    "canvas_mounted_20x24",
    "metal_4x4",
    "acrylic_print_4x4",
    "acrylic_print_4x6",
    "acrylic_print_5x7",
    "acrylic_print_6x6",
    "acrylic_print_8x8",
    "metal_4x6",
    "metal_5x7",
    "metal_6x6",
    "metal_8x8",
    "giftbox_metal_4x4",
    "acrylic_print_8x10",
    "acrylic_print_12x12",
    "acrylic_print_12x15",
    "acrylic_print_12x18",
    "acrylic_print_16x20"
)

/**
 * Four enlargement sizes and three fine-art print sizes. homeDecorSlugs places these seven first,
 * ahead of the cushion ids.
 */
var enlargementPrintIds = listOf(
    "enlargement_16x20",
    "enlargement_20x24",
    "enlargement_24x36",
    "enlargement_30x40",
    "fineart_prints_8x10",
    "fineart_prints_12x17",
    "fineart_prints_17x21"
)

/**
 * The four mug ids. They seed mugProducts, which mugSlugs and getMugProducts return.
 */
var mugAndBottleProductsIds = listOf(
    "whitemug", "black_mug",
    "colour_inside_mug", "magic_mug"
)

/**
 * Four cushion ids. homeDecorSlugs appends them after the seven enlargement ids, so that call
 * returns 7 + 4 = 11 entries, with the first cushion id at index 7.
 */
val cushionProductsIds = listOf(
    "photo_cushion_cotton",
    "photo_cushion_fur_magical_white",
    "photo_cushion_fur_snowy_white",
    "photo_cushion_fur_striking_red"
)

/**
 * It holds only photo_puzzle; the feltboard ids live in feltboardProducts. It seeds
 * photoPuzzleProducts.
 */
val photoPuzzleAndFeltboardProducts = listOf("photo_puzzle")

/**
 * A top-level val that shares its name with a ProductCatalog member. That is why the object refers
 * to it with the package name when seeding its own personalizedItemProducts.
 */
val personalizedItemProducts = listOf(
    "tote_bag",
    "canvas_mounted_8x8_premium",
    "canvas_mounted_8x10_premium",
    "canvas_mounted_12x12_premium",
    "canvas_mounted_16x20_premium",
    "canvas_mounted_20x24_premium",
    "clipboard",
    "foldable_desk",
    "meal_planner",
    "name_board",
    "drawstring_bag",
    "pouch",
    "custom_pouch",
    "nametag",
    "name_stickers",
    "water_bottle",
    "insulated_water_bottle",
    "lunch_box",
    "personalized_water_bottle",
    "designer_tote_bag",
    "custom_pencils",
    "acrylic_letter_tags",
    "custom_pouch",
    "iron_on_labels",
    "personalized_name_slips",
    "art_frame"
)

/**
 * It seeds ProductCatalog.notebookProducts, which notebookSlugs and getNotebookProducts return.
 */
var plannerAndNoteBooksProducts = listOf("notebooks", "notebooks")

/**
 * 17 square 5.5 book ids in softcover, hardcover and digital, with 20, 32 and 40 variants.
 * squareBook55Products holds the same 17 in the same order. It seeds photobook55Products, and
 * ProductCatalog filters it once to build softcover55BookProducts.
 */
var book55Products = listOf(
    "softcover_5.5_book_20",
    "softcover_5.5_book_32",
    "softcover_5.5_book_premium_20",
    "softcover_5.5_book_premium_32",
    "softcover_5.5_book_prmatte_20",
    "softcover_5.5_book_prmatte_32",
    "hardcover_5.5_book_20",
    "hardcover_5.5_book_32",
    "hardcover_5.5_book_premium_20",
    "hardcover_5.5_book_premium_32",
    "digital_5.5_book_20",
    "digital_5.5_book_32",
    "softcover_5.5_book_40",
    "softcover_5.5_book_premium_40",
    "softcover_5.5_book_prmatte_40",
    "hardcover_5.5_book_40",
    "hardcover_5.5_book_premium_40"
)

/**
 * The two digital 5.5 book ids. Both also appear in book55Products, bookProducts, smallPackIds and
 * digitalBookSetIds. It is a top-level val whose name is shared with a ProductCatalog member.
 */
val digitalBook55Products = listOf("digital_5.5_book_20", "digital_5.5_book_32")

// 10x8lf
var layflatProducts = listOf(
    "layflat_10x8_book_20",
    "layflat_10x8_book_32",
    "layflat_10x8_book_pearl_20",
    "layflat_10x8_book_pearl_32"
)

/**
 * 59 ids across the 5.5, 8x8, 8x10, 10x8 and layflat formats, including all of book55Products and
 * layflatProducts, with the 40-page ids grouped at the end. It seeds allBookProducts, which
 * photoBookSlugs, getAllBookProducts and getBookProductSlugs return.
 */
var bookProducts = listOf(
    "softcover_5.5_book_20",
    "softcover_5.5_book_32",
    "softcover_5.5_book_premium_20",
    "softcover_5.5_book_premium_32",
    "softcover_5.5_book_prmatte_20",
    "softcover_5.5_book_prmatte_32",
    "hardcover_5.5_book_20",
    "hardcover_5.5_book_32",
    "hardcover_5.5_book_premium_20",
    "hardcover_5.5_book_premium_32",
    "digital_5.5_book_20",
    "digital_5.5_book_32",
    "softcover_8x8_book_20",
    "softcover_8x8_book_32",
    "softcover_8x8_book_premium_20",
    "softcover_8x8_book_premium_32",
    "hardcover_8x8_book_20",
    "hardcover_8x8_book_32",
    "hardcover_8x8_book_premium_20",
    "hardcover_8x8_book_premium_32",
    "softcover_8x8_book_prmatte_20",
    "softcover_8x8_book_prmatte_32",
    "softcover_8x10_book_20",
    "softcover_8x10_book_32",
    "softcover_8x10_book_premium_20",
    "softcover_8x10_book_premium_32",
    "softcover_8x10_book_prmatte_20",
    "softcover_8x10_book_prmatte_32",
    "hardcover_8x10_book_20",
    "hardcover_8x10_book_32",
    "hardcover_8x10_book_premium_20",
    "hardcover_8x10_book_premium_32",
    "softcover_10x8_book_20",
    "softcover_10x8_book_32",
    "softcover_10x8_book_premium_20",
    "softcover_10x8_book_premium_32",
    "hardcover_10x8_book_20",
    "hardcover_10x8_book_32",
    "hardcover_10x8_book_premium_20",
    "hardcover_10x8_book_premium_32",
    "layflat_10x8_book_20",
    "layflat_10x8_book_32",
    "layflat_10x8_book_pearl_20",
    "layflat_10x8_book_pearl_32",
    "softcover_5.5_book_40",
    "softcover_5.5_book_premium_40",
    "softcover_5.5_book_prmatte_40",
    "hardcover_5.5_book_40",
    "hardcover_5.5_book_premium_40",
    "softcover_8x8_book_premium_40",
    "softcover_8x8_book_prmatte_40",
    "hardcover_8x8_book_40",
    "hardcover_8x8_book_premium_40",
    "softcover_8x10_book_premium_40",
    "softcover_8x10_book_prmatte_40",
    "hardcover_8x10_book_premium_40",
    "hardcover_8x10_book_40",
    "hardcover_10x8_book_40",
    "hardcover_10x8_book_premium_40"
)

/**
 * It seeds easyBookProducts. Because it is a separate list object from book55Products, reassigning
 * book55Products does not affect it.
 */
val squareBook55Products = listOf(
    "softcover_5.5_book_20",
    "softcover_5.5_book_32",
    "softcover_5.5_book_premium_20",
    "softcover_5.5_book_premium_32",
    "softcover_5.5_book_prmatte_20",
    "softcover_5.5_book_prmatte_32",
    "hardcover_5.5_book_20",
    "hardcover_5.5_book_32",
    "hardcover_5.5_book_premium_20",
    "hardcover_5.5_book_premium_32",
    "digital_5.5_book_20",
    "digital_5.5_book_32",
    "softcover_5.5_book_40",
    "softcover_5.5_book_premium_40",
    "softcover_5.5_book_prmatte_40",
    "hardcover_5.5_book_40",
    "hardcover_5.5_book_premium_40"
)

/**
 * One id. With digitalBook55Products it makes up the contents of digitalBookSetIds. It seeds
 * digitalPhotobookProducts, which photoBookVariantSlugs returns.
 */
var digitalBookProducts=listOf("digital_photobook")

/**
 * 17 ids: the small square and 2.3x3.5 prints, the 8x8 sh prints and two small magnet sizes. It
 * shares no id with mediumPrintsProducts. It seeds ProductCatalog.printProducts, which printSlugs
 * returns.
 */
var printProducts = listOf(
    "prints_4x4",
    "prints_3x3",
    "prints_3x3_premium",
    "prints_3x3_prglossy",
    "prints_2.3x3.5",
    "prints_2.3x3.5_premium",
    "prints_2.3x3.5_prgloss",
    "prints_4x4_premium",
    "prints_4x4_prglossy",
    "prints_5.5x5.5",
    "prints_5.5x5.5_premium",
    "prints_5.5x5.5_prglossy",
    "prints_8x8_sh_glossy",
    "prints_8x8_sh_matte",
    "prints_8x8_sh_pearl",
    "magnets_2.75x2.75", "magnets_3.75x3.75"
)

private val smallPrintsProducts = listOf(
    "prints_4x4",
    "prints_3x3",
    "prints_3x3",
    "prints_3x3_premium",
    "prints_3x3_prglossy",
    "prints_2.3x3.5",
    "prints_2.3x3.5_premium",
    "prints_2.3x3.5_prgloss",
    "prints_4x4_premium",
    "prints_4x4_prglossy",
    "prints_5.5x5.5",
    "prints_5.5x5.5_premium",
    "prints_5.5x5.5_prglossy"
)

/**
 * 24 ids, from 4x6 up to 12x18 prints, ending with the two polaroid ids. It seeds
 * standardPrintProducts, which printVariantSlugs returns.
 */
var mediumPrintsProducts = listOf(
    "prints_4x6",
    "prints_4x6_prglossy",
    "prints_4x6_premium",
    "prints_4x6_sh_glossy",
    "prints_4x6_sh_matte",
    "prints_4x6_sh_pearl",
    "prints_5x7",
    "prints_5x7_prglossy",
    "prints_5x7_premium",
    "prints_5x7_sh_glossy",
    "prints_5x7_sh_matte",
    "prints_5x7_sh_pearl",
    "prints_6x8_sh_glossy",
    "prints_6x8_sh_matte",
    "prints_6x8_sh_pearl",
    "prints_8x10",
    "prints_8x10_sh_glossy",
    "prints_8x10_sh_matte",
    "prints_8x10_sh_pearl",
    "prints_12x18_sh_glossy",
    "prints_12x18_sh_matte",
    "prints_12x18_sh_pearl",
    "polaroid_prints",
    "polaroid_prints_premium"
)

/**
 * The same two ids that end mediumPrintsProducts. It seeds polaroidPrintProducts.
 */
val polaroidPrintsProducts = listOf("polaroid_prints", "polaroid_prints_premium")

/**
 * Two feltboard ids. They seed ProductCatalog.feltboardProducts, which feltboardPrintSlugs
 * returns.
 */
var feltboardProducts = listOf("feltboard_4x4", "feltboard_4x4_premium")

/**
 * 21 ids, among them the collection packs, planner_cal, make_a_book and the skins. It seeds
 * ProductCatalog.miscellaneousProducts, which editExcludedSlugs returns.
 */
var miscellaneousProducts = listOf(
    "diy_photo_display",
    "horizontal_magnetic_rope",
    "vertical_magnetic_rope",
    "washi_tape",
    "single_washi_tape",
    "wooden_decorative_clips",
    "planner_cal",
    "face_mask",
    "special_gift", "make_a_book", "all_gold_collection_2x2",
    "all_gold_collection_2x3", "all_gold_collection_2x4",
    "all_nuts_collection_2x3", "florentine_collection_2x4", "indian_ethnic_collection_3x4",
    "indian_ethnic_collection_4x4", "mega_collections_3x6", "mega_collections_4x8",
    "mobile_skin",
    "laptop_skins"
)

/**
 * Nine keychain, tag, mat, sticker and wall-clock ids. They seed
 * ProductCatalog.keychainAndClockProducts, which editRestrictedSlugs returns.
 */
var keychainAndClockProducts = listOf(
    "name_keychains_square",
    "pet_tags",
    "custom_designer_keychains",
    "desk_mats",
    "laptop_stickers",
    "name_keychains_circle",
    "name_keychains_rectangle",
    "designer_wall_clocks",
    "childrens_wall_clocks"
)

/**
 * Two planner ids; planner_cal is kept in miscellaneousProducts, not here. This list seeds
 * plannerProducts, which displayPlannerSlugs, getPlannerProducts and the top-level plannerProducts
 * alias return.
 */
var planners = listOf("planner", "2025_year_planner")

/**
 * Posters, business cards, invitations, flyers, letterhead, T-shirt sizes and brochures. It seeds
 * ProductCatalog.stationeryProducts, which notebookVariantSlugs returns.
 */
var stationeryProducts = listOf(
    "poster_11x17_glossy",
    "poster_11x17_lustre",
    "poster_11x17_matte",
    "poster_11x17_premiummatte",
    "poster_11x17_premiumglossy",
    "poster_11x17_magnetic",
    "poster_11x17_restickable",
    "poster_18x24_matte",
    "poster_18x24_glossy",
    "poster_24x36_matte",
    "poster_24x36_glossy",
    "businesscard_3.5x2_single",
    "businesscard_3.5x2_single_matte",
    "businesscard_3.5x2_single_lustre",
    "businesscard_3.5x2_single_nontearable",
    "businesscard_3.5x2_double",
    "businesscard_3.5x2_double_matte",
    "businesscard_3.5x2_double_lustre",
    "businesscard_3.5x2_double_nontearable",
    "invitation_5.8x8.3_flat_lustre",
    "invitation_5.8x8.3_flat_matte",
    "flyers_8.5x11_nofold_glossy",
    "flyers_5.5x8.5_nofold_glossy",
    "flyers_11x17_nofold_glossy",
    "letterhead_a4",
    "invitation_5.8x8.3_envelope",
    "tshirt_8x10_white",
    "tshirt_8x10_white_xsmall",
    "tshirt_8x10_white_small",
    "tshirt_8x10_white_medium",
    "tshirt_8x10_white_large",
    "tshirt_8x10_white_xlarge",
    "tshirt_8x10_white_xxlarge",
    "tshirt_8x10_white_3xlarge",
    "businesscard_3.5x2_rounded_corners",
    "businesscard_3.5x2_leather_pouch",
    "brochure_8.3x5.8_bifold_glossy",
    "brochure_11.7x8.3_bifold_glossy",
    "brochure_16.5x11.7_bifold_glossy",
    "brochure_8.3x5.8_trifold_glossy",
    "brochure_11.7x8.3_trifold_glossy",
    "brochure_16.5x11.7_trifold_glossy",
    "brochure_8.3x5.8_zfold_glossy",
    "broucher_8.27x11.69_zfold_glossy",
    "brochure_11.7x8.3_zfold_glossy",
    "brochure_16.5x11.7_zfold_glossy",
    "businesscard_3.5x2_single_rounded_corners",
    "businesscard_3.5x2_double_rounded_corners",
    "businesscard_3.5x2_double_nontearable_rounded_corners",
    "businesscard_3.5x2_double_lustre_rounded_corners",
    "businesscard_3.5x2_double_matte_rounded_corners",
    "businesscard_3.5x2_single_nontearable_rounded_corners",
    "businesscard_3.5x2_single_lustre_rounded_corners",
    "businesscard_3.5x2_single_matte_rounded_corners"
)

var storybookProducts = listOf("8x8_storybook", "5.5x5.5_storybook")

var squareFramedPrintSkus = listOf(
    "framedprint_4_4",
    "framedprint_4_4_mat",
    "framedprint_5_5",
    "framedprint_5_5_mat"
)

/**
 * The ids of digitalBookProducts followed by those of digitalBook55Products, written out instead
 * of concatenated, so editing those two lists does not change this one. It seeds
 * digitalBookSetProducts. All three ids also appear in the list allProducts starts from.
 */
var digitalBookSetIds = listOf("digital_photobook", "digital_5.5_book_20", "digital_5.5_book_32")

/**
 * Starts empty. ProductCatalog.cartProducts is initialised to this same list object typed as
 * read-only, so adds and removes made here show through cartProducts until either var is
 * reassigned.
 */
var cartIds = mutableListOf<String>()

/**
 * Starts empty and is shared by reference with ProductCatalog.wishlistProducts. Changes made here
 * therefore also show through themeSlugs, getThemeSlugs, getWishlistProducts and the top-level
 * wishlistProducts alias.
 */
var wishlistIds = mutableListOf<String>()

var recentIds = mutableListOf<String>()

/**
 * Starts empty and is shared by reference with ProductCatalog.pendingProducts, which the top-level
 * savedCouponProducts alias returns.
 */
var pendingIds = mutableListOf<String>()

/**
 * Starts empty and is shared by reference with ProductCatalog.cachedProducts and
 * getCachedProducts.
 */
var cachedIds = mutableListOf<String>()

var sortedState = mutableListOf<String>()

/**
 * This list is kept by hand rather than built from the category lists above. Some ids appear only
 * here, such as the restickable prints, planners_and_journals, custom_wall_clocks and
 * pencils_with_names. A new SKU therefore has to be added here as well as to its category list.
 */
var MerchandiseFulllDetilsSkus = listOf(
    "bagtag",
    "calendar_6x6",
    "calendar_6x6_prglossy",
    "calendar_6x6_prmatte",
    "calendar_6x8",
    "restickable_calendar_6x8",
    "calendar_4x6_prmatte",
    "calendar_4x6_prglossy",
    "calendar_4x6",
    "poster_calendar_12x18_restickable",
    "polaroid_prints_restickable",
    "prints_4x4_restickable",
    "prints_4x6_restickable",
    "tote_bag",
    "canvas_mounted_8x8_premium",
    "canvas_mounted_8x10_premium",
    "canvas_mounted_12x12_premium",
    "canvas_mounted_16x20_premium",
    "canvas_mounted_20x24_premium",
    "clipboard",
    "foldable_desk",
    "meal_planner",
    "name_board",
    "drawstring_bag",
    "pouch",
    "custom_pouch",
    "designer_tote_bag",
    "prints_5.5x5.5_restickable",
    "prints_5x7_restickable",
    "photo_cushion_cotton",
    "photo_puzzle",
    "photo_cushion_fur_magical_white",
    "photo_cushion_fur_snowy_white",
    "photo_cushion_fur_striking_red",
    "calendar_6x8_prglossy",
    "calendar_6x8_prmatte",
    "wall_mount",
    "wall_mount_portrait_prglossy",
    "wall_mount_portrait_prmatte",
    "wall_mount_landscape",
    "wall_mount_landscape_prglossy",
    "wall_mount_landscape_prmatte",
    "calendar_4.5x10",
    "calendar_4.5x10_prglossy",
    "calendar_4.5x10_prmatte",
    "calendar_goibibo",
    "calendar_goibibo_prglossy",
    "calendar_goibibo_prmatte",
    "magnet_calendar_6x8",
    "poster_calendar_12x18",
    "poster_calendar_12x18_prglossy",
    "poster_calendar_12x18_prmatte",
    "framedprint_4_4",
    "framedprint_4_4_mat",
    "framedprint_5_5",
    "framedprint_5_5_mat",
    "framedprint_6_4",
    "framedprint_6x8_4x6",
    "framedprint_7.5_5.5",
    "framedprint_7x9_5x7",
    "framedprint_10x12_8x10",
    "framedprint_colored_6_4",
    "framedprint_colored_6x8_4x6",
    "framedprint_colored_7.5_5.5",
    "framedprint_colored_7x9_5x7",
    "framedprint_colored_10x12_8x10",
    "framedprint_colored_6_4_mat",
    "framedprint_colored_6x8_4x6_mat",
    "framedprint_colored_7.5_5.5_mat",
    "framedprint_colored_7x9_5x7_mat",
    "framedprint_colored_10x12_8x10_mat",
    "framed_prints_style1_8x8",
    "framed_prints_style1_8x10",
    "framed_prints_style1_12x15",
    "framed_prints_style1_12x18",
    "framed_prints_style1_16x20",
    "framed_prints_style2_8x8",
    "framed_prints_style2_8x10",
    "framed_prints_style2_12x15",
    "framed_prints_style2_12x18",
    "framed_prints_style2_16x20",
    "framed_prints_style3_8x8",
    "framed_prints_style3_8x10",
    "framed_prints_style3_12x15",
    "framed_prints_style3_12x18",
    "framed_prints_style3_16x20",
    "framed_prints_style4_8x8",
    "framed_prints_style4_8x10",
    "framed_prints_style4_12x15",
    "framed_prints_style4_12x18",
    "framed_prints_style4_16x20",
    "framed_prints_style5_8x8",
    "framed_prints_style5_8x10",
    "framed_prints_style5_12x15",
    "framed_prints_style5_12x18",
    "framed_prints_style5_16x20",
    "framed_prints_style6_8x8",
    "framed_prints_style6_8x10",
    "framed_prints_style6_12x15",
    "framed_prints_style6_12x18",
    "framed_prints_style6_16x20",
    "photo_frame_distressed_8x8",
    "photo_frame_distressed_8x10",
    "photo_frame_distressed_12x15",
    "photo_frame_distressed_12x18",
    "photo_frame_distressed_16x20",
    "photo_frame_metallic_brush_8x8",
    "photo_frame_metallic_brush_8x10",
    "photo_frame_metallic_brush_12x15",
    "photo_frame_metallic_brush_12x18",
    "photo_frame_metallic_brush_16x20",
    "photo_frame_modern_wood_8x8",
    "photo_frame_modern_wood_8x10",
    "photo_frame_modern_wood_12x15",
    "photo_frame_modern_wood_12x18",
    "photo_frame_modern_wood_16x20",
    "photo_frame_natural_wood_8x8",
    "photo_frame_natural_wood_8x10",
    "photo_frame_natural_wood_12x15",
    "photo_frame_natural_wood_12x18",
    "photo_frame_natural_wood_16x20",
    "photo_frame_classic_achromatic_8x8",
    "photo_frame_classic_achromatic_8x10",
    "photo_frame_classic_achromatic_12x15",
    "photo_frame_classic_achromatic_12x18",
    "photo_frame_classic_achromatic_16x20",
    "photo_frame_imperial_wood_8x8",
    "photo_frame_imperial_wood_8x10",
    "photo_frame_imperial_wood_12x15",
    "photo_frame_imperial_wood_12x18",
    "photo_frame_imperial_wood_16x20",
    "photo_frame_metallic_lustre_8x8",
    "photo_frame_metallic_lustre_8x10",
    "photo_frame_metallic_lustre_12x15",
    "photo_frame_metallic_lustre_12x18",
    "photo_frame_metallic_lustre_16x20",
    "photo_frame_modern_chestnut_8x8",
    "photo_frame_modern_chestnut_8x10",
    "photo_frame_modern_chestnut_12x15",
    "photo_frame_modern_chestnut_12x18",
    "photo_frame_modern_chestnut_16x20",
    "photo_frame_modern_vogue_8x8",
    "photo_frame_modern_vogue_8x10",
    "photo_frame_modern_vogue_12x15",
    "photo_frame_modern_vogue_12x18",
    "photo_frame_modern_vogue_16x20",
    "photo_frame_natural_grooves_8x8",
    "photo_frame_natural_grooves_8x10",
    "photo_frame_natural_grooves_12x15",
    "photo_frame_natural_grooves_12x18",
    "photo_frame_natural_grooves_16x20",
    "photo_frame_rustic_vibe_8x8",
    "photo_frame_rustic_vibe_8x10",
    "photo_frame_rustic_vibe_12x15",
    "photo_frame_rustic_vibe_12x18",
    "photo_frame_rustic_vibe_16x20",
    "photo_frame_urban_touch_8x8",
    "photo_frame_urban_touch_8x10",
    "photo_frame_urban_touch_12x15",
    "photo_frame_urban_touch_12x18",
    "photo_frame_urban_touch_16x20",
    "photo_frame_vintage_vibe_8x8",
    "photo_frame_vintage_vibe_8x10",
    "photo_frame_vintage_vibe_12x15",
    "photo_frame_vintage_vibe_12x18",
    "photo_frame_vintage_vibe_16x20",
    "photo_frame_classic_thin_wood_8x8",
    "photo_frame_classic_thin_wood_8x10",
    "photo_frame_classic_thin_wood_12x15",
    "photo_frame_classic_thin_wood_12x18",
    "photo_frame_classic_thin_wood_16x20",
    "photo_frame_classic_wood_8x8",
    "photo_frame_classic_wood_8x10",
    "photo_frame_classic_wood_12x15",
    "photo_frame_classic_wood_12x18",
    "photo_frame_classic_wood_16x20",
    "frame_designer_mat_8x10_4x6",
    "frame_designer_mat_9x11_5x7",
    "frame_designer_mat_10x10_6x6",
    "frame_designer_mat_10x12_6x8",
    "frame_designer_mat_12x12_8x8",
    "frame_designer_mat_13x15_8x10",
    "frame_designer_mat_16x18_10x12",
    "giftcard_wrap",
    "magnets_4x6",
    "poster_8x10",
    "poster_12x18",
    "poster_16x20",
    "poster_20x30",
    "canvas_mounted_8x8",
    "canvas_mounted_8x10",
    "canvas_mounted_12x12",
    "canvas_mounted_16x20",
    "canvas_mounted_20x24",
    "metal_4x4",
    "acrylic_print_4x4",
    "acrylic_print_4x6",
    "acrylic_print_5x7",
    "acrylic_print_6x6",
    "acrylic_print_8x8",
    "metal_4x6",
    "metal_5x7",
    "metal_6x6",
    "metal_8x8",
    "giftbox_metal_4x4",
    "enlargement_16x20",
    "fineart_prints_8x10",
    "fineart_prints_12x17",
    "fineart_prints_17x21",
    "enlargement_20x24",
    "enlargement_24x36",
    "enlargement_30x40",
    "whitemug",
    "black_mug",
    "colour_inside_mug",
    "magic_mug",
    "notebooks",
    "notebooks",
    "softcover_5.5_book_20",
    "softcover_5.5_book_32",
    "softcover_5.5_book_premium_20",
    "softcover_5.5_book_premium_32",
    "softcover_5.5_book_prmatte_20",
    "softcover_5.5_book_prmatte_32",
    "hardcover_5.5_book_20",
    "hardcover_5.5_book_32",
    "hardcover_5.5_book_premium_20",
    "hardcover_5.5_book_premium_32",
    "digital_5.5_book_20",
    "digital_5.5_book_32",
    "softcover_8x8_book_20",
    "softcover_8x8_book_32",
    "softcover_8x8_book_premium_20",
    "softcover_8x8_book_premium_32",
    "softcover_8x8_book_prmatte_20",
    "softcover_8x8_book_prmatte_32",
    "hardcover_8x8_book_20",
    "hardcover_8x8_book_32",
    "hardcover_8x8_book_premium_20",
    "hardcover_8x8_book_premium_32",
    "softcover_8x10_book_20",
    "softcover_8x10_book_32",
    "softcover_8x10_book_premium_20",
    "softcover_8x10_book_premium_32",
    "softcover_8x10_book_prmatte_20",
    "softcover_8x10_book_prmatte_32",
    "hardcover_8x10_book_20",
    "hardcover_8x10_book_32",
    "hardcover_8x10_book_premium_20",
    "hardcover_8x10_book_premium_32",
    "softcover_10x8_book_20",
    "softcover_10x8_book_32",
    "softcover_10x8_book_premium_20",
    "softcover_10x8_book_premium_32",
    "hardcover_10x8_book_20",
    "hardcover_10x8_book_32",
    "hardcover_10x8_book_premium_20",
    "hardcover_10x8_book_premium_32",
    "layflat_10x8_book_20",
    "layflat_10x8_book_pearl_20",
    "layflat_10x8_book_32",
    "layflat_10x8_book_pearl_32",
    "digital_photobook",
    "prints_4x4",
    "prints_3x3",
    "prints_3x3_premium",
    "prints_3x3_prglossy",
    "prints_2.3x3.5",
    "prints_2.3x3.5_premium",
    "prints_2.3x3.5_prgloss",
    "magnets_2.75x2.75",
    "magnets_3.75x3.75",
    "prints_4x4_premium",
    "prints_4x4_prglossy",
    "prints_5.5x5.5",
    "prints_5.5x5.5_premium",
    "prints_5.5x5.5_prglossy",
    "prints_8x8_sh_glossy",
    "prints_8x8_sh_matte",
    "prints_8x8_sh_pearl",
    "prints_4x6",
    "prints_4x6_premium",
    "prints_4x6_prglossy",
    "prints_4x6_sh_glossy",
    "prints_4x6_sh_matte",
    "prints_4x6_sh_pearl",
    "prints_5x7",
    "prints_5x7_premium",
    "prints_5x7_prglossy",
    "prints_5x7_sh_glossy",
    "prints_5x7_sh_matte",
    "prints_5x7_sh_pearl",
    "prints_6x8_sh_glossy",
    "prints_6x8_sh_matte",
    "prints_6x8_sh_pearl",
    "prints_8x10",
    "prints_8x10_sh_glossy",
    "prints_8x10_sh_matte",
    "prints_8x10_sh_pearl",
    "prints_12x18_sh_glossy",
    "prints_12x18_sh_matte",
    "prints_12x18_sh_pearl",
    "polaroid_prints",
    "polaroid_prints_premium",
    "feltboard_4x4",
    "feltboard_4x4_premium",
    "diy_photo_display",
    "horizontal_magnetic_rope",
    "vertical_magnetic_rope",
    "washi_tape",
    "single_washi_tape",
    "wooden_decorative_clips",
    "planner",
    "planner_cal",
    "2025_year_planner",
    "planners_and_journals",
    "face_mask",
    "mobile_skin",
    "laptop_skins",
    "special_gift",
    "poster_11x17_glossy",
    "poster_11x17_lustre",
    "poster_11x17_matte",
    "poster_11x17_premiummatte",
    "poster_11x17_premiumglossy",
    "poster_11x17_magnetic",
    "poster_11x17_restickable",
    "poster_18x24_matte",
    "poster_18x24_glossy",
    "poster_24x36_matte",
    "poster_24x36_glossy",
    "businesscard_3.5x2_single",
    "businesscard_3.5x2_single_matte",
    "businesscard_3.5x2_single_lustre",
    "businesscard_3.5x2_single_nontearable",
    "businesscard_3.5x2_double",
    "businesscard_3.5x2_double_matte",
    "businesscard_3.5x2_double_lustre",
    "businesscard_3.5x2_double_nontearable",
    "invitation_5.8x8.3_flat_lustre",
    "invitation_5.8x8.3_flat_matte",
    "flyers_8.5x11_nofold_glossy",
    "flyers_5.5x8.5_nofold_glossy",
    "flyers_11x17_nofold_glossy",
    "letterhead_a4",
    "invitation_5.8x8.3_envelope",
    "tshirt_8x10_white",
    "tshirt_8x10_white_xsmall",
    "tshirt_8x10_white_small",
    "tshirt_8x10_white_medium",
    "tshirt_8x10_white_large",
    "tshirt_8x10_white_xlarge",
    "tshirt_8x10_white_xxlarge",
    "tshirt_8x10_white_3xlarge",
    "businesscard_3.5x2_rounded_corners",
    "businesscard_3.5x2_leather_pouch",
    "brochure_8.3x5.8_bifold_glossy",
    "brochure_11.7x8.3_bifold_glossy",
    "brochure_16.5x11.7_bifold_glossy",
    "brochure_8.3x5.8_trifold_glossy",
    "brochure_11.7x8.3_trifold_glossy",
    "brochure_16.5x11.7_trifold_glossy",
    "brochure_8.3x5.8_zfold_glossy",
    "broucher_8.27x11.69_zfold_glossy",
    "brochure_11.7x8.3_zfold_glossy",
    "brochure_16.5x11.7_zfold_glossy",
    "businesscard_3.5x2_single_rounded_corners",
    "businesscard_3.5x2_double_rounded_corners",
    "businesscard_3.5x2_double_nontearable_rounded_corners",
    "businesscard_3.5x2_double_lustre_rounded_corners",
    "businesscard_3.5x2_double_matte_rounded_corners",
    "businesscard_3.5x2_single_nontearable_rounded_corners",
    "businesscard_3.5x2_single_lustre_rounded_corners",
    "businesscard_3.5x2_single_matte_rounded_corners",
    "businesscard_3.5x2_single_rounded_corners",
    "businesscard_3.5x2_double_rounded_corners",
    "8x8_storybook",
    "5.5x5.5_storybook",
    "make_a_book",
    "nametag",
    "name_stickers",
    "water_bottle",
    "insulated_water_bottle",
    "lunch_box",
    "personalized_water_bottle",
    "custom_pencils",
    "iron_on_labels",
    "personalized_name_slips",
    "art_frame",
    "acrylic_letter_tags",
    "custom_wall_clocks",
    "pencils_with_names",
    "acrylic_print_8x10",
    "acrylic_print_12x12",
    "acrylic_print_12x15",
    "acrylic_print_12x18",
    "acrylic_print_16x20",
    "frame_designer_7.5x9.5_4x6",
    "frame_designer_8.5x10.5_5x7",
    "frame_designer_9.5x9.5_6x6",
    "frame_designer_9.5x11.5_6x8",
    "frame_designer_11.5x11.5_8x8",
    "frame_designer_12.5x14.5_8x10",
    "frame_designer_15x17_10x12",
    "frame_designer_17x20_12x15",
    "framedprint_6_4_mat",
    "framedprint_6x8_4x6_mat",
    "framedprint_7.5_5.5_mat",
    "framedprint_7x9_5x7_mat",
    "framedprint_10x12_8x10_mat",
    "softcover_5.5_book_40",
    "softcover_5.5_book_premium_40",
    "softcover_5.5_book_prmatte_40",
    "hardcover_5.5_book_40",
    "hardcover_5.5_book_premium_40",
    "softcover_8x8_book_premium_40",
    "softcover_8x8_book_prmatte_40",
    "hardcover_8x8_book_40",
    "hardcover_8x8_book_premium_40",
    "softcover_8x10_book_premium_40",
    "softcover_8x10_book_prmatte_40",
    "hardcover_8x10_book_premium_40",
    "hardcover_8x10_book_40",
    "hardcover_10x8_book_40",
    "hardcover_10x8_book_premium_40",
    "all_gold_collection_2x2",
    "all_gold_collection_2x3",
    "all_gold_collection_2x4",
    "all_nuts_collection_2x3",
    "florentine_collection_2x4",
    "indian_ethnic_collection_3x4",
    "indian_ethnic_collection_4x4",
    "mega_collections_3x6",
    "mega_collections_4x8",
    "name_keychains_square",
    "pet_tags",
    "custom_designer_keychains",
    "desk_mats",
    "laptop_stickers",
    "name_keychains_circle",
    "name_keychains_rectangle",
    "designer_wall_clocks",
    "childrens_wall_clocks"
)

/**
 * Also kept by hand, and its contents differ from MerchandiseFulllDetilsSkus. It leaves out every
 * framedprint_ id, the partner calendar ids, all prints_, enlargement and fineart ids, the
 * stationery and storybook ids, and the miscellaneous and keychain lists. Being in the list at 658
 * does not put an id in this one.
 */
var venuePackIds = listOf(
    "bagtag", "calendar_6x6", "calendar_6x6_prglossy", "calendar_6x6_prmatte",
    "calendar_6x8", "restickable_calendar_6x8",
    "calendar_4x6_prmatte", "calendar_4x6_prglossy", "calendar_4x6", "calendar_6x8_prglossy",
    "calendar_6x8_prmatte", "wall_mount", "wall_mount_portrait_prglossy",
    "wall_mount_portrait_prmatte", "wall_mount_landscape", "wall_mount_landscape_prglossy",
    "wall_mount_landscape_prmatte", "calendar_4.5x10", "calendar_4.5x10_prglossy",
    "calendar_4.5x10_prmatte", "magnet_calendar_6x8",
    "poster_calendar_12x18", "poster_calendar_12x18_prglossy", "poster_calendar_12x18_prmatte",
    "tote_bag", "canvas_mounted_8x8_premium",
    "canvas_mounted_8x10_premium", "canvas_mounted_12x12_premium", "canvas_mounted_16x20_premium",
    "canvas_mounted_20x24_premium", "clipboard", "foldable_desk",
    "meal_planner", "name_board", "drawstring_bag", "pouch", "custom_pouch", "designer_tote_bag",
    "photo_cushion_cotton", "photo_puzzle", "photo_cushion_fur_magical_white",
    "photo_cushion_fur_snowy_white", "photo_cushion_fur_striking_red", "framed_prints_style1_8x8",
    "framed_prints_style1_8x10", "framed_prints_style1_12x15", "framed_prints_style1_12x18",
    "framed_prints_style1_16x20", "framed_prints_style2_8x8", "framed_prints_style2_8x10",
    "framed_prints_style2_12x15", "framed_prints_style2_12x18", "framed_prints_style2_16x20",
    "framed_prints_style3_8x8", "framed_prints_style3_8x10", "framed_prints_style3_12x15",
    "framed_prints_style3_12x18", "framed_prints_style3_16x20", "framed_prints_style4_8x8",
    "framed_prints_style4_8x10", "framed_prints_style4_12x15", "framed_prints_style4_12x18",
    "framed_prints_style4_16x20", "framed_prints_style5_8x8", "framed_prints_style5_8x10",
    "framed_prints_style5_12x15", "framed_prints_style5_12x18", "framed_prints_style5_16x20",
    "framed_prints_style6_8x8", "framed_prints_style6_8x10", "framed_prints_style6_12x15",
    "framed_prints_style6_12x18", "framed_prints_style6_16x20",
    "photo_frame_distressed_8x8", "photo_frame_distressed_8x10", "photo_frame_distressed_12x15",
    "photo_frame_distressed_12x18",
    "photo_frame_distressed_16x20",
    "photo_frame_metallic_brush_8x8",
    "photo_frame_metallic_brush_8x10",
    "photo_frame_metallic_brush_12x15",
    "photo_frame_metallic_brush_12x18",
    "photo_frame_metallic_brush_16x20",
    "photo_frame_modern_wood_8x8", "photo_frame_modern_wood_8x10",
    "photo_frame_modern_wood_12x15",
    "photo_frame_modern_wood_12x18",
    "photo_frame_modern_wood_16x20",
    "photo_frame_natural_wood_8x8", "photo_frame_natural_wood_8x10",
    "photo_frame_natural_wood_12x15",
    "photo_frame_natural_wood_12x18",
    "photo_frame_natural_wood_16x20",
    "photo_frame_classic_achromatic_8x8",
    "photo_frame_classic_achromatic_8x10",
    "photo_frame_classic_achromatic_12x15",
    "photo_frame_classic_achromatic_12x18",
    "photo_frame_classic_achromatic_16x20",
    "photo_frame_imperial_wood_8x8", "photo_frame_imperial_wood_8x10",
    "photo_frame_imperial_wood_12x15",
    "photo_frame_imperial_wood_12x18",
    "photo_frame_imperial_wood_16x20",
    "photo_frame_metallic_lustre_8x8", "photo_frame_metallic_lustre_8x10",
    "photo_frame_metallic_lustre_12x15",
    "photo_frame_metallic_lustre_12x18",
    "photo_frame_metallic_lustre_16x20",
    "photo_frame_modern_chestnut_8x8", "photo_frame_modern_chestnut_8x10",
    "photo_frame_modern_chestnut_12x15",
    "photo_frame_modern_chestnut_12x18",
    "photo_frame_modern_chestnut_16x20",
    "photo_frame_modern_vogue_8x8", "photo_frame_modern_vogue_8x10",
    "photo_frame_modern_vogue_12x15",
    "photo_frame_modern_vogue_12x18",
    "photo_frame_modern_vogue_16x20",
    "photo_frame_natural_grooves_8x8", "photo_frame_natural_grooves_8x10",
    "photo_frame_natural_grooves_12x15",
    "photo_frame_natural_grooves_12x18",
    "photo_frame_natural_grooves_16x20",
    "photo_frame_rustic_vibe_8x8", "photo_frame_rustic_vibe_8x10",
    "photo_frame_rustic_vibe_12x15", "photo_frame_rustic_vibe_12x18",
    "photo_frame_rustic_vibe_16x20",
    "photo_frame_urban_touch_8x8", "photo_frame_urban_touch_8x10",
    "photo_frame_urban_touch_12x15",
    "photo_frame_urban_touch_12x18",
    "photo_frame_urban_touch_16x20",
    "photo_frame_vintage_vibe_8x8", "photo_frame_vintage_vibe_8x10",
    "photo_frame_vintage_vibe_12x15",
    "photo_frame_vintage_vibe_12x18",
    "photo_frame_vintage_vibe_16x20",
    "photo_frame_classic_thin_wood_8x8",
    "photo_frame_classic_thin_wood_8x10",
    "photo_frame_classic_thin_wood_12x15",
    "photo_frame_classic_thin_wood_12x18",
    "photo_frame_classic_thin_wood_16x20",
    "photo_frame_classic_wood_8x8", "photo_frame_classic_wood_8x10",
    "photo_frame_classic_wood_12x15",
    "photo_frame_classic_wood_12x18", "photo_frame_classic_wood_16x20",
    "frame_designer_mat_8x10_4x6", "frame_designer_mat_9x11_5x7",
    "frame_designer_mat_10x10_6x6", "frame_designer_mat_10x12_6x8",
    "frame_designer_mat_12x12_8x8", "frame_designer_mat_13x15_8x10",
    "frame_designer_mat_16x18_10x12", "magnets_4x6", "poster_8x10",
    "poster_12x18",
    "poster_16x20", "poster_20x30", "canvas_mounted_8x8", "canvas_mounted_8x10",
    "canvas_mounted_12x12", "canvas_mounted_16x20",
    "canvas_mounted_20x24", "metal_4x4", "acrylic_print_4x4", "acrylic_print_4x6",
    "acrylic_print_5x7", "acrylic_print_6x6",
    "acrylic_print_8x8", "metal_4x6", "metal_5x7", "metal_6x6", "metal_8x8", "giftbox_metal_4x4",
    "whitemug", "black_mug", "colour_inside_mug", "magic_mug", "notebooks", "notebooks",
    "softcover_5.5_book_20", "softcover_5.5_book_32", "softcover_5.5_book_premium_20",
    "softcover_5.5_book_premium_32", "softcover_5.5_book_prmatte_20",
    "softcover_5.5_book_prmatte_32", "hardcover_5.5_book_20", "hardcover_5.5_book_32",
    "hardcover_5.5_book_premium_20", "hardcover_5.5_book_premium_32", "digital_5.5_book_20",
    "digital_5.5_book_32", "softcover_8x8_book_20", "softcover_8x8_book_32",
    "softcover_8x8_book_premium_20", "softcover_8x8_book_premium_32",
    "softcover_8x8_book_prmatte_20", "softcover_8x8_book_prmatte_32",
    "hardcover_8x8_book_20", "hardcover_8x8_book_32", "hardcover_8x8_book_premium_20",
    "hardcover_8x8_book_premium_32",
    "softcover_8x10_book_20",
    "softcover_8x10_book_32",
    "softcover_8x10_book_premium_20",
    "softcover_8x10_book_premium_32",
    "softcover_8x10_book_prmatte_20",
    "softcover_8x10_book_prmatte_32",
    "hardcover_8x10_book_20", "hardcover_8x10_book_32",
    "hardcover_8x10_book_premium_20", "hardcover_8x10_book_premium_32",
    "softcover_10x8_book_20", "softcover_10x8_book_32", "softcover_10x8_book_premium_20",
    "softcover_10x8_book_premium_32", "hardcover_10x8_book_20", "hardcover_10x8_book_32",
    "hardcover_10x8_book_premium_20", "hardcover_10x8_book_premium_32",
    "layflat_10x8_book_20", "layflat_10x8_book_pearl_20",
    "layflat_10x8_book_32", "layflat_10x8_book_pearl_32",
    "digital_photobook", "nametag", "name_stickers", "water_bottle", "insulated_water_bottle",
    "lunch_box", "personalized_water_bottle", "custom_pencils",
    "iron_on_labels", "personalized_name_slips", "art_frame",
    "acrylic_letter_tags", "custom_wall_clocks", "pencils_with_names", "acrylic_print_8x10",
    "acrylic_print_12x12", "acrylic_print_12x15", "acrylic_print_12x18", "acrylic_print_16x20",
    "frame_designer_7.5x9.5_4x6", "frame_designer_8.5x10.5_5x7", "frame_designer_9.5x9.5_6x6",
    "frame_designer_9.5x11.5_6x8", "frame_designer_11.5x11.5_8x8", "frame_designer_12.5x14.5_8x10",
    "frame_designer_15x17_10x12", "frame_designer_17x20_12x15", "softcover_5.5_book_40",
    "softcover_5.5_book_premium_40", "softcover_5.5_book_prmatte_40",
    "hardcover_5.5_book_40", "hardcover_5.5_book_premium_40",
    "softcover_8x8_book_premium_40", "softcover_8x8_book_prmatte_40", "hardcover_8x8_book_40",
    "hardcover_8x8_book_premium_40", "softcover_8x10_book_premium_40",
    "softcover_8x10_book_prmatte_40", "hardcover_8x10_book_premium_40", "hardcover_8x10_book_40",
    "hardcover_10x8_book_40", "hardcover_10x8_book_premium_40"
)

/**
 * 30 ids. They are the twelve 20- and 32-page 5.5 books, nine small square prints, then five 5.5
 * and four 8x8 books with 40 pages. This list seeds smallBookAndPrintProducts, which
 * getSmallBookAndPrintProducts and the top-level alias return.
 */
var smallPackIds = listOf<String>("softcover_5.5_book_20", "softcover_5.5_book_32",
    "softcover_5.5_book_premium_20",
    "softcover_5.5_book_premium_32",
    "softcover_5.5_book_prmatte_20",
    "softcover_5.5_book_prmatte_32", "hardcover_5.5_book_20", "hardcover_5.5_book_32",
    "hardcover_5.5_book_premium_20",
    "hardcover_5.5_book_premium_32",
    "digital_5.5_book_20", "digital_5.5_book_32", "prints_4x4",
    "prints_3x3", "prints_3x3_premium",
    "prints_3x3_prglossy", "prints_4x4_premium", "prints_4x4_prglossy",
    "prints_5.5x5.5", "prints_5.5x5.5_premium", "prints_5.5x5.5_prglossy",
    "softcover_5.5_book_40", "softcover_5.5_book_premium_40",
    "softcover_5.5_book_prmatte_40",
    "hardcover_5.5_book_40", "hardcover_5.5_book_premium_40",
    "softcover_8x8_book_premium_40", "softcover_8x8_book_prmatte_40",
    "hardcover_8x8_book_40", "hardcover_8x8_book_premium_40")

/**
 * The catalogue's product lists as the app reads them. Each starts from the list above that holds
 * its ids, and saveSlugs replaces it with the one the server sent. Callers read a list either as a
 * property or through getX().
 */
object ProductCatalog {
    /** The config flag, the locale, region and currency that configEnabled and the lists above keep. */
    var isEnabled: Boolean
        get() = configEnabled
        set(value) { configEnabled = value }
    // The JVM accessors of this property would be getEnabled and setEnabled. setEnabled(boolean)
    // is already taken by the isEnabled property's setter, so both accessors are named
    // enabledValue for Java, told apart by their parameter count.
    @get:JvmName("enabledValue") @set:JvmName("enabledValue")
    var enabled: Boolean
        get() = configEnabled
        set(value) { configEnabled = value }
    // Returns the same flag as the isEnabled property. That property's JVM getter is already
    // isEnabled(), so Java sees this function as isEnabledFn.
    @JvmName("isEnabledFn") fun isEnabled() = configEnabled
    // Writes configEnabled like both enabled properties. On the JVM it is named setEnabledFn
    // because setEnabled(boolean) is the isEnabled property's setter.
    @JvmName("setEnabledFn") fun setEnabled(value: Boolean) { configEnabled = value }
    /** A coupon saved in this session is still to be applied while this is set. */
    var active: Boolean
        get() = isEcomActive
        set(value) { isEcomActive = value }
    // Named setActiveFn for Java because the active property's setter already compiles to
    // setActive(boolean).
    @JvmName("setActiveFn") fun setActive(value: Boolean) { isEcomActive = value }
    // Reads isEcomActive, the same flag the active property and setActive write. It holds no state
    // of its own.
    fun isSessionSavedCouponPending() = isEcomActive
    // Reads and writes the top-level locale, the same value getLocaleCode, setLocaleCode and
    // getSectionSlug use.
    var localeCode: String
        get() = locale
        set(value) { locale = value }
    // Reads and writes countryCode, the same value getRegionCode, setRegionCode and getProductId
    // use.
    var regionCode: String
        get() = countryCode
        set(value) { countryCode = value }
    // Reads and writes currency, the same value getCurrencyCode and getThemeSlug return.
    var currencyCode: String
        get() = currency
        set(value) { currency = value }
    // These functions repeat the three properties above. Their JVM names end in Fn because
    // getLocaleCode, setLocaleCode, getRegionCode, setRegionCode and getCurrencyCode are already
    // the JVM names of those properties' accessors.
    @JvmName("localeCodeFn") fun getLocaleCode() = locale
    @JvmName("setLocaleCodeFn") fun setLocaleCode(value: String) { locale = value }
    @JvmName("regionCodeFn") fun getRegionCode() = countryCode
    @JvmName("setRegionCodeFn") fun setRegionCode(value: String) { countryCode = value }
    @JvmName("currencyCodeFn") fun getCurrencyCode() = currency

    /** The theme flow a creation was started from (ThemeDetailsFragment keeps it above): its theme slug, theme id and product id. */
    fun isThemeFlow() = configEnabled
    // Returns the top-level currency, so a write through currencyCode changes its result. Java
    // calls it themeSlugFn.
    @JvmName("themeSlugFn") fun getThemeSlug() = currency
    // Returns the top-level locale, the same value as localeCode.
    @JvmName("sectionSlugFn") fun getSectionSlug() = locale
    // Returns the top-level countryCode, the same value as regionCode.
    @JvmName("productIdFn") fun getProductId() = countryCode

    // Each var from here to cachedProducts is assigned once, when ProductCatalog is initialised,
    // to the list its initializer names at that moment. Reassigning a top-level list later does
    // not reach it, and reassigning it does not change the top-level list. This one starts as
    // MerchandiseFulllDetilsSkus.
    var allProducts: List<String> = MerchandiseFulllDetilsSkus
    var bagTagProducts: List<String> = bagtagProducts
    var calendarAndWallMountProducts: List<String> = calendarAndWallMountIds
    // Starts as partnerCalendarIds. glideProductSlugs returns whatever this var holds.
    var brandedCalendarProducts: List<String> = partnerCalendarIds
    var magnetAndPosterCalendarProducts: List<String> = magnetOrPosterCalendarIds
    // Starts as wallMountIds, whose three ids are also in calendarAndWallMountProducts' initial
    // list.
    var wallMountLandscapeProducts: List<String> = wallMountIds
    var framedPrintProducts: List<String> = framedPrintsIds
    var framedPrintMatProducts: List<String> = framedPrintsIdsMat
    var colouredFramedPrintProducts: List<String> = framedPrintsIdsColored
    var framedPrintAndPhotoFrameProducts: List<String> = framedPrintsAndPhotoFramesIds
    var frameDesignerMatProducts: List<String> = framedPrintsAndPhotoFramesMatIds
    var giftcardWrapProducts: List<String> = giftCardWrapProducts
    var magnetProducts: List<String> = magnetsProducts
    var canvasMountedProducts: List<String> = canvasProducts
    // Starts as posterCanvasAndPersonalizedItemProducts, and giftSlugs returns it. Its initial
    // list shares the magnet and canvas ids with magnetProducts and canvasMountedProducts.
    var posterCanvasMetalAcrylicProducts: List<String> = posterCanvasAndPersonalizedItemProducts
    var enlargementProducts: List<String> = enlargementPrintIds
    var mugProducts: List<String> = mugAndBottleProductsIds
    var cushionProducts: List<String> = cushionProductsIds
    var photoPuzzleProducts: List<String> = photoPuzzleAndFeltboardProducts
    // Qualified with the package because inside the object the bare name would mean this property
    // itself, and an initializer cannot read the property it is initialising. The same applies to
    // every other package-qualified initializer in the object.
    var personalizedItemProducts: List<String> = com.dordetro.utils.personalizedItemProducts
    var notebookProducts: List<String> = plannerAndNoteBooksProducts
    var photobook55Products: List<String> = book55Products
    // Built once, at initialisation, by keeping the ids of book55Products that start with
    // softcover. That gives 9 of its 17 ids: the 20, 32 and 40 page plain, premium and prmatte
    // forms. Because it reads book55Products and not photobook55Products, reassigning
    // photobook55Products leaves this list as it was.
    var softcover55BookProducts: List<String> = book55Products.filter { it.startsWith("softcover") }
    var easyBookProducts: List<String> = squareBook55Products
    // Starts as the two digital 5.5 ids, reached here by package name because of the shared member
    // name.
    var digitalBook55Products: List<String> = com.dordetro.utils.digitalBook55Products
    var layflatBookProducts: List<String> = layflatProducts
    var allBookProducts: List<String> = bookProducts
    var digitalPhotobookProducts: List<String> = digitalBookProducts
    var digitalBookSetProducts: List<String> = digitalBookSetIds
    // Starts as the top-level printProducts, and printSlugs returns it.
    var printProducts: List<String> = com.dordetro.utils.printProducts
    var standardPrintProducts: List<String> = mediumPrintsProducts
    var polaroidPrintProducts: List<String> = polaroidPrintsProducts
    var smallBookAndPrintProducts: List<String> = smallPackIds
    var feltboardProducts: List<String> = com.dordetro.utils.feltboardProducts
    var miscellaneousProducts: List<String> = com.dordetro.utils.miscellaneousProducts
    var keychainAndClockProducts: List<String> = com.dordetro.utils.keychainAndClockProducts
    var plannerProducts: List<String> = planners
    var stationeryProducts: List<String> = com.dordetro.utils.stationeryProducts
    // Typed as List, yet until reassigned it is the very MutableList held by cartIds. Kotlin
    // callers cannot add through it, but they see every change made through cartIds. Assigning a
    // new list here detaches it from cartIds.
    var cartProducts: List<String> = cartIds
    var wishlistProducts: List<String> = wishlistIds
    var pendingProducts: List<String> = pendingIds
    var cachedProducts: List<String> = cachedIds
    // The getter-only vals from here on hold no list of their own. Each access reads the named var
    // again, so they follow any reassignment of that var, unlike the vars above, which were fixed
    // at initialisation.
    val displayCalendarProducts: List<String> get() = calendarAndWallMountProducts
    // Returns allProducts, as editableSlugs does. Its starting list also holds every
    // digitalBookSetProducts id, so these ids appear in both editableProducts and
    // nonEditableProducts.
    val editableProducts: List<String> get() = allProducts
    val nonEditableProducts: List<String> get() = digitalBookSetProducts
    // Returns wishlistProducts, so it starts as the cartIds-style shared list wishlistIds.
    val themeSlugs: List<String> get() = wishlistProducts
    // Returns brandedCalendarProducts, which starts with three ids.
    val glideProductSlugs: List<String> get() = brandedCalendarProducts
    val editableSlugs: List<String> get() = allProducts
    val editLockedSlugs: List<String> get() = digitalBookSetProducts
    // Returns keychainAndClockProducts unchanged.
    val editRestrictedSlugs: List<String> get() = keychainAndClockProducts
    // Returns miscellaneousProducts unchanged.
    val editExcludedSlugs: List<String> get() = miscellaneousProducts
    val bagtagSlugs: List<String> get() = bagTagProducts
    val calendarSlugs: List<String> get() = calendarAndWallMountProducts
    // Returns magnetAndPosterCalendarProducts.
    val singlePrintCalendarSlugs: List<String> get() = magnetAndPosterCalendarProducts
    val framedPrintSlugs: List<String> get() = framedPrintProducts
    val themedFramedPrintSlugs: List<String> get() = framedPrintAndPhotoFrameProducts
    val themedFramedPrintVariantSlugs: List<String> get() = frameDesignerMatProducts
    // Returns posterCanvasMetalAcrylicProducts.
    val giftSlugs: List<String> get() = posterCanvasMetalAcrylicProducts
    // Concatenates on every access, so each call allocates a new list. The result holds
    // enlargementProducts then cushionProducts: with the initial lists, 7 + 4 = 11 ids. Two calls
    // give equal but distinct objects.
    val homeDecorSlugs: List<String> get() = enlargementProducts + cushionProducts
    val mugSlugs: List<String> get() = mugProducts
    val notebookSlugs: List<String> get() = notebookProducts
    // Returns stationeryProducts.
    val notebookVariantSlugs: List<String> get() = stationeryProducts
    val displayPlannerSlugs: List<String> get() = plannerProducts
    val photoBookSlugs: List<String> get() = allBookProducts
    // Returns digitalPhotobookProducts, which starts with one id.
    val photoBookVariantSlugs: List<String> get() = digitalPhotobookProducts
    val printSlugs: List<String> get() = printProducts
    val printVariantSlugs: List<String> get() = standardPrintProducts
    val feltboardPrintSlugs: List<String> get() = feltboardProducts
    // Each getX() below returns the property of that name. Its JVM name ends in Fn because getX is
    // already the JVM name of that property's getter. From Kotlin, the property and the function
    // give the same list.
    @JvmName("allBookProductsFn") fun getAllBookProducts() = allBookProducts
    @JvmName("allProductsFn") fun getAllProducts() = allProducts
    @JvmName("bagTagProductsFn") fun getBagTagProducts() = bagTagProducts
    @JvmName("cachedProductsFn") fun getCachedProducts() = cachedProducts
    @JvmName("calendarAndWallMountProductsFn") fun getCalendarAndWallMountProducts() = calendarAndWallMountProducts
    @JvmName("canvasMountedProductsFn") fun getCanvasMountedProducts() = canvasMountedProducts
    @JvmName("cushionProductsFn") fun getCushionProducts() = cushionProducts
    @JvmName("digitalBook55ProductsFn") fun getDigitalBook55Products() = digitalBook55Products
    @JvmName("digitalBookSetProductsFn") fun getDigitalBookSetProducts() = digitalBookSetProducts
    @JvmName("digitalPhotobookProductsFn") fun getDigitalPhotobookProducts() = digitalPhotobookProducts
    @JvmName("enlargementProductsFn") fun getEnlargementProducts() = enlargementProducts
    @JvmName("feltboardProductsFn") fun getFeltboardProducts() = feltboardProducts
    @JvmName("frameDesignerMatProductsFn") fun getFrameDesignerMatProducts() = frameDesignerMatProducts
    @JvmName("framedPrintAndPhotoFrameProductsFn") fun getFramedPrintAndPhotoFrameProducts() = framedPrintAndPhotoFrameProducts
    @JvmName("framedPrintProductsFn") fun getFramedPrintProducts() = framedPrintProducts
    @JvmName("giftcardWrapProductsFn") fun getGiftcardWrapProducts() = giftcardWrapProducts
    // Returns glideProductSlugs, which in turn reads brandedCalendarProducts.
    @JvmName("glideProductSlugsFn") fun getGlideProductSlugs() = glideProductSlugs
    @JvmName("keychainAndClockProductsFn") fun getKeychainAndClockProducts() = keychainAndClockProducts
    @JvmName("layflatBookProductsFn") fun getLayflatBookProducts() = layflatBookProducts
    @JvmName("magnetAndPosterCalendarProductsFn") fun getMagnetAndPosterCalendarProducts() = magnetAndPosterCalendarProducts
    @JvmName("miscellaneousProductsFn") fun getMiscellaneousProducts() = miscellaneousProducts
    @JvmName("mugProductsFn") fun getMugProducts() = mugProducts
    // Returns nonEditableProducts, which reads digitalBookSetProducts.
    @JvmName("nonEditableProductsFn") fun getNonEditableProducts() = nonEditableProducts
    @JvmName("notebookProductsFn") fun getNotebookProducts() = notebookProducts
    @JvmName("personalizedItemProductsFn") fun getPersonalizedItemProducts() = personalizedItemProducts
    @JvmName("photoPuzzleProductsFn") fun getPhotoPuzzleProducts() = photoPuzzleProducts
    @JvmName("photobook55ProductsFn") fun getPhotobook55Products() = photobook55Products
    @JvmName("plannerProductsFn") fun getPlannerProducts() = plannerProducts
    @JvmName("polaroidPrintProductsFn") fun getPolaroidPrintProducts() = polaroidPrintProducts
    @JvmName("printProductsFn") fun getPrintProducts() = printProducts
    @JvmName("smallBookAndPrintProductsFn") fun getSmallBookAndPrintProducts() = smallBookAndPrintProducts
    @JvmName("standardPrintProductsFn") fun getStandardPrintProducts() = standardPrintProducts
    // Returns themeSlugs, which reads wishlistProducts.
    @JvmName("themeSlugsFn") fun getThemeSlugs() = themeSlugs
    @JvmName("wallMountLandscapeProductsFn") fun getWallMountLandscapeProducts() = wallMountLandscapeProducts
    @JvmName("wishlistProductsFn") fun getWishlistProducts() = wishlistProducts
}

/** The same lists under the names some screens import. */
val calendarProducts get() = ProductCatalog.calendarAndWallMountProducts
/**
 * Like the other top-level aliases here, it reads ProductCatalog on every access. It follows
 * reassignments of the ProductCatalog var and not of the top-level lists, and its first use
 * initialises ProductCatalog.
 */
val framedPrintProducts get() = ProductCatalog.framedPrintProducts
val enlargementProducts get() = ProductCatalog.enlargementProducts
val plannerProducts get() = ProductCatalog.plannerProducts
val wishlistProducts get() = ProductCatalog.wishlistProducts
/**
 * Returns ProductCatalog.pendingProducts, which until reassigned is the pendingIds list itself.
 */
val savedCouponProducts get() = ProductCatalog.pendingProducts
val smallBookAndPrintProducts get() = ProductCatalog.smallBookAndPrintProducts
val framedPrintAndPhotoFrameProducts get() = ProductCatalog.framedPrintAndPhotoFrameProducts
/**
 * Returns ProductCatalog.digitalBookSetProducts, starting as the three ids of digitalBookSetIds.
 */
val digitalBookSetProducts get() = ProductCatalog.digitalBookSetProducts
val photobook55Products get() = ProductCatalog.photobook55Products
/**
 * Returns ProductCatalog.allBookProducts, which starts as bookProducts with 59 ids.
 */
fun getBookProductSlugs() = ProductCatalog.allBookProducts
/**
 * No top-level property of this name exists, so this keeps its own JVM name. Java reaches the
 * ProductCatalog function of the same Kotlin name as layflatBookProductsFn.
 */
fun getLayflatBookProducts() = ProductCatalog.layflatBookProducts
/**
 * Renamed for the JVM because the top-level photobook55Products val above already compiles to
 * getPhotobook55Products in the same file class.
 */
@JvmName("photobook55ProductsFn") fun getPhotobook55Products() = ProductCatalog.photobook55Products
