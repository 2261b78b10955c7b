/*
 * Lists payment gateways by name in rows where one row is marked as selected, and reports taps to
 * a listener. onBindViewHolder fills each row through its holder and shows the row's indicator
 * view only when its position equals selectedPosition. A tap runs handleItemClick, which moves the
 * selection, hands the tapped gateway to ItemPaymentTitleClickListener and rebinds every row. The
 * list and listener are stored in init and then read with non-null assertions.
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

class PaymentListItemAdapter(context: Context, lPaymentGateway: ArrayList<PaymentGateway>, listener: ItemPaymentTitleClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These fields are set only in init within this class, so the !! reads below depend on them
     * staying non-null; selectedPosition starts at 0, so the first row is marked before any tap.
     */
    var context: Context?
    var ePaymentGateway: ArrayList<PaymentGateway>?
    var selectedPosition: Int = 0
    var listener: ItemPaymentTitleClickListener?

    private fun handleItemClick(position: Int, accountView: View) {
        // The selection is updated before the listener runs, so a callback that rebinds already
        // sees the new row as selected.
        selectedPosition = position
        val dataModel = ePaymentGateway!![position]
        listener!!.onItemPaymentTitleClick(dataModel)
        // A full rebind is what hides the old marker; e.g. with row 0 selected, tapping row 3
        // rebinds row 0 with GONE and row 3 with VISIBLE.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return ePaymentGateway!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        viewHolder.configureItems()

        if (selectedPosition == position) {
            viewHolder.view!!.visibility = View.VISIBLE
        } else {
            viewHolder.view!!.visibility = View.GONE
        }

        // The lambda captures the position passed to this bind; it is replaced each time the row
        // is bound again.
        viewHolder.ll_product_click!!.setOnClickListener { view -> handleItemClick(position, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_horizontal_product__tabitem, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private var txtProduct: TextView? = itemView.findViewById(R.id.txt_product)
        var ll_product_click: LinearLayout? = itemView.findViewById(R.id.ll_product_click)
        var view: View? = itemView.findViewById(R.id.view)

        fun configureItems() {
            // When the holder has no valid adapter position nothing is written, so a recycled row
            // keeps its previous text.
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
            if (adapterPosition >= 0 && adapterPosition < ePaymentGateway!!.size) {
                return ePaymentGateway!![adapterPosition]
            }
            return null
        }

        private fun showName(model: PaymentGateway) {
            txtProduct?.text = model.name
        }

    }

    interface ItemPaymentTitleClickListener {
        fun onItemPaymentTitleClick(dataModel: PaymentGateway)
    }

    init {
        this.context = context
        this.ePaymentGateway = lPaymentGateway
        this.listener = listener

    }
}
