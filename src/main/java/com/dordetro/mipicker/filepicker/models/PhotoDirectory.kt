package com.dordetro.mipicker.filepicker.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One folder (media store bucket) with its media, newest first. A null bucketId stands for all
 * folders together.
 */
class PhotoDirectory(
    var bucketId: String? = null,
    var name: String? = null,
    var coverPath: String? = null,
    var dateAdded: Long = 0
) : Parcelable {

    // Not parcelled: the details screen loads the media again by bucketId.
    val medias = ArrayList<Media>()

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bucketId)
        parcel.writeString(name)
        parcel.writeString(coverPath)
        parcel.writeLong(dateAdded)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PhotoDirectory> {
        override fun createFromParcel(parcel: Parcel): PhotoDirectory = PhotoDirectory(parcel)

        override fun newArray(size: Int): Array<PhotoDirectory?> = arrayOfNulls(size)
    }
}
