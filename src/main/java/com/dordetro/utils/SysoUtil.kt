/*
 * Accepts a log message and does nothing with it, so calls have no effect.
 */
package com.dordetro.utils

fun syso(message: String?) {}
