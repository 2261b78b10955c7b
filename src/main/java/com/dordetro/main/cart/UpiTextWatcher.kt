/*
 * Watches the UPI field of one payment-method row; only onTextChanged acts, reading the field
 * itself and the verification flag it shares with the fragment.
 */
package com.dordetro.main.cart

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dordetro.model.PaymentMethod
import com.dordetro.zoominphotoprints.databinding.PaymentMethodRowBinding

class UpiTextWatcher(
    private val fragment: PaymentMethodFragment,
    private val binding: PaymentMethodRowBinding,
    private val method: PaymentMethod
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Editing a verified UPI ID invalidates the verification
        if (fragment.isVerifiedUPI && binding.etUpi.getText().toString().trim() != method.upiVpa) {
            fragment.isVerifiedUPI = false
            // Once the flag is false, later edits fail the check above, so this reset runs only
            // once per verification.
            method.upiVpa = ""
            binding.tvUpiStatus.visibility = View.GONE
            fragment.notifyAdapters()
        }
    }
}
