// Stand-in for Stripe's CardInputWidget (com.stripe.android.view), which Maven Central serves only
// with dependencies it does not serve. A plain row of three fields (number, MM/YY, CVC) that checks
// the card locally (Luhn, expiry not past, CVC length of the brand) and reports progress to a
// CardInputListener. cardParams is null until all three fields are valid.
package com.stripe.android.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import com.stripe.android.model.CardBrand
import com.stripe.android.model.CardParams
import java.util.Calendar

class CardInputWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * No brand icon is shown beside the number here, unlike Stripe's widget, which shows the icon
     * of the detected brand.
     */
    private val numberField = field("Card number", 19 + 4, 3f, CardInputListener.FocusField.CardNumber)
    private val expiryField = field("MM/YY", 5, 1.2f, CardInputListener.FocusField.ExpiryDate)
    private val cvcField = field("CVC", 4, 1f, CardInputListener.FocusField.Cvc)
    private var cardInputListener: CardInputListener? = null

    init {
        orientation = HORIZONTAL
        numberField.addTextChangedListener(afterChange { if (cardNumber() != null) cardInputListener?.onCardComplete() })
        expiryField.addTextChangedListener(afterChange { if (expiry() != null) cardInputListener?.onExpirationComplete() })
        cvcField.addTextChangedListener(afterChange { if (cvc() != null) cardInputListener?.onCvcComplete() })
    }

    /**
     * Gives null as soon as one field is invalid and leaves focus where it is, whereas Stripe's
     * CardInputWidget also moves focus to the invalid field.
     */
    val cardParams: CardParams?
        get() {
            val number = cardNumber() ?: return null
            val (month, year) = expiry() ?: return null
            val cvc = cvc() ?: return null
            return CardParams(number, month, year, cvc)
        }

    fun setCardInputListener(listener: CardInputListener?) {
        cardInputListener = listener
    }

    // The fields have no ids, so the widget keeps their text itself across recreation.
    override fun onSaveInstanceState(): Parcelable = Bundle().apply {
        putParcelable("super", super.onSaveInstanceState())
        putString("number", numberField.text.toString())
        putString("expiry", expiryField.text.toString())
        putString("cvc", cvcField.text.toString())
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is Bundle) return super.onRestoreInstanceState(state)
        super.onRestoreInstanceState(state.getParcelable("super"))
        numberField.setText(state.getString("number"))
        expiryField.setText(state.getString("expiry"))
        cvcField.setText(state.getString("cvc"))
    }

    private fun cardNumber(): String? {
        val digits = numberField.text.toString().filter { it.isDigit() }
        return if (digits.length in 12..19 && luhn(digits)) digits else null
    }

    private fun expiry(): Pair<Int, Int>? {
        val digits = expiryField.text.toString().filter { it.isDigit() }
        if (digits.length != 4) return null
        val month = digits.substring(0, 2).toInt()
        val year = 2000 + digits.substring(2).toInt()
        if (month !in 1..12) return null
        val now = Calendar.getInstance()
        val thisMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1
        return if (year * 12 + month >= thisMonth) Pair(month, year) else null
    }

    private fun cvc(): String? {
        val digits = cvcField.text.toString().filter { it.isDigit() }
        return if (digits.length == CardBrand.fromCardNumber(numberField.text.toString()).cvcLength) digits else null
    }

    private fun luhn(digits: String): Boolean {
        var sum = 0
        digits.reversed().forEachIndexed { i, c ->
            var d = c - '0'
            if (i % 2 == 1) {
                d *= 2
                if (d > 9) d -= 9
            }
            sum += d
        }
        return sum % 10 == 0
    }

    private fun field(hint: String, maxLength: Int, weight: Float, focusField: CardInputListener.FocusField): EditText {
        val editText = EditText(context)
        editText.hint = hint
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        if (focusField == CardInputListener.FocusField.ExpiryDate) {
            editText.inputType = InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
        }
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) cardInputListener?.onFocusChange(focusField)
        }
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, weight))
        return editText
    }

    private fun afterChange(action: () -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = action()
    }
}
