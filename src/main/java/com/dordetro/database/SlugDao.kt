/*
 * Room access to the Slug table, where each row pairs a product slug string with flags, a type, a
 * framedType and a categorySlug. updateData replaces the table wholesale. Every other query
 * returns only the slug column of the rows that match a flag, one type or a set of types, and
 * gives an empty list when nothing matches. getCategoryName wraps its lookup in COALESCE, so an
 * unknown slugName yields an empty string rather than null.
 */
package com.dordetro.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface SlugDao {

    @Query("SELECT * FROM Slug")
    fun getData(): List<Slug>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun setData(data: List<Slug>)

    @Query("DELETE FROM Slug")
    fun deleteData()

    @Query("SELECT Slug.slug FROM Slug")
    fun getAllProducts(): List<String>

    /**
     * Flag filters compare against the text '1'; a row whose flag holds anything else, or NULL, is
     * left out.
     */
    @Query("SELECT Slug.slug FROM Slug WHERE (Slug.sticker == '1')")
    fun getAllStickerProducts(): List<String>

    /**
     * Selects by the digitalProduct flag, apart from getDigitalProducts, which selects by the type
     * 'digitalbook'.
     */
    @Query("SELECT Slug.slug FROM Slug WHERE Slug.digitalProduct == '1'")
    fun getAllDegitalProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.aspectFit == '1'")
    fun getFitCenterProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.upsellImage == '1'")
    fun getUpSellImageProducts(): List<String>

    /**
     * Covers the easybook, digitalbook and layflat queries below, plus the type 'photobook'.
     */
    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type in ('easybook','layflat','photobook','digitalbook')")
    fun getPhotoBookProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'easybook'")
    fun getEasyBookProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'digitalbook'")
    fun getDigitalProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'bagtag'")
    fun getBagTagProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'layflat'")
    fun getLayflatPhotoBookProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'planner'")
    fun getPlannerProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'feltboard_print'")
    fun getFeltboardPrintsProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'calendar'")
    fun getCalendarProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'poster_calendar'")
    fun getSinglePrintCalendarProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'static_calendar'")
    fun getDisplayCalendarProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'pillow'")
    fun getPillowProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'mug'")
    fun getMugProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'gift_wrap'")
    fun getGiftWrapProducts(): List<String>

    /**
     * Merges two types, and each slug appears once because a row has only one type.
     */
    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type in ('square_print','magnet_print')")
    fun getSquarePrintProducts(): List<String>

    /**
     * Includes every slug that getMagnetProducts returns, plus posters.
     */
    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type in ('magnet','poster')")
    fun getGiftsProducts(): List<String>

    /**
     * Intersection of getGiftsProducts and getAllStickerProducts: both conditions must hold on the
     * same row.
     */
    @Query("SELECT Slug.slug FROM Slug WHERE (Slug.type in ('magnet','poster') AND Slug.sticker == '1')")
    fun getGiftsStickerProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'framedprint'")
    fun getFramedPrintProducts(): List<String>

    /**
     * The three framed queries filter on framedType, a column separate from type, so a slug may
     * appear both here and in a type-based query.
     */
    @Query("SELECT Slug.slug FROM Slug WHERE Slug.framedType == 'basic'")
    fun getBasicFramedProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.framedType == 'classic'")
    fun getClassicFramedProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.framedType == 'colored'")
    fun getColoredFramedProducts(): List<String>

    // Home Decor Category
    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'canvas_mounted'")
    fun getCanvasProducts(): List<String>

    /**
     * Covers getCanvasProducts and adds the enlargement and metal types.
     */
    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type in ('canvas_mounted','enlargement','metal')")
    fun getHomeDecorProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'framedprint_style'")
    fun getThemedFramedPrintProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'designer_frame'")
    fun getDesignerFramedPrintProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'notebooks'")
    fun getNotebooksProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'canva'")
    fun getCanvaProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'print'")
    fun getPrintProducts(): List<String>

    /**
     * Complement of a fixed list of thirteen types. A row whose type is NULL also drops out,
     * because NOT IN against NULL is never true.
     */
    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type not in ('static_calendar', 'framedprint', 'gift_wrap', 'canvas_mounted' , 'canva', 'enlargement', 'metal', 'square_print', 'magnet_print' ,'planner', 'feltboard_print', 'print', 'display')")
    fun getProductsWithCategoryAndTheme(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'display'")
    fun getDisplayProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'magnet'")
    fun getMagnetProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'theme_no_preview'")
    fun getNoPreviewProducts(): List<String>

    @Query("SELECT Slug.slug FROM Slug WHERE Slug.type == 'zooboo'")
    fun getZoobooProducts(): List<String>

    //get the category name
    @Query("SELECT COALESCE((SELECT Slug.categorySlug FROM Slug WHERE slug=:slugName), '')")
    fun getCategoryName(slugName: String): String

    /**
     * The delete and the insert run in one transaction, so if the insert throws, the old rows come
     * back and readers never see the table half-replaced.
     */
    @Transaction
    fun updateData(data: List<Slug>) {
        // Clearing first makes slugs that are missing from the new list disappear; REPLACE alone
        // would keep them.
        deleteData()
        setData(data)
    }

}
