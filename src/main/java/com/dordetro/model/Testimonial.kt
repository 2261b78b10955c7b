/*
 * Holds one customer review, filled by Gson. Several field names differ from their JSON keys: id
 * comes from source_id, autor_name from reviewer_name, and review_datetime_utc from created_on.
 * All ten fields are Strings, so the rating, the review count and the average rating are kept as
 * text rather than numbers. The Parcelable side writes and reads only these ten strings, in
 * declaration order. Anything inherited from BaseRequest is not written to the parcel here.
 */
package com.dordetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dordetro.webservices.request.BaseRequest

class Testimonial() : BaseRequest(), Parcelable {

    @SerializedName("source_id")
    var id: String = ""

    @SerializedName("reviewer_name")
    var autor_name: String = ""

    @SerializedName("reviewer_photo")
    var autor_image: String = ""

    @SerializedName("review_text")
    var review_text: String = ""

    @SerializedName("created_on")
    var review_datetime_utc: String = ""

    @SerializedName("review_link")
    var review_link: String = ""

    /**
     * Stays as received, for example "4" or "4.5". Callers must parse it before doing any
     * arithmetic.
     */
    @SerializedName("review_rating")
    var rating: String = ""

    @SerializedName("status_id")
    var status_id: String = ""

    @SerializedName("count_reviews")
    var count_reviews: String = ""

    @SerializedName("average_rating")
    var average_rating: String = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(autor_name)
        parcel.writeString(autor_image)
        parcel.writeString(review_text)
        parcel.writeString(review_datetime_utc)
        parcel.writeString(review_link)
        parcel.writeString(rating)
        parcel.writeString(status_id)
        parcel.writeString(count_reviews)
        parcel.writeString(average_rating)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the ten strings in the same order writeToParcel wrote them and replaces any null with
     * "".
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        autor_name = parcel.readString() ?: ""
        autor_image = parcel.readString() ?: ""
        review_text = parcel.readString() ?: ""
        review_datetime_utc = parcel.readString() ?: ""
        review_link = parcel.readString() ?: ""
        rating = parcel.readString() ?: ""
        status_id = parcel.readString() ?: ""
        count_reviews = parcel.readString() ?: ""
        average_rating = parcel.readString() ?: ""
    }

    /**
     * Android looks up this object by the static field name CREATOR when it recreates Testimonial
     * instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Testimonial> {
        override fun createFromParcel(parcel: Parcel): Testimonial {
            return Testimonial(parcel)
        }

        override fun newArray(size: Int): Array<Testimonial?> {
            return arrayOfNulls(size)
        }
    }
}
