/*
 * Lists product reviews with the reviewer's name, star rating, comment text and a relative age
 * label. The owner hands in the data through setItems, which replaces the list reference and
 * rebinds everything. The age comes from calculateElapsed, which measures the gap between the
 * review's updated_at timestamp and the current local time.
 */
package com.dordetro.main.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.webservices.response.ReviewDetails
import com.dordetro.zoominphotoprints.databinding.ProductDetailReviewBinding2
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

class ReviewAdapter3(private val context: Context) :
    RecyclerView.Adapter<ReviewAdapter3.ReviewHolder>() {

    /**
     * Null until setItems runs. getItemCount and bindReview dereference it with !!, so setItems
     * must be called before the adapter is asked for items.
     */
    private var items: ArrayList<ReviewDetails>? = null

    inner class ReviewHolder(val binding: ProductDetailReviewBinding2) :
        RecyclerView.ViewHolder(binding.root)

    fun calculateElapsed(dateString: String): Pair<Long, Long> {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
        /**
         * The pattern requires an offset such as +05:30 or Z. LocalDateTime keeps only the local
         * date and time, so the offset does not shift the result.
         */
        val dateTime = LocalDateTime.parse(dateString, formatter)
        val now = LocalDateTime.now(ZoneId.systemDefault())
        val daysAgo = ChronoUnit.DAYS.between(dateTime, now)
        /**
         * Both values count whole units only, so a gap of 45 days gives 45 and 1.
         */
        val monthsAgo = ChronoUnit.MONTHS.between(dateTime, now)
        return daysAgo to monthsAgo
    }


    override fun getItemCount(): Int = items!!.size

    private fun bindReview(holder: ReviewHolder, position: Int) {
        val review = items!![position]

        holder.binding.apply {
            tvName.text = review.user_name
            ratingBar.rating = review.rating.toFloat()
            tvReviewText.text = review.comment

            val dateagoData = calculateElapsed(review.updated_at)
            val agoDays = dateagoData.first
            val agoMonths = dateagoData.second

            // A review 45 days old shows "1 months ago". One 20 days old has zero months and shows
            // "20 days ago". One from the same day shows "0 days ago".
            if (agoMonths > 0) {
                datetv.text = "${agoMonths} months ago"
            } else {
                datetv.text = "${agoDays} days ago"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewHolder {
        val binding = ProductDetailReviewBinding2.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ReviewHolder(binding)
    }

    fun setItems(itemList: ArrayList<ReviewDetails>) {
        this.items = itemList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ReviewHolder, position: Int) {
        bindReview(holder, position)
    }
}
