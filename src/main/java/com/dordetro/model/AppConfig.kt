/*
 * Gson model of app update settings: a flag for showing a new-version prompt, plus version strings
 * and messages for forced and store updates, all defaulting to false or empty.
 */
package com.dordetro.model

import com.google.gson.annotations.SerializedName

class AppConfig {
     @SerializedName("show_new_version_update")
     var showNewVersionUpdate : Boolean=false

     @SerializedName("force_update_version")
     var forceUpdateVersion : String=""

     @SerializedName("force_update_message")
     var forceUpdateMessage : String=""

     @SerializedName("store_update_message")
     var storeUpdateMessage : String=""


     @SerializedName("store_version")
     var storeVersion : String=""
}
