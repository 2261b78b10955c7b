/*
 * Returns a new map of base request fields on each call, for callers to extend.
 */
package com.dordetro.utils

import java.util.HashMap

fun getBaseRequest(): HashMap<String, String> {
    return HashMap<String, String>().apply {
        put("user_agent", "mobile")
        put("country_id", "1")
    }
}
