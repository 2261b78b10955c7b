package com.dordetro.webservices

/**
 * Holds the fields Gson decodes from an error body; the empty constructor gives ErrorUtil its
 * fallback of blank and zero values.
 */
data class ApiError(
    val message: String, val status_code: Int, val otp: Long, val token: String
) {

    constructor() : this("", 0, 0,"")
}
