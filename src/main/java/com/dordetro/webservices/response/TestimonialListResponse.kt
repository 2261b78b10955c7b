/*
 * Wraps a testimonial list reply whose "data" array becomes Testimonial models.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import com.dordetro.model.Testimonial

class TestimonialListResponse : BaseResponse() {

    @SerializedName("data")
    var data: ArrayList<Testimonial> = arrayListOf()

}
