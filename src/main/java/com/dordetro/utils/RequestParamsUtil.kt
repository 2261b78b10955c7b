/*
 * Each call builds a new map, so keys one caller adds never appear in another request's
 * parameters.
 */
package com.dordetro.utils

/**
 * The query parameters every catalogue request starts from (the country the store serves);
 * callers add their own keys to the returned map.
 */
object RequestParamsUtil {
    fun getRequestParams(): HashMap<String, String> = hashMapOf("country_id" to "1")
    fun get(): HashMap<String, String> = getRequestParams()
    fun createParams(): HashMap<String, String> = getRequestParams()
}
