/*
 * Product slug values; the lowercase constant names make each name() return that exact lowercase
 * text.
 */
package com.dordetro.utils

enum class ProductSlugs {
    bagtag, calendar, poster_calendar, static_calendar, canvas_mounted, display, enlargement, framedprint,
    gift_wrap, magnet, metal, mug, easybook, layflat, photobook, poster, print
}
