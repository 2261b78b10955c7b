/*
 * Shows payment gateways by name as selectable rows and passes the tapped gateway to an
 * ItemClickListener. Each bind writes the name through the holder and sets the row's indicator
 * view to VISIBLE for selectedPosition and GONE for every other row. handleItemClick stores the
 * new position, calls the listener with the gateway at that index, then calls notifyDataSetChanged
 * so every row is redrawn against the new selection. It uses the same row layout and view ids as
 * the item adapter above.
 */
package com.dordetro.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.R
import com.dordetro.model.PaymentGateway

class PaymentListTitleAdapter(context: Context, lpaymentList: ArrayList<PaymentGateway>, listener: ItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * All three fields are filled in init; selectedPosition defaults to 0, so the first gateway is
     * marked as chosen when the list first appears.
     */
    var context: Context?
    var epayment: ArrayList<PaymentGateway>?
    var selectedPosition: Int = 0
    var listener: ItemClickListener?

    private fun handleItemClick(position: Int, accountView: View) {
        selectedPosition = position
        val dataModel = epayment!![position]
        listener!!.onItemClick(dataModel)
        // Without this rebind the previously tapped row would keep its visible marker alongside
        // the new one.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return epayment!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        viewHolder.configureItems()
        if (selectedPosition == position) {
            viewHolder.view!!.visibility = View.VISIBLE
        } else {
            viewHolder.view!!.visibility = View.GONE
        }
        // Tapping index 2 calls the listener with epayment[2] and marks only row 2 after the
        // rebind.
        viewHolder.ll_payment_click!!.setOnClickListener { view -> handleItemClick(position, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_horizontal_product__tabitem, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private var txtProduct: TextView? = itemView.findViewById(R.id.txt_product)
        /**
         * Although named for payment, this field looks up the ll_product_click id from the shared
         * row layout.
         */
        var ll_payment_click: LinearLayout? = itemView.findViewById(R.id.ll_product_click)
        var view: View? = itemView.findViewById(R.id.view)

        fun configureItems() {
            // The name is read through adapterPosition, not the bind argument, and is skipped when
            // that position falls outside the list.
            currentGateway()?.let(::showName)
        }

        override fun onClick(v: View?) {
            currentGateway()
            val viewId: Int? = v?.id
            if (viewId != null) when (viewId) {
            }

        }

        // Gateway bound to this holder's position, or null when the holder has no valid position
        private fun currentGateway(): PaymentGateway? {
            if (adapterPosition >= 0 && adapterPosition < epayment!!.size) {
                return epayment!![adapterPosition]
            }
            return null
        }

        private fun showName(model: PaymentGateway) {
            txtProduct?.text = model.name
        }

    }

    interface ItemClickListener {
        fun onItemClick(dataModel: PaymentGateway)
    }

    init {
        this.context = context
        this.epayment = lpaymentList
        this.listener = listener

    }
}
