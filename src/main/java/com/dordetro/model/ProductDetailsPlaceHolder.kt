/*
 * Holds the settings of one placeholder entry: its text content, its styling, its geometry lists
 * and an optional chosen photo. Gson fills it from JSON using the SerializedName keys, and it
 * moves between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the same fields in the same sequence. Any field that is added, removed or moved must
 * change in both at once, or every later read lands on the wrong value.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dordetro.webservices.request.SelectedPhotos

class ProductDetailsPlaceHolder() : Parcelable {


    @SerializedName("id")
    var id = ""

    @SerializedName("type")
    var type = ""

    @SerializedName("captionText")
    var captionText = ""

    @SerializedName("frame")
    var frame = ArrayList<Double>()

    @SerializedName("displayFrame")
    var displayFrame = ArrayList<Double>()


    @SerializedName("displayTruncatingOffset")
    var displayTruncatingOffset = ArrayList<Double>()


    @SerializedName("insets")
    var insets = ArrayList<Int>()


    @SerializedName("fontName")
    var fontName = ""


    @SerializedName("inputType")
    var inputType = ""


    @SerializedName("textalign")
    var textalign = ""


    @SerializedName("color")
    var color: String? = ""


    @SerializedName("textCapitalization")
    var textCapitalization = ""

    /**
     * This is the only String field with a non-empty starting value, so a JSON object without a
     * contentMode key keeps "aspectFit".
     */
    @SerializedName("contentMode")
    var contentMode = "aspectFit"


    @SerializedName("fontSize")
    var fontSize = 0

    @SerializedName("minFontSize")
    var minFontSize = 0

    @SerializedName("numberOfLines")
    var numberOfLines = 0

    @SerializedName("selectedPhoto")
    var selectedPhoto: SelectedPhotos? = null

    /**
     * Both limits are nullable so that an absent limit stays distinct from zero, in the JSON and
     * across the parcel through writeValue and readValue.
     */
    @SerializedName("character_limit")
    var characterLimit: Int? = null

    @SerializedName("max_character_limit")
    var maxCharacterLimit: Int? = null

    @SerializedName("viewStartX")
    var viewStartX = 0

    @SerializedName("viewStartY")
    var viewStartY = 0

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them. A null
     * string reads back as an empty string, so a null color returns as "".
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        type = parcel.readString() ?: ""
        captionText = parcel.readString() ?: ""
        // readList appends to the list, which is still empty from its initializer at this point,
        // so each list ends up holding just the written elements.
        parcel.readList(frame, Double::class.java.classLoader)
        parcel.readList(displayFrame, Double::class.java.classLoader)
        parcel.readList(displayTruncatingOffset, Double::class.java.classLoader)
        parcel.readList(insets, Int::class.java.classLoader)
        fontName = parcel.readString() ?: ""
        inputType = parcel.readString() ?: ""
        fontSize = parcel.readInt()
        textalign = parcel.readString() ?: ""
        minFontSize = parcel.readInt()
        color = parcel.readString() ?: ""
        numberOfLines = parcel.readInt()
        textCapitalization = parcel.readString() ?: ""
        // A null selectedPhoto was written as a null marker, so readParcelable returns null and
        // the field keeps its null default.
        parcel.readParcelable<SelectedPhotos>(SelectedPhotos::class.java.classLoader)?.let {
            selectedPhoto = it
        }
        // readValue gives back the boxed Int, or null if writeValue wrote null, so an unset limit
        // stays null after the round trip.
        characterLimit = parcel.readValue(Int::class.java.classLoader) as Int?
        maxCharacterLimit = parcel.readValue(Int::class.java.classLoader) as Int?
        contentMode = parcel.readString() ?: ""
        viewStartX = parcel.readInt()
        viewStartY = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(captionText)
        parcel.writeList(frame)
        parcel.writeList(displayFrame)
        parcel.writeList(displayTruncatingOffset)
        parcel.writeList(insets)
        parcel.writeString(fontName)
        parcel.writeString(inputType)
        parcel.writeInt(fontSize)
        parcel.writeString(textalign)
        parcel.writeInt(minFontSize)
        parcel.writeString(color)
        parcel.writeInt(numberOfLines)
        parcel.writeString(textCapitalization)
        parcel.writeParcelable(selectedPhoto, flags)
        parcel.writeValue(characterLimit)
        parcel.writeValue(maxCharacterLimit)
        parcel.writeString(contentMode)
        parcel.writeInt(viewStartX)
        parcel.writeInt(viewStartY)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel looks up
     * to rebuild instances, for example when ProductDetailsTemplate reads its frames list.
     */
    companion object CREATOR : Parcelable.Creator<ProductDetailsPlaceHolder> {
        override fun createFromParcel(parcel: Parcel): ProductDetailsPlaceHolder {
            return ProductDetailsPlaceHolder(parcel)
        }

        override fun newArray(size: Int): Array<ProductDetailsPlaceHolder?> {
            return arrayOfNulls(size)
        }
    }

}
