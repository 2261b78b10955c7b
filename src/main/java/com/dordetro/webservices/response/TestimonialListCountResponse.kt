/*
 * Wraps the testimonial count reply, turning "data" into a list of Testimonial1.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class TestimonialListCountResponse : BaseResponse() {

    @SerializedName("data")
    var data: ArrayList<Testimonial1> = arrayListOf()

}
