/*
 * Describes a Room entity, stored in a table named after the class, that is also filled from JSON
 * through Gson's @SerializedName keys. Most boolean fields keep their JSON and column names, and
 * each has a getter that returns it as 1 or 0. The column set matches what the migrations add,
 * step by step.
 */
package com.dordetro.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
class Slug {

    /**
     * id has no autoGenerate, so the value read from JSON, or assigned by a caller, is stored
     * unchanged as the key.
     */
    @PrimaryKey
    @SerializedName("id")
    @ColumnInfo(defaultValue = "0")
    var id: Long = 0

    @SerializedName("slug")
    @ColumnInfo(defaultValue = "")
    var slug: String = ""

    @SerializedName("category_slug")
    @ColumnInfo(defaultValue = "")
    var categorySlug: String = ""

    @SerializedName("type")
    @ColumnInfo(defaultValue = "")
    var type = ""

    /**
     * The JSON key frame_type is different from the column name framedType, which comes from the
     * field name.
     */
    @SerializedName("frame_type")
    @ColumnInfo(defaultValue = "")
    var framedType = ""

    // Integer flag values assigned by callers; the getters below derive theirs from the boolean flags
    var stickerFlag: Int = 0

    var themeFlag: Int = 0

    var defaultOrientationFlag: Int = 0

    var personalizedFlag: Int = 0

    var insidePageStyleFlag: Int = 0

    var dropDownSelectionFlag: Int = 0

    var letterSelectionFlag: Int = 0

    /**
     * Room stores a Boolean as INTEGER 0 or 1, which fits the column that 8to9 adds with a default
     * of 0.
     */
    @SerializedName("is_theme")
    @ColumnInfo(defaultValue = "0")
    var is_theme: Boolean = false

    /**
     * Returns 1 when is_theme is true and 0 when it is false. Its JVM name is different from the
     * generated property getter, so the two do not clash.
     */
    fun getIsTheme(): Int = if (is_theme) 1 else 0

    @SerializedName("is_personalized")
    @ColumnInfo(name = "is_personalized", defaultValue = "0")
    var isPesonalized: Boolean = false

    @SerializedName("is_inside_page_style")
    @ColumnInfo(name = "is_inside_page_style", defaultValue = "0")
    var isInsidePageStyle: Boolean = false

    @SerializedName("is_dropdown_selection")
    @ColumnInfo(name = "is_dropdown_selection", defaultValue = "0")
    var isDropDownSelectionSlug: Boolean = false

    @SerializedName("is_letter_selection")
    @ColumnInfo(name = "is_letter_selection", defaultValue = "0")
    var isLetterSelectionSlug: Boolean = false

    /**
     * Each of these getters converts its boolean field to an Int the same way. For example,
     * isLetterSelectionSlug = true yields 1.
     */
    fun getIsDropDownSelectionSlug(): Int = if (isDropDownSelectionSlug) 1 else 0
    fun getIsInsidePageStyle(): Int = if (isInsidePageStyle) 1 else 0
    fun getIsLetterSelectionSlug(): Int = if (isLetterSelectionSlug) 1 else 0
    fun getIsPesonalized(): Int = if (isPesonalized) 1 else 0

    @SerializedName("is_default_orientation")
    @ColumnInfo(defaultValue = "0")
    var is_default_orientation: Boolean = false

    fun getDefaultOrientation(): Int = if (is_default_orientation) 1 else 0

    @SerializedName("chart_image")
    @ColumnInfo(defaultValue = "")
    var chart_image: String = ""

    /**
     * The JSON key and the column are both sticker, while the Kotlin field is isSticker.
     */
    @SerializedName("sticker")
    @ColumnInfo(name = "sticker", defaultValue = "0")
    var isSticker: Boolean = false

    fun getIsSticker(): Int = if (isSticker) 1 else 0

    /**
     * aspectFit and upsellImage stay Int fields, holding whatever integer the JSON sends.
     */
    @SerializedName("aspectFit")
    @ColumnInfo(defaultValue = "0")
    var aspectFit: Int = 0

    @SerializedName("upsellImage")
    @ColumnInfo(defaultValue = "0")
    var upsellImage: Int = 0

    /**
     * The JSON key isDigitalProduct fills the digitalProduct column that 5to6 adds.
     */
    @SerializedName("isDigitalProduct")
    @ColumnInfo(defaultValue = "0")
    var digitalProduct: Int = 0
}
