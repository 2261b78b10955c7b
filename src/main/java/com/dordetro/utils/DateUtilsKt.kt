/*
 * Converts and compares dates held as strings, using SimpleDateFormat with the default time zone.
 * Two functions expand a yyyy-MM range into one entry per month, others reformat between patterns,
 * format a millisecond timestamp or compute a future date, and isProductSlugOutdated compares a
 * stored timestamp with a new one. reformatDate, formatTimestamp and isProductSlugOutdated catch
 * parse errors and fall back to an empty string, the epoch or false.
 */
package com.dordetro.utils

import android.net.ParseException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * Lists every month from startDate to endDate inclusive as yyyy-MM: "2023-11" to "2024-02" gives
 * 2023-11, 2023-12, 2024-01, 2024-02, and a start after the end gives an empty list.
 */
fun getMonthsBetween(startDate: String, endDate: String): ArrayList<String> {
    val array: ArrayList<String> = arrayListOf<String>()

    val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM")

    var date1: Date? = null
    var date2: Date? = null

    try {
        date1 = sdf.parse(startDate)
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    try {
        date2 = sdf.parse(endDate)
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    val startCal: Calendar = Calendar.getInstance()
    startCal.setTime(date1)

    val endCal: Calendar = Calendar.getInstance()
    endCal.setTime(date2)

    // Both calendars sit at midnight on the first of their month, so the loop stops only once
    // startCal moves past endCal and the end month is included.
    while (!startCal.after(endCal)) {
        array.add(SimpleDateFormat("yyyy-MM").format(startCal.getTime()))
        startCal.add(Calendar.MONTH, 1)
    }

    return array
}

fun reformatDate(mDate: String, mOldDateFormat: String, newDateFormat: String): String {
    val oldDateFormat = SimpleDateFormat(mOldDateFormat, Locale.getDefault())
    oldDateFormat.timeZone = TimeZone.getDefault()
    val newDateFormat = SimpleDateFormat(newDateFormat, Locale.getDefault())
    newDateFormat.timeZone = TimeZone.getDefault()
    // Any exception from parsing or formatting returns an empty string; for example, "2024-03-05"
    // read as yyyy-MM-dd and written as dd/MM/yyyy gives "05/03/2024".
    return try {
        newDateFormat.format(oldDateFormat.parse(mDate))
    } catch (e: android.net.ParseException) {
        e.printStackTrace()
        ""
    } catch (e: java.text.ParseException) {
        e.printStackTrace()
        ""
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

// In seconds
fun currentTimeSeconds(): Long {
    // Integer division drops the milliseconds, so 1700000000999 gives 1700000000.
    return System.currentTimeMillis() / 1000
}

fun formatTimestamp(timestamp: String?, mDateFormat: String): String {
    // The string is read as milliseconds since the epoch; null, empty or non-numeric input leaves
    // 0, so the epoch is formatted in the default time zone.
    var time: Long = 0
    if (timestamp != null && timestamp.isNotEmpty()) {
        try {
            time = timestamp.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    val formatter: DateFormat = SimpleDateFormat(mDateFormat, Locale.getDefault())

    val calendar: Calendar = Calendar.getInstance()
    calendar.timeInMillis = (time)
    return formatter.format(calendar.time)
}

fun getFutureDate(days: Int): String {
    val c = Calendar.getInstance()
    // Counts from now: a negative days value gives a past date and 0 gives today, formatted as
    // dd/MM/yyyy.
    c.add(Calendar.DAY_OF_YEAR, days)
    val sdf = SimpleDateFormat("dd/MM/yyyy")
    return sdf.format(c.time)
}

fun getMonthLabelsBetween(startDate: String, endDate: String): ArrayList<String> {
    val array: ArrayList<String> = arrayListOf<String>()

    val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM")

    var date1: Date? = null
    var date2: Date? = null

    try {
        date1 = sdf.parse(startDate)
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    try {
        date2 = sdf.parse(endDate)
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    val startCal: Calendar = Calendar.getInstance()
    startCal.setTime(date1)

    val endCal: Calendar = Calendar.getInstance()
    endCal.setTime(date2)

    while (!startCal.after(endCal)) {
        // Produces labels such as "JAN 2024"; month names follow the default locale before
        // uppercasing.
        array.add(SimpleDateFormat("MMM yyyy").format(startCal.getTime()).uppercase())
        startCal.add(Calendar.MONTH, 1)
    }

    // with 12 or more entries, the last 11 are dropped
    if (array.size >= 12) {
        // subList is a view, so clear removes those entries from array itself: 13 months leave 2
        // labels and exactly 12 leave 1.
        array.subList(array.size - 11, array.size).clear()
    }

    return array
}

fun isProductSlugOutdated(updatedAt: String): Boolean {

    // With no stored value the function returns false, so it never reports the slug as outdated
    // before a timestamp has been saved.
    val prefUpdatedAt = PreferanceUtil.getString("pref_product_slug_updated_at")
    if (StringUtils.isNotBlank(prefUpdatedAt)) {
        var date1: Date? = null
        var date2: Date? = null

        // ZZ expects a numeric zone offset such as +0530.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ")

        try {
            date1 = sdf.parse(prefUpdatedAt)
        } catch (e: java.text.ParseException) {
            e.printStackTrace()
        }

        try {
            date2 = sdf.parse(updatedAt)
        } catch (e: java.text.ParseException) {
            e.printStackTrace()
        }

        // True only when both strings parse and the stored time is strictly earlier; equal times
        // or any parse failure give false.
        return date1 != null && date2 != null && date1.before(date2)
    }
    return false
}
