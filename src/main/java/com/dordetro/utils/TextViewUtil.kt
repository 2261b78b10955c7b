/*
 * Builds a label of prefix, text and optional postfix joined by spaces, then applies color, font
 * and relative size only from the end of the prefix to the start of the postfix, and sets it on
 * the TextView as spannable text.
 */
package com.dordetro.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.TextView

import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

fun TextView.setCustomText(
  prefix: String,
  text: String,
  postfix: String = "",
  fontColor: Int = 0,
  relativeFontSize: Float = 1f,
  @FontRes fontFamilyId: Int = 0
) {
  val ssb = SpannableStringBuilder()
  if (postfix.isRequiredField()) {
    ssb.append(prefix).append(" ").append(text).append(" ").append(postfix)
  } else {
    ssb.append(prefix).append(" ").append(text)
  }
  // A zero color or zero font id means that style is skipped.
  if (fontColor != 0) {
    ssb.setSpan(
      ForegroundColorSpan(fontColor),
      prefix.length,
      ssb.length - postfix.length,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
  }
  if (fontFamilyId != 0) {
    val sansSerifLight: Typeface = ResourcesCompat.getFont(context, fontFamilyId)!!
    ssb.setSpan(
      CustomTypefaceSpan("", sansSerifLight),
      prefix.length,
      ssb.length - postfix.length,
      0
    )
  }
  // The size span is always applied. For prefix "Total", text "50" and postfix "kg", the label is
  // "Total 50 kg" (length 11), so the span covers indices 5 to 9, which is " 50 ".
  ssb.setSpan(
    RelativeSizeSpan(relativeFontSize),
    prefix.length,
    ssb.length - postfix.length,
    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
  )
  setText(ssb, TextView.BufferType.SPANNABLE)
}
