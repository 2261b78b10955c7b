/*
 * Holds one testimonial source entry, an id and a review count, both kept as strings.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class TSource1 {

    @SerializedName("id")
    var id: String = ""

    @SerializedName("count_reviews")
    var count_reviews: String = ""

}
