/*
 * Lists shipping methods, each with its name and an estimated delivery window counted from today.
 * bindShippingMethod turns the method's minEstimateDays and estimateDays into two dates with
 * estimateDeliveryDates. It then formats each date with formatDateWithSuffix and joins the two
 * with a dash.
 */
package com.dordetro.main.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.model.ShippingMethod
import com.dordetro.zoominphotoprints.databinding.EstimatedDeliveryDateBinding
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class ShippingMethodAdapter2(
    val context: Context,
    val items: ArrayList<ShippingMethod>
) :
    RecyclerView.Adapter<ShippingMethodAdapter2.ShippingHolder>() {


    /**
     * Both ends are offsets from today's date on the device clock. With min 3 and max 7, the
     * window runs from three to seven days ahead.
     */
    fun estimateDeliveryDates(min:Int,max:Int): Pair<LocalDate, LocalDate> {
        val currentDate = LocalDate.now()
        val startDate = currentDate.plusDays(min.toLong())
        val endDate = currentDate.plusDays(max.toLong())
        return startDate to endDate
    }

    override fun getItemCount(): Int = items.size

    fun formatDateWithSuffix(date: LocalDate): String {
        // The MMMM pattern gives the full month name in the default locale.
        val formatter = DateTimeFormatter.ofPattern("MMMM")
        val day = date.dayOfMonth
        // Days 11 to 13 are checked first so they get "th" rather than "st", "nd" or "rd". The
        // 12th stays 12th, while the 22nd gets "nd" and the 31st gets "st".
        val suffix = when {
            day in 11..13 -> "th"
            day % 10 == 1 -> "st"
            day % 10 == 2 -> "nd"
            day % 10 == 3 -> "rd"
            else -> "th"
        }
        return "${formatter.format(date)} ${day}${suffix}"
    }

    private fun bindShippingMethod(holder: ShippingHolder, position: Int) {
        val data = items[position]
        val estimateDate = estimateDeliveryDates(
            min = data.minEstimateDays,
            max = data.estimateDays
        )

        holder.binding.apply {

            tvDeliveryName.text = data.name
            // Each side reads as the month name followed by the day and its suffix, for example a
            // month name then 5th, a dash, then a month name then 9th.
            tvDeliveryTime.text =
                "${formatDateWithSuffix(estimateDate.first)} - ${formatDateWithSuffix(estimateDate.second)}"

        }
    }


    inner class ShippingHolder(val binding: EstimatedDeliveryDateBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShippingHolder {
        val binding = EstimatedDeliveryDateBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ShippingHolder(binding)
    }

    override fun onBindViewHolder(holder: ShippingHolder, position: Int) {
        bindShippingMethod(holder, position)
    }
}
