// Stand-in for Stripe's CardBrand (com.stripe.android.model), which Maven Central serves only with
// dependencies it does not serve. Brands are told apart by their number prefixes; there are no brand
// pictures here, so icon is 0 (an ImageView given 0 shows nothing).
package com.stripe.android.model

import androidx.annotation.DrawableRes

enum class CardBrand(
    val displayName: String,
    private val prefixes: List<String>,
    val cvcLength: Int = 3,
    @DrawableRes val icon: Int = 0
) {
    AmericanExpress("American Express", listOf("34", "37"), cvcLength = 4),
    Discover("Discover", listOf("6011", "644", "645", "646", "647", "648", "649", "65")),
    JCB("JCB", listOf("35")),
    DinersClub("Diners Club", listOf("300", "301", "302", "303", "304", "305", "36", "38", "39")),
    Visa("Visa", listOf("4")),
    MasterCard("MasterCard", listOf("51", "52", "53", "54", "55", "22", "23", "24", "25", "26", "27")),
    UnionPay("UnionPay", listOf("62")),
    Unknown("Unknown", emptyList());

    companion object {
        @JvmStatic
        fun fromCardNumber(number: String?): CardBrand {
            val digits = number.orEmpty().filter { it.isDigit() }
            return values().firstOrNull { brand -> brand.prefixes.any { digits.startsWith(it) } } ?: Unknown
        }
    }
}
