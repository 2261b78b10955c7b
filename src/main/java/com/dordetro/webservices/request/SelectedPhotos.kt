/*
 * Holds one photo's image URLs, sizes, pan, zoom and rotation values, plus its selection and page
 * state. Gson serializes it under the @SerializedName keys, and it passes between Android
 * components as a Parcelable. Parcel reads mirror writes in a fixed order that differs from
 * declaration order, and Booleans travel as a single byte. The companion object serves as the
 * Parcelable CREATOR and also offers clone, which copies an instance through a JSON round trip.
 */
package com.dordetro.webservices.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.dordetro.model.ProductDetailsPages

class SelectedPhotos() : Parcelable {

    @SerializedName("id")
    var id = ""

    @SerializedName("actualImageUrl")
    var actualImageUrl = ""

    @SerializedName("processedImageUrl")
    var processedImageUrl = ""

    @SerializedName("zoomFactor")
    var zoomFactor = 1.0

    @SerializedName("orientation")
    var orientation = ""

    @SerializedName("isFaceCentreCropRequired")  /* Default keep true will always face centre crop*/
    var isFaceCentreCropRequired = true

    /**
     * The JSON key is spelled imageProvidor while the property is imageProvider. Only the
     * annotation decides the key, so the property can be renamed, but the key must stay as written
     * to match existing JSON.
     */
    @SerializedName("imageProvidor")
    var imageProvider = ""

    @SerializedName("originalImageUrl")
    var originalImageUrl = ""

    @SerializedName("uploaderImageUrl")
    var uploaderImageUrl = ""

    @SerializedName("backgroundImageUrl")
    var backgroundImageUrl = ""

    @SerializedName("imageId")
    var imageId = 0

    @SerializedName("panXtoPass")
    var panXtoPass = 0

    @SerializedName("panYtoPass")
    var panYtoPass = 0

    @SerializedName("width")
    var width = 0

    @SerializedName("height")
    var height = 0

    @SerializedName("rotation")
    var rotation = 0

    @SerializedName("panX")
    var panX = 0.0

    @SerializedName("panY")
    var panY = 0.0

    @SerializedName("isSelected")
    var isSelected = false

    /**
     * A nullable nested Parcelable, parceled with writeParcelable and rebuilt using its own class
     * loader.
     */
    @SerializedName("page")
    var page: ProductDetailsPages? = null

    @SerializedName("isImageReadyForEdition")
    var isImageReadyForEdition: Boolean = false

    /**
     * Keys differ from property names here: imageActualWidth maps to imageWidth and
     * imageActualHeight to imageHeight. Both are Long, while width and height are Int.
     */
    @SerializedName("imageWidth")
    var imageActualWidth = 0L

    @SerializedName("imageHeight")
    var imageActualHeight = 0L

    /**
     * previewWidth and previewHeight use the keys viewWidth and viewHeight.
     */
    @SerializedName("viewWidth")
    var previewWidth = 0

    @SerializedName("viewHeight")
    var previewHeight = 0

    /**
     * Reads follow writeToParcel's order, not declaration order. For example, imageId is the
     * second value and an Int even though it is declared after several strings.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        imageId = parcel.readInt()
        actualImageUrl = parcel.readString() ?: ""
        processedImageUrl = parcel.readString() ?: ""
        panXtoPass = parcel.readInt()
        panYtoPass = parcel.readInt()
        width = parcel.readInt()
        height = parcel.readInt()
        rotation = parcel.readInt()
        panX = parcel.readDouble()
        panY = parcel.readDouble()
        zoomFactor = parcel.readDouble()
        // Any nonzero byte reads as true, and writeToParcel only ever writes 1 or 0.
        isSelected = parcel.readByte() != 0.toByte()
        // A null page was written as a null marker and reads back as null. ?.let then skips the
        // assignment, leaving page at its default null.
        parcel.readParcelable<ProductDetailsPages?>(ProductDetailsPages::class.java.classLoader)?.let { page = it }
        isImageReadyForEdition = parcel.readByte() != 0.toByte()
        orientation = parcel.readString() ?: ""
        imageActualWidth = parcel.readLong()
        imageActualHeight = parcel.readLong()
        previewWidth = parcel.readInt()
        previewHeight = parcel.readInt()
        isFaceCentreCropRequired = parcel.readByte() != 0.toByte()
        imageProvider = parcel.readString() ?: ""
        originalImageUrl = parcel.readString() ?: ""
        uploaderImageUrl = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(imageId)
        parcel.writeString(actualImageUrl)
        parcel.writeString(processedImageUrl)
        parcel.writeInt(panXtoPass)
        parcel.writeInt(panYtoPass)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(rotation)
        parcel.writeDouble(panX)
        parcel.writeDouble(panY)
        parcel.writeDouble(zoomFactor)
        parcel.writeByte(if (isSelected) 1 else 0)
        // Writes a null marker when page is null and passes flags on to the nested object
        // otherwise.
        parcel.writeParcelable(page, flags)
        parcel.writeByte(if (isImageReadyForEdition) 1 else 0)
        parcel.writeString(orientation)
        parcel.writeLong(imageActualWidth)
        parcel.writeLong(imageActualHeight)
        parcel.writeInt(previewWidth)
        parcel.writeInt(previewHeight)
        parcel.writeByte(if (isFaceCentreCropRequired) 1 else 0)
        parcel.writeString(imageProvider)
        parcel.writeString(originalImageUrl)
        parcel.writeString(uploaderImageUrl)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectedPhotos> {
        /**
         * Deep-copies by serializing to JSON with a default Gson and parsing the result back, so
         * the copy also gets its own new page object. Default Gson leaves out null fields and
         * builds the result through the no-argument constructor, so a null page or any other
         * missing key keeps its declared default.
         */
        fun clone(selectedPhoto: SelectedPhotos): SelectedPhotos {
            val string = Gson().toJson(selectedPhoto, SelectedPhotos::class.java)
            return Gson().fromJson(string, SelectedPhotos::class.java)
        }

        /**
         * The framework calls this to rebuild an instance from a parcel produced by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): SelectedPhotos {
            return SelectedPhotos(parcel)
        }

        override fun newArray(size: Int): Array<SelectedPhotos?> {
            return arrayOfNulls(size)
        }
    }

}
