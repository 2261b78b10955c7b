/*
 * Describes a whole template: identity and version strings, display texts, size lists, page and
 * photo bounds, layout counts, a PagesSequenceKey and a list of ProductDetailsPlaceHolder frames.
 * Gson fills it from JSON by the SerializedName keys, and it travels between Android components as
 * a Parcelable. The Parcel constructor reads fields in the same sequence that writeToParcel writes
 * them. That sequence differs from the declaration order, so edits must follow the write order
 * rather than the field list. The nested frames are written as Parcelables, so a template
 * round-trips correctly only if each ProductDetailsPlaceHolder does.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ProductDetailsTemplate() : Parcelable {

    @SerializedName("id")
    var id = ""

    @SerializedName("category")
    var category = ""

    @SerializedName("version")
    var version = ""

    @SerializedName("supportedSinceVersion")
    var supportedSinceVersion = ""

    @SerializedName("name")
    var name = ""

    @SerializedName("fetchTheme")
    var fetchTheme = ""

    @SerializedName("categoryname")
    var categoryname = ""

    @SerializedName("description")
    var description = ""

    @SerializedName("size")
    var size = ArrayList<Double>()

    @SerializedName("displaySize")
    var displaySize = ArrayList<Double>()

    @SerializedName("displayTruncatingOffset")
    var displayTruncatingOffset = ArrayList<Double>()

    @SerializedName("layout")
    var layout = ""

    @SerializedName("orientation")
    var orientation = ""

    @SerializedName("helpOverlayDescription")
    var helpOverlayDescription = ""

    @SerializedName("shareDescription")
    var shareDescription = ""

    @SerializedName("upgradeDescription")
    var upgradeDescription = ""

    @SerializedName("upgradeTitle")
    var upgradeTitle = ""

    @SerializedName("shareActionText")
    var shareActionText = ""

    @SerializedName("shareMessage")
    var shareMessage = ""


    @SerializedName("titleCreationMode")
    var titleCreationMode = ""

    /**
     * Starts at 1 rather than 0, so a template whose JSON omits numberOfLayouts counts as having
     * one layout.
     */
    @SerializedName("numberOfLayouts")
    var numberOfLayouts = 1

    @SerializedName("bestDPI")
    var bestDPI = 0

    @SerializedName("minimumNumberOfPages")
    var minimumNumberOfPages = 0

    @SerializedName("maximumNumberOfPages")
    var maximumNumberOfPages = 0

    /**
     * The photo counts are nullable so that an absent value stays apart from zero, and writeValue
     * and readValue carry that null through the parcel.
     */
    @SerializedName("minimumNumberOfPhotos")
    var minimumNumberOfPhotos: Int? = null

    @SerializedName("maximumNumberOfPhotos")
    var maximumNumberOfPhotos: Int? = null

    @SerializedName("numberOfPhotos")
    var numberOfPhotos: Int? = null

    @SerializedName("pagesSequenceKey")
    var pagesSequenceKey: PagesSequenceKey? = null

    /**
     * Boolean? keeps three states: true, false, or not given in the JSON.
     */
    @SerializedName("add_to_cart")
    var addToCart: Boolean? = null

    @SerializedName("skip")
    var skip: Boolean? = null

    /** One frame per page (notebooks), used in place of the placeholder's own frame. */
    @SerializedName("frames")
    var frames: ArrayList<ProductDetailsPlaceHolder> = arrayListOf()

    /**
     * Reads fields in writeToParcel's order. A null string comes back as empty, and each list is
     * filled by appending to its still-empty initial list.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        category = parcel.readString() ?: ""
        version = parcel.readString() ?: ""
        supportedSinceVersion = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        fetchTheme = parcel.readString() ?: ""
        categoryname = parcel.readString() ?: ""
        description = parcel.readString() ?: ""
        parcel.readList(size, Double::class.java.classLoader)
        parcel.readList(displaySize, Double::class.java.classLoader)
        parcel.readList(displayTruncatingOffset, Double::class.java.classLoader)
        // The page counts and bestDPI are plain ints, so they read back exactly what was written,
        // including 0 when the JSON gave no value.
        bestDPI = parcel.readInt()
        minimumNumberOfPages = parcel.readInt()
        maximumNumberOfPages = parcel.readInt()
        minimumNumberOfPhotos = parcel.readValue(Int::class.java.classLoader) as Int?
        maximumNumberOfPhotos = parcel.readValue(Int::class.java.classLoader) as Int?
        layout = parcel.readString() ?: ""
        numberOfPhotos = parcel.readValue(Int::class.java.classLoader) as Int?
        orientation = parcel.readString() ?: ""
        // A null key was written as a null marker, so readParcelable returns null and
        // pagesSequenceKey stays null.
        parcel.readParcelable<PagesSequenceKey>(PagesSequenceKey::class.java.classLoader)?.let {
            pagesSequenceKey = it
        }
        helpOverlayDescription = parcel.readString() ?: ""
        shareDescription = parcel.readString() ?: ""
        upgradeDescription = parcel.readString() ?: ""
        upgradeTitle = parcel.readString() ?: ""
        shareActionText = parcel.readString() ?: ""
        shareMessage = parcel.readString() ?: ""
        titleCreationMode = parcel.readString() ?: ""
        numberOfLayouts = parcel.readInt()
        // The safe cast yields null for a written null and for any non-Boolean value, instead of
        // throwing.
        addToCart = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        skip = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        // Each frame was written with its class name, and the ProductDetailsPlaceHolder class
        // loader lets Parcel resolve that class and rebuild each element through its CREATOR.
        parcel.readList(frames, ProductDetailsPlaceHolder::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(category)
        parcel.writeString(version)
        parcel.writeString(supportedSinceVersion)
        parcel.writeString(name)
        parcel.writeString(fetchTheme)
        parcel.writeString(categoryname)
        parcel.writeString(description)
        parcel.writeList(size)
        parcel.writeList(displaySize)
        parcel.writeList(displayTruncatingOffset)
        parcel.writeInt(bestDPI)
        parcel.writeInt(minimumNumberOfPages)
        parcel.writeInt(maximumNumberOfPages)
        parcel.writeValue(minimumNumberOfPhotos)
        parcel.writeValue(maximumNumberOfPhotos)
        parcel.writeString(layout)
        parcel.writeValue(numberOfPhotos)
        parcel.writeString(orientation)
        parcel.writeParcelable(pagesSequenceKey, flags)
        parcel.writeString(helpOverlayDescription)
        parcel.writeString(shareDescription)
        parcel.writeString(upgradeDescription)
        parcel.writeString(upgradeTitle)
        parcel.writeString(shareActionText)
        parcel.writeString(shareMessage)
        parcel.writeString(titleCreationMode)
        parcel.writeInt(numberOfLayouts)
        parcel.writeValue(addToCart)
        parcel.writeValue(skip)
        // The cast only widens the element type for writeList. Each placeholder is still written
        // through its own writeToParcel.
        parcel.writeList(frames as ArrayList<*>)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the class exposes the static field that Parcel requires, and newArray
     * returns an array of the requested size with every slot null.
     */
    companion object CREATOR : Parcelable.Creator<ProductDetailsTemplate> {
        override fun createFromParcel(parcel: Parcel): ProductDetailsTemplate {
            return ProductDetailsTemplate(parcel)
        }

        override fun newArray(size: Int): Array<ProductDetailsTemplate?> {
            return arrayOfNulls(size)
        }
    }

}
