/*
 * Wraps the embedded social posts: the JSON "data" array becomes a list of SocialEmbedPromo.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class SocialEmbedResponse : BaseResponse() {

    @SerializedName("data")
    var data: ArrayList<SocialEmbedPromo> = arrayListOf()

}
