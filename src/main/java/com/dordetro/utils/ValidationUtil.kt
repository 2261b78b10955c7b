/*
 * String helpers for form validation, number and currency display, title casing and rewriting
 * image URLs, using regex patterns or fixed lengths.
 */
package com.dordetro.utils

import android.util.Patterns

import com.dordetro.R
import com.dordetro.ZoomIn

import java.text.DecimalFormat
import java.util.regex.Pattern

/**
 * Matches at least six characters containing at least one digit and at least one letter.
 */
val PASSWORD_PATTERN = Pattern.compile("((?=.*\\d)(?=.*[a-zA-Z]).{6,})")

fun String.getTrimmedString(): String {
  return trim()
}

fun String.isMobileNumber(): Boolean {
  return Pattern.compile("[0-9+]+").matcher(this).matches()
}

/**
 * Returns false for empty or whitespace-only strings.
 */
fun String.isRequiredField(): Boolean {
  return isNotEmpty() && isNotBlank()
}

fun String.isValidEmail(): Boolean {
  return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.isValidMobile(): Boolean {
  return length == 10
}

fun String.isValidPassword(): Boolean {
  return PASSWORD_PATTERN.matcher(this).matches()
}

fun String.isValidPostalCode(): Boolean {
  return length == 6
}

fun String.showWithCountryCode(countryCode: String): String {
  return "$countryCode-${this}"
}

fun String.showWithCurrency(isNegativeValue: Boolean = false): String {
  val symbol = if (isNegativeValue) "- " else ""
  val decimalFormat = DecimalFormat("#.##")
  return symbol + "Rs." + decimalFormat.format(this.toDouble())
}

fun String.showWithoutCurrency(isNegativeValue: Boolean = false): String {
  val symbol = if (isNegativeValue) "- " else ""
  val decimalFormat = DecimalFormat("#.##")
  return symbol + decimalFormat.format(this.toDouble())
}

fun String.showWithStartingPrice(): String {
  val decimalFormat = DecimalFormat("#.##")
  return "From Rs. " + decimalFormat.format(this.toDouble())
}

/**
 * Uppercases the first character and any character after a space, and lowercases the rest, so
 * "hello WORLD" becomes "Hello World".
 */
fun String.toCamelCase(replaceUnderscore: Boolean = false): String {
  var string = this
  if (replaceUnderscore) {
    string = string.replace("_", " ")
  }
  if (string.isEmpty()) {
    return ""
  }
  var result = "" + string[0].uppercaseChar()
  for (i in 1 until string.length) {
    val c = string[i]
    val p = string[i - 1]
    result += if (p == ' ') c.uppercaseChar() else c.lowercaseChar()
  }
  return result
}

fun String.applyQualityCompression(): String {
  // Takes the text after the last slash and prefixes every occurrence of it with the string
  // resource value.
  val fileName = substring(lastIndexOf("/") + 1)
  return replace(
    fileName,
    ZoomIn.appContext.getString(R.string.photopicker_url_compress_qty) + fileName,
    false
  )
}
