/*
 * Gson response model whose "data" array fills a list that starts empty.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import com.dordetro.model.ThemeFinderList

class ThemeFinderResponse : BaseResponse() {
	@SerializedName("data")
	var data= ArrayList<ThemeFinderList>()
}
