/*
 * Binds customer testimonials to photo rows showing the author name, a star rating, the review's
 * age, optional review text and the author image. onBindViewHolder passes each review's timestamp
 * to covertTimeToText. That method turns the gap between the timestamp and the current time into
 * English text such as "3 hours ago". Rows are inflated from row_photo_testimonial.
 */
package com.dordetro.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.dordetro.R
import com.dordetro.model.Testimonial
import com.dordetro.utils.getScreenWidth
import com.dordetro.utils.loadFrescoImageAccordingToWidthAndRatio
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class OurTestimonialsAdapter(var mActivity: AppCompatActivity, val testimoniallist:ArrayList<Testimonial>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Checks units from smallest to largest and returns the first one that fits. Weeks, 30-day
     * months and 365-day years use integer division. For example, a 45-day gap gives "1 month ago"
     * and a 90-minute gap gives "1 hour ago". Returns null when the string does not match the
     * pattern.
     */
    fun covertTimeToText(dataDate: String?): String? {
        var convTime: String? = null
        val suffix = "ago"
        try {
            val dateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
            val pasTime = dateFormat.parse(dataDate)
            val nowTime = Date()
            // A timestamp later than now gives a negative difference. That passes the seconds test
            // and produces a negative count of seconds.
            val dateDiff = nowTime.time - pasTime.time
            val second = TimeUnit.MILLISECONDS.toSeconds(dateDiff)
            val minute = TimeUnit.MILLISECONDS.toMinutes(dateDiff)
            val hour = TimeUnit.MILLISECONDS.toHours(dateDiff)
            val day = TimeUnit.MILLISECONDS.toDays(dateDiff)
            if (second < 60) {
                convTime = "$second seconds $suffix"
                if (second == 1L)
                    convTime = "$second second $suffix"

            } else if (minute < 60) {
                convTime = "$minute minutes $suffix"
                if (minute == 1L)
                    convTime = "$minute minute $suffix"

            } else if (hour < 24) {
                convTime = "$hour hours $suffix"
                if (hour == 1L)
                    convTime = "$hour hour $suffix"

            } else if (day >= 7) {
                if (day >= 365) {
                    convTime = "${day / 365} years $suffix"
                    if (day / 365 == 1L)
                        convTime = "${day / 365} year $suffix"

                } else if (day >= 30) {
                    convTime = "${day / 30} months $suffix"
                    if (day / 30 == 1L)
                        convTime = "${day / 30} month $suffix"

                } else {
                    convTime = "${day / 7} weeks $suffix"
                    if (day / 7 == 1L)

                        convTime = "${day / 7} week $suffix"
                }

            } else if (day < 7) {
                convTime = "$day days $suffix"
                if (day == 1L)
                    convTime = "$day day $suffix"
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return convTime
    }
    override fun getItemCount(): Int {
        return testimoniallist.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataRes1 = testimoniallist.get(position)
        //Set item views based on your views and data model
        holder.itemView.findViewById<TextView>(R.id.tvName).text = dataRes1.autor_name
        // The bar shows a full 5 stars unless the stored rating converts to a float without
        // throwing.
        var rating=5.0f
        try {
            rating = dataRes1.rating.toFloat()
        } catch (e: Exception) {
        }
        holder.itemView.findViewById<RatingBar>(R.id.ratingBar).setRating(rating)
        val covertedTime = covertTimeToText(dataRes1.review_datetime_utc)
        holder.itemView.findViewById<TextView>(R.id.datetv).setText(covertedTime.toString())

        // Visibility is set in both branches because rows are recycled. Without the VISIBLE reset,
        // a row that once held an empty review would stay hidden for every later review bound to
        // it.
        if (dataRes1.review_text==""){
            holder.itemView.findViewById<TextView>(R.id.tv_review_text).visibility = View.GONE
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_review_text).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_review_text).text=dataRes1.review_text

        }
        // An empty author image string skips the load. Otherwise the image is sized by the screen
        // width and the view's own aspect ratio.
        if (dataRes1.autor_image.length>0)
            loadFrescoImageAccordingToWidthAndRatio(holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvItem), dataRes1.autor_image, mActivity.getScreenWidth(), holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvItem).aspectRatio)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_photo_testimonial, parent, false))
    }


    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

}
