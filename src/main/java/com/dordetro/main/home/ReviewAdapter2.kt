/*
 * Shows product reviews with reviewer name, star rating, comment text and a relative age such as
 * "3 days ago". The reviews arrive through setReviews as an untyped list whose elements are cast
 * to ReviewDetails while binding. The age comes from getElapsedDaysAndMonths, which compares each
 * review's updated_at time with the current local time.
 */
package com.dordetro.main.home

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.webservices.response.ReviewDetails
import com.dordetro.zoominphotoprints.databinding.ProductDetailReviewBinding2
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.ArrayList

class ReviewAdapter2(private var context: Context) :
    RecyclerView.Adapter<ReviewAdapter2.ReviewViewHolder>() {
    /**
     * Stays null until setReviews is called; getItemCount and binding both dereference it with !!,
     * so setReviews must run before the list is laid out.
     */
    private var reviews: ArrayList<*>? = null
    inner class ReviewViewHolder(val binding: ProductDetailReviewBinding2) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The pattern expects an ISO-style timestamp with a zone offset such as +05:30;
     * LocalDateTime.parse reads the offset but drops it, so the wall-clock time is compared with
     * local now as if both were in the same zone. Input that does not match the pattern throws
     * DateTimeParseException.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun getElapsedDaysAndMonths(dateString: String): Pair<Long, Long> {
        // Define the formatter with the specific pattern
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

        // Parse the input string into a LocalDateTime object
        val dateTime = LocalDateTime.parse(dateString, formatter)

        // Get the current LocalDateTime with the system's default time zone
        val now = LocalDateTime.now(ZoneId.systemDefault())

        // Calculate the difference in days
        val differenceInDays = ChronoUnit.DAYS.between(dateTime, now)

        // Calculate the difference in months
        val differenceInMonths = ChronoUnit.MONTHS.between(dateTime, now)

        /**
         * Both counts are whole units, truncated; 45 days ago gives (45, 1) and 20 days ago gives
         * (20, 0). A future timestamp yields negative values.
         */
        return Pair(differenceInDays, differenceInMonths)
    }

    override fun getItemCount(): Int {
        return reviews!!.size
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun bindReview(holder: ReviewViewHolder, position: Int) {
        // Each element must be a ReviewDetails, otherwise the cast throws ClassCastException.
        val itemData = reviews!![position] as ReviewDetails
        val binding = holder.binding

        binding.tvName.text = itemData.user_name
        binding.ratingBar.rating = itemData.rating.toFloat()
        binding.tvReviewText.text = itemData.comment

        val (days, months) = getElapsedDaysAndMonths(itemData.updated_at)
        // Months take priority once at least one whole month has passed; 45 days shows "1 months
        // ago", while 20 days shows "20 days ago".
        if(months > 0){
            binding.datetv.text = "$months months ago"
        }else{
            binding.datetv.text = "$days days ago"
        }
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        bindReview(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val binding = ProductDetailReviewBinding2.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ReviewViewHolder(binding)
    }

    /**
     * Replaces the list by reference and redraws everything.
     */
    fun setReviews(itemList: ArrayList<*>){
        reviews = itemList
        notifyDataSetChanged()
    }
}
