/*
 * Holds testimonial totals for one id, with counts and the average rating kept as strings.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class Testimonial1 {

    @SerializedName("id")
    var id: String = ""

    @SerializedName("count_reviews")
    var count_reviews: String = ""

    @SerializedName("average_rating")
    var average_rating: String = ""

    /**
     * The nested JSON "data" array is stored here as TSource1 entries.
     */
    @SerializedName("data")
    var tSource1: ArrayList<TSource1> = arrayListOf()

}
