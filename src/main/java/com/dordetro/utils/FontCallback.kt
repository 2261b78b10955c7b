/*
 * Callback receiving a downloaded font file or null; handling errors is optional.
 */
package com.dordetro.utils

import java.io.File

interface FontCallback {
    fun onSuccessFontPath(fontPath : File?)
    fun onErrorFont(error : String?) {}
}
