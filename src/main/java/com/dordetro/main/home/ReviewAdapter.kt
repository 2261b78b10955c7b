/*
 * Shows product reviews in a RecyclerView, one ProductDetailReviewBinding row per ReviewDetails,
 * with the reviewer name, star rating, comment and a rough age of the review. setReviews supplies
 * the list and redraws every row. onBindViewHolder hands off to bindReview, which turns updated_at
 * into a day or month count through getElapsedTime.
 */
package com.dordetro.main.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.webservices.response.ReviewDetails
import com.dordetro.zoominphotoprints.databinding.ProductDetailReviewBinding
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

class ReviewAdapter(private val context: Context) : RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder>() {
    private var reviews: ArrayList<ReviewDetails>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val binding = ProductDetailReviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReviewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        bindReview(holder, position)
    }

    /**
     * Parses a timestamp that carries an offset, then counts whole days and whole months up to the
     * device's current local time. The offset only helps parsing, since LocalDateTime keeps no
     * zone. A timestamp 40 days back gives (40, 1).
     */
    fun getElapsedTime(dateString: String): Pair<Long, Long> {
        val dateTime = LocalDateTime.parse(dateString, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX"))
        val currentDateTime = LocalDateTime.now(ZoneId.systemDefault())

        val daysBetween = ChronoUnit.DAYS.between(dateTime, currentDateTime)
        val monthsBetween = ChronoUnit.MONTHS.between(dateTime, currentDateTime)

        return Pair(daysBetween, monthsBetween)
    }

    override fun getItemCount(): Int {
        // The list starts null, so setReviews has to run before the RecyclerView asks for a count.
        return reviews!!.size
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    fun setReviews(reviewList: ArrayList<ReviewDetails>) {
        this.reviews = reviewList
        notifyDataSetChanged()
    }

    fun bindReview(holder: ReviewViewHolder, position: Int) {
        val review = reviews!![position]
        holder.binding.apply {
            tvName.text = review.user_name
            ratingBar.rating = review.rating.toFloat()
            tvReviewText.text = review.comment
            val timeAgo = getElapsedTime(review.updated_at)
            val days = timeAgo.first
            val months = timeAgo.second
            // Whole months are shown once at least one has passed. Under a month, days are shown,
            // so a review from earlier the same day reads "0 days ago".
            if (months > 0) {
                datetv.text = "$months months ago"
            } else {
                datetv.text = "$days days ago"
            }
        }
    }

    inner class ReviewViewHolder(val binding: ProductDetailReviewBinding) : RecyclerView.ViewHolder(binding.root)
}
