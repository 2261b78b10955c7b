/*
 * Carries a photo's path and name between Android components as a Parcelable. The Parcel
 * constructor reads both nullable strings in the same order that writeToParcel writes them.
 */
package com.dordetro.main.home

import android.os.Parcel
import android.os.Parcelable

open class PhotoTrackerModel() : Parcelable {
  var photoPath: String? = null

  var photoName: String? = null

  constructor(parcel: Parcel) : this() {
    photoPath = parcel.readString()

    photoName = parcel.readString()
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(photoPath)
    parcel.writeString(photoName)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PhotoTrackerModel> {
    override fun createFromParcel(parcel: Parcel): PhotoTrackerModel {
      return PhotoTrackerModel(parcel)
    }

    override fun newArray(size: Int): Array<PhotoTrackerModel?> {
      return arrayOfNulls(size)
    }
  }


}
