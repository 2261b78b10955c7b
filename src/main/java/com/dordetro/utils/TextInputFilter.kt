package com.dordetro.utils

import android.text.InputFilter
import android.text.Spanned

class TextInputFilter : InputFilter {

    // Rejects the input if it contains anything other than letters, digits, spaces or apostrophes
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        for (i in start until end) {
            val char = source!![i]
            if (!char.isLetterOrDigit() &&
                !Character.isSpaceChar(char) &&
                char != '\''
            ) {
                // Returning "" drops the whole inserted chunk, not just the rejected characters.
                // This covers pastes as well as single keystrokes.
                return ""
            }
        }
        // null keeps the input exactly as typed.
        return null
    }
}
