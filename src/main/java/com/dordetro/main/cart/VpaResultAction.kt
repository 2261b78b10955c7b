/*
 * Handles a VPA check result for one row: shows the status line, stores the ID and marks the
 * fragment verified on success, then refreshes the adapters.
 */
package com.dordetro.main.cart

import android.view.View
import com.dordetro.model.PaymentMethod
import com.dordetro.model.VPAData
import com.dordetro.zoominphotoprints.databinding.PaymentMethodRowBinding

internal class VpaResultAction(
    private val binding: PaymentMethodRowBinding,
    private val method: PaymentMethod,
    private val fragment: PaymentMethodFragment
) : (VPAData, Int) -> Unit {
    override fun invoke(vpaData: VPAData, statusCode: Int) {
        binding.tvUpiStatus.visibility = View.VISIBLE
        // Needs status code 1 and status "VALID"; otherwise the stored ID and verified flag stay
        // untouched.
        if (statusCode == 1 && vpaData.status == "VALID") {
            method.upiVpa = vpaData.vpa
            fragment.isVerifiedUPI = true
            binding.tvUpiStatus.text = "UPI ID is verified"
        } else {
            binding.tvUpiStatus.text = "The UPI ID doesn’t exist"
        }
        fragment.notifyAdapters()
    }
}
