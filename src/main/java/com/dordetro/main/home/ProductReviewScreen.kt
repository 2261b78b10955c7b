/*
 * Renders reviews into product_detail_review_screen cells: user name, star rating, comment text
 * and how long ago the review was updated. updateListData replaces the whole list and triggers a
 * full redraw. Each bind converts updated_at into whole days and months through
 * calculateDaysAndMonthsFromDate, which relies on java.time and so on API 26.
 */
package com.dordetro.main.home

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.R
import com.dordetro.webservices.response.ReviewDetails
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

class ProductReviewScreen(context: Context) : RecyclerView.Adapter<ProductReviewScreen.ViewHolder>() {
    var context: Context
    private var reviews: ArrayList<ReviewDetails>? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    init {
        this.context = context
    }

    /**
     * Until updateListData has run, reviews is null, and the !! here throws. The list must
     * therefore be supplied before the adapter is counted.
     */
    override fun getItemCount(): Int {
        return reviews!!.size
    }
    fun updateListData( itemList: ArrayList<ReviewDetails>) {
        this.reviews = itemList
        notifyDataSetChanged()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = reviews!![position]

        holder.itemView.findViewById<TextView>(R.id.tvName).text = item.user_name
        holder.itemView.findViewById<RatingBar>(R.id.ratingBar).rating = item.rating.toFloat()
        holder.itemView.findViewById<TextView>(R.id.tv_review_text).text = item.comment

        val (days, months) = calculateDaysAndMonthsFromDate(item.updated_at)

        // Once at least one full month has passed, only months are shown. For example, 40 days
        // gives "1 months ago"; below one month the day count is shown, such as "12 days ago".
        if (months > 0) {
            holder.itemView.findViewById<TextView>(R.id.datetv).text = "${months} months ago"
        } else {
            holder.itemView.findViewById<TextView>(R.id.datetv).text = "${days} days ago"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView =
            LayoutInflater.from(parent.context).inflate(R.layout.product_detail_review_screen, parent, false)
        return ViewHolder(rootView)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun calculateDaysAndMonthsFromDate(dateString: String): Pair<Long, Long> {
        // The trailing XXX accepts offsets such as Z or -03:00, but LocalDateTime keeps only the
        // wall-clock part. The stored time is therefore measured against the device's local now
        // without zone conversion. A string that does not match this pattern throws
        // DateTimeParseException.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
        val dateTime = LocalDateTime.parse(dateString, formatter)

        val currentDateTime = LocalDateTime.now(ZoneId.systemDefault())

        val days = ChronoUnit.DAYS.between(dateTime, currentDateTime)
        val months = ChronoUnit.MONTHS.between(dateTime, currentDateTime)

        return Pair(days, months)
    }
}
