/*
 * Shows saved coupons as list rows, each with its code, description, an Active/InActive label and
 * a copy button that puts the code on the system clipboard. The RecyclerView asks for a row
 * through onCreateViewHolder, which inflates the cell binding, and then calls onBindViewHolder,
 * which hands the position to bindItem to fill that row from items. The adapter only reads the
 * list by index and size and never changes it.
 */
package com.dordetro.main.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.webservices.response.SavedCouponList
import com.dordetro.zoominphotoprints.databinding.CellItemSavedCouponBinding

class SavedCouponAdapter(private var context: Context, private var items: ArrayList<SavedCouponList>) :
    RecyclerView.Adapter<SavedCouponAdapter.ViewHolder>() {

    /**
     * Replaces whatever clip the clipboard held with a plain-text clip labelled "Copied Text".
     */
    private fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied Text", text)
        clipboard.setPrimaryClip(clip)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun bindItem(holder: ViewHolder, position: Int) {
        val itemData = items[position]

        holder.binding.txtCouponTitle.text = itemData.code
        holder.binding.txtCouponDesc.text = itemData.coupon_description
        // The coupon is inactive if either flag is set, so a coupon that is expired but not
        // redeemed still shows "InActive". Only when both flags are false does it show "Active".
        holder.binding.txtCouponStatus.text = if (itemData.is_expired || itemData.is_redeemed) "InActive" else "Active"
        // The listener is set again on every bind, so a recycled row always copies the code of the
        // item bound to it now, captured here as itemData.
        holder.binding.btnCouponCopy.setOnClickListener {
            copyToClipboard(context, itemData.code)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CellItemSavedCouponBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Holds the generated binding so bindItem can reach the row's views directly.
     */
    inner class ViewHolder(val binding: CellItemSavedCouponBinding) : RecyclerView.ViewHolder(binding.root)

}
