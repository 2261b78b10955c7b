/*
 * Lists shipping methods, each row showing the method's name and an estimated delivery window
 * counted from today. onBindViewHolder hands each method's minEstimateDays and estimateDays to
 * calculateDateRange, then renders both ends through formatWithOrdinal as "Month Nth - Month Nth".
 * Because both helpers use java.time, binding is marked as requiring API 26.
 */
package com.dordetro.main.home

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.R
import com.dordetro.model.ShippingMethod
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class AdapterEstimatedDeliveryDate(
    var context: Context,
    var items:ArrayList<ShippingMethod>,
): RecyclerView.Adapter<AdapterEstimatedDeliveryDate.ViewHolder>() {

    inner class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
    override fun getItemCount(): Int {
        return items.size
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvDeliveryName).text=items[position].name

        // minEstimateDays becomes the start and estimateDays the end, so 3 and 7 give today plus 3
        // days through today plus 7 days; the values are printed in this order without being
        // compared.
        val dateRange = calculateDateRange(items[position].minEstimateDays, items[position].estimateDays)
        holder.itemView.findViewById<TextView>(R.id.tvDeliveryTime).text = "${formatWithOrdinal(dateRange.first)} - ${formatWithOrdinal(dateRange.second)}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_estimated_delivery_date, parent, false))
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun calculateDateRange(firstDate: Int, secondDate: Int): Pair<LocalDate, LocalDate> {
        // Get today's date
        val today = LocalDate.now()

        // Calculate first date as today + the first integer (firstDate)
        val calculatedFirstDate = today.plusDays(firstDate.toLong())

        // Calculate second date as today + the second integer (secondDate)
        val calculatedSecondDate = today.plusDays(secondDate.toLong())

        // Return the calculated dates as a Pair
        return Pair(calculatedFirstDate, calculatedSecondDate)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun formatWithOrdinal(date: LocalDate): String {
        // Format the month name (full month name)
        val monthFormatter = DateTimeFormatter.ofPattern("MMMM")
        val month = monthFormatter.format(date)

        // Get the day of the month
        val day = date.dayOfMonth

        // Get the ordinal suffix for the day
        val suffix = if (day in 11..13) {
            "th"
        } else {
            when (day % 10) {
                1 -> "st"
                2 -> "nd"
                3 -> "rd"
                else -> "th"
            }
        }

        return "$month $day$suffix"
    }

}
