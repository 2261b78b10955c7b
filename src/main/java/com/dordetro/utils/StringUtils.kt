/*
 * Provides extension functions and properties that check and format text, plus top-level functions
 * and a StringUtils object that forward to them, so each helper can also be called with the string
 * as an argument. The checks are null-safe wrappers over isNullOrEmpty and isNullOrBlank. Price
 * and number formatting parse the string as a Double and show at most two decimals.
 */
package com.dordetro.utils

import android.util.Patterns
import java.text.DecimalFormat
import java.util.regex.Pattern

inline fun String.isNumeric(): Boolean {
    // Accepts one or more digits or plus signs in any order: "+1" and "12+3" match, while "" and
    // "12-3" don't.
    val pattern = Pattern.compile("[0-9+]+")
    return pattern.matcher(this).matches()
}

/**
 * Stricter than isNotEmpty: "" and "   " both give false.
 */
inline val String.isNotBlank: Boolean
    get() {
        return if (this.isNullOrEmpty())
            false
        else
            !this.isBlank()
    }

inline val String.isValidEmail: Boolean
    get() {
        return Patterns.EMAIL_ADDRESS.matcher(this).matches()
    }

/**
 * Only the length is checked, so any ten characters pass, "abcdefghij" included.
 */
inline fun String.isTenDigits(): Boolean {
    return this.length == 10
}

inline fun String.isSixDigits(): Boolean {
    return this.length == 6
}

/**
 * "1234567890".prefixCountryCode("+1") gives "+1-1234567890".
 */
inline fun String.prefixCountryCode(countryCode: String) = "$countryCode-$this"

fun String.formatPrice(minusSign: Boolean = false): String {
    val strPrice = "${if (minusSign) "- " else ""}Rs.${DecimalFormat("#.##").format(
        toDouble()
    )}"
    return strPrice
}

fun String.formatNumber(minusSign: Boolean = false): String {
    val strNumber = "${if (minusSign) "- " else ""}${DecimalFormat("#.##").format(
        toDouble()
    )}"
    return strNumber
}

/**
 * Uppercases the first character and every character after a space, and lowercases the rest, so
 * "hello WORLD" gives "Hello World". With replaceUnderScores, underscores become spaces first, so
 * they start words too.
 */
fun String.toTitleCase(replaceUnderScores: Boolean = false): String {
    var text = this

    if (replaceUnderScores)
        text = text.replace("_", " ")

    if (text.isEmpty()) return ""
    var converted = ""

    converted += text[0].uppercaseChar()
    for (index in 1 until text.length) {
        var char = text[index]
        // A character following a space starts a new word
        converted += if (text[index - 1] == ' ') char.uppercaseChar()
        else char.lowercaseChar()
    }
    return converted
}

/**
 * Matches text of six or more characters that holds at least one digit and at least one letter.
 */
private val passwordPattern: Pattern = Pattern.compile("((?=.*\\d)(?=.*[a-zA-Z]).{6,})")

/** Amounts are shown like prices: "Rs." and up to two decimals. */
fun String.formatAmount(): String = formatPrice()

/**
 * These helpers treat "   " as having no text, while isNotNullOrEmpty treats it as text.
 */
fun hasText(text: String?): Boolean = !text.isNullOrBlank()
/**
 * JvmName keeps this extension from clashing with hasText(String?) above, since both would compile
 * to the same static method.
 */
@JvmName("hasTextExt")
fun String?.hasText(): Boolean = !isNullOrBlank()
fun String?.isValidString(): Boolean = !isNullOrBlank()
fun String?.isValidText(): Boolean = !isNullOrBlank()
fun isNotNullOrEmpty(text: String?): Boolean = !text.isNullOrEmpty()
@JvmName("isNotNullOrEmptyExt")
fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
fun String?.isNotNullOrBlank(): Boolean = !isNullOrBlank()

/** The string helpers above, called as StringUtils.x(text). */
object StringUtils {
    fun isNotBlank(text: String?): Boolean = text != null && text.isNotBlank
    fun isValid(text: String?): Boolean = isNotBlank(text)
    fun hasText(text: String?): Boolean = isNotBlank(text)
    fun isNotEmpty(text: String?): Boolean = !text.isNullOrEmpty()
    fun isNotNullOrEmpty(text: String?): Boolean = !text.isNullOrEmpty()
    fun isValidEmail(text: String): Boolean = text.isValidEmail
    fun isTenDigits(text: String): Boolean = text.isTenDigits()
    fun isSixDigits(text: String): Boolean = text.isSixDigits()
    fun prefixCountryCode(text: String, countryCode: String): String = text.prefixCountryCode(countryCode)
    fun formatPrice(text: String, minusSign: Boolean = false): String = text.formatPrice(minusSign)
    fun formatNumber(text: String, minusSign: Boolean = false): String = text.formatNumber(minusSign)
    fun formatAmount(text: String): String = text.formatAmount()
    fun toTitleCase(text: String, replaceUnderScores: Boolean = false): String = text.toTitleCase(replaceUnderScores)
    /** "standard_shipping" gives "Standard Shipping". */
    fun formatLabel(text: String?): String = text.orEmpty().toTitleCase(true)
    /** Decodes the image file at path; null when it is missing or can't be read. */
    fun getBitmap(path: String?): android.graphics.Bitmap? = path?.let { android.graphics.BitmapFactory.decodeFile(it) }
}
/**
 * As with hasText, JvmName here and on isValidString and toTitleCase keeps these apart from the
 * same-named extensions, which compile to the same static signature.
 */
@JvmName("formatPriceFor") fun formatPrice(price: String, minusSign: Boolean = false) = price.formatPrice(minusSign)
fun formatDiscount(amount: String, minusSign: Boolean = false) = amount.formatPrice(minusSign)
fun formatContactNumber(contactNumber: String, countryCode: String) = contactNumber.prefixCountryCode(countryCode)
@JvmName("isNotBlankFor") fun isNotBlank(text: String?): Boolean = StringUtils.isNotBlank(text)
@JvmName("isValidStringFor") fun isValidString(text: String?) = text.isValidString()
@JvmName("toTitleCaseFor") fun toTitleCase(text: String, replaceUnderScores: Boolean = false) = text.toTitleCase(replaceUnderScores)
