/*
 * Describes the client app to the server with a platform, version, build and uploader flag,
 * serialized by Gson and passed as a Parcelable. A new instance starts with the hard-coded
 * defaults, and parceling keeps the order platform, version, build, flag.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ClientInfo() : Parcelable {

    @SerializedName("platform")
    var platform: String = "android"

    @SerializedName("version")
    var version: String = "49.0"

    @SerializedName("build")
    var build: String = "336"

    @SerializedName("zoomin_uploader")
    var zoominUploader = true

    constructor(parcel: Parcel) : this() {
        // A null string from the parcel becomes empty, not the default value such as "android".
        platform = parcel.readString() ?: ""
        version = parcel.readString() ?: ""
        build = parcel.readString() ?: ""
        zoominUploader = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(platform)
        parcel.writeString(version)
        parcel.writeString(build)
        parcel.writeByte(if (zoominUploader) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClientInfo> {
        override fun createFromParcel(parcel: Parcel): ClientInfo {
            return ClientInfo(parcel)
        }

        override fun newArray(size: Int): Array<ClientInfo?> {
            return arrayOfNulls(size)
        }
    }
}
