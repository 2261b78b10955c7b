package com.dordetro.utils

import android.util.Patterns
import java.text.DecimalFormat
import java.util.regex.Pattern

inline fun String.isNumeric(): Boolean {
    // Digits and '+' may appear in any order, so "+91" and "9+9" both match. An empty string does
    // not.
    val pattern = Pattern.compile("[0-9+]+")
    return pattern.matcher(this).matches()
}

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
 * Checks the length only. The characters are not checked to be digits.
 */
inline fun String.isTenDigits(): Boolean {
    return this.length == 10
}

inline fun String.isSixDigits(): Boolean {
    return this.length == 6
}

/**
 * "9876543210".prefixCountryCode("+91") gives "+91-9876543210".
 */
inline fun String.prefixCountryCode(countryCode: String) = "$countryCode-$this"

fun String.formatPrice(minusSign: Boolean = false): String {
    // "#.##" rounds to two decimals and drops trailing zeros: "12.50" gives "Rs.12.5" and "7.0"
    // gives "Rs.7". Text that is not a number throws NumberFormatException.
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

fun String.toTitleCase(replaceUnderScores: Boolean = false): String {
    var text = this

    if (replaceUnderScores)
        text = text.replace("_", " ")

    if (text.isEmpty()) return ""
    var converted = ""

    // Only the first character and characters after a space are uppercased. "hello_WORLD" with
    // replaceUnderScores gives "Hello World".
    converted += text[0].uppercaseChar()
    for (index in 1 until text.length) {
        var char = text[index]
        // A character following a space starts a new word
        converted += if (text[index - 1] == ' ') char.uppercaseChar()
        else char.lowercaseChar()
    }
    return converted
}

private val passwordPattern: Pattern = Pattern.compile("((?=.*\\d)(?=.*[a-zA-Z]).{6,})")
