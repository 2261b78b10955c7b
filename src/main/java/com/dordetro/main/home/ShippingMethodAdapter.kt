/*
 * Lists shipping methods, each with its name and an estimated delivery window counted from today.
 * For every ShippingMethod, getEstimatedDeliveryDates adds its minimum and maximum day counts to
 * the current date, and formatDayOfMonthWithSuffix turns each end into a month name with an
 * ordinal day, joined by " - ".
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
import java.util.ArrayList

class ShippingMethodAdapter(
    private var context: Context,
    private var items: ArrayList<*>,
) : RecyclerView.Adapter<ShippingMethodAdapter.ShippingViewHolder>() {

    // Inner ViewHolder class
    inner class ShippingViewHolder(val binding: EstimatedDeliveryDateBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Both ends are offsets from today's local date; minDays 3 and maxDays 7 give today plus 3 and
     * today plus 7 days. The order of the pair follows the arguments, with no check that minDays
     * is smaller.
     */
    fun getEstimatedDeliveryDates(minDays: Int, maxDays: Int): Pair<LocalDate, LocalDate> {
        val currentDate = LocalDate.now()
        val minEstimatedDate = currentDate.plusDays(minDays.toLong())
        val maxEstimatedDate = currentDate.plusDays(maxDays.toLong())
        return Pair(minEstimatedDate, maxEstimatedDate)
    }
    fun formatDayOfMonthWithSuffix(date: LocalDate): String {
        // MMMM yields the full month name in the default locale.
        val monthFormatter = DateTimeFormatter.ofPattern("MMMM")
        val dayOfMonth = date.dayOfMonth
        val suffix = when {
            // Checked first so 11, 12 and 13 get "th" instead of "st", "nd" and "rd"; 21 falls
            // through to "st", 22 to "nd", 23 to "rd", 30 to "th".
            dayOfMonth in 11..13 -> "th"
            dayOfMonth % 10 == 1 -> "st"
            dayOfMonth % 10 == 2 -> "nd"
            dayOfMonth % 10 == 3 -> "rd"
            else -> "th"
        }
        return "${monthFormatter.format(date)} $dayOfMonth$suffix"
    }
    private fun bindShippingMethod(holder: ShippingViewHolder, position: Int) {
        val itemData = items[position] as ShippingMethod
        val binding = holder.binding

        binding.tvDeliveryName.text = itemData.name

        // minEstimateDays forms the early end and estimateDays the late end.
        val estimatedDates = getEstimatedDeliveryDates(
            itemData.minEstimateDays,
            itemData.estimateDays
        )
        // Produces text like a month name with "3rd", then " - ", then a month name with "7th".
        val formattedDates = formatDayOfMonthWithSuffix(
            estimatedDates.first
        ) + " - " + formatDayOfMonthWithSuffix(
            estimatedDates.second
        )

        binding.tvDeliveryTime.text = formattedDates
    }

    override fun onBindViewHolder(holder: ShippingViewHolder, position: Int) {
        bindShippingMethod(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShippingViewHolder {
        val binding = EstimatedDeliveryDateBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ShippingViewHolder(binding)
    }

}
