/*
 * Converts between date strings, epoch milliseconds and Calendar values using the pattern
 * constants. showDatePicker reads a TextView through getMillisFromDate and writes the picked day
 * back through getDateFromMillis, so both use the same pattern. The month helpers step a Calendar
 * one month at a time between two yyyy-MM strings. The timestamp helpers compare offset timestamps
 * with now or with values stored in PreferanceUtil.
 */
package com.dordetro.utils

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.net.ParseException
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

const val APP_DATE_FORMAT = "MMM dd, yyyy"
const val DATE_TIME_FORMAT_FOR_EVENT = "EEE MMM dd HH:mm:ss yyyy"
const val DATE_FORMAT_DELIVERY_DATE = "dd/MM/yyyy"
const val DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZ"
const val DATE_TIME_FORMAT_FOR_CLASSIC_ORDERS = "yyyy-MM-dd hh:mm:ss"
const val DATE_FORMAT_FOR_CALENDARS = "MMM yyyy"
const val DATE_FORMAT_FOR_CALENDARS_SERVER = "yyyy-MM"
const val MAX_DAYS_FOR_SAVE_CREATION = 30
const val APP_DATE_TIME_FORMAT = "MMM dd, yyyy hh:mm aa"

fun Context.showDatePicker(tv_date: TextView, dateFormat: String = APP_DATE_FORMAT) {
    val date = Calendar.getInstance()
    date.timeInMillis = System.currentTimeMillis()
    // Only text that passes isRequiredField is parsed; a result of 0 means getMillisFromDate
    // failed, so the picker opens on today.
    if (tv_date.text.toString().isRequiredField()) {
        val millis = getMillisFromDate(tv_date.text.toString(), dateFormat)
        if (millis != 0L)
            date.timeInMillis = millis
    }
    val year = date.get(Calendar.YEAR)
    val month = date.get(Calendar.MONTH)
    val day = date.get(Calendar.DAY_OF_MONTH)
    val datePickerDialog = DatePickerDialog(
        this,
        { picker, year, month, dayOfMonth ->
            date.set(year, month, dayOfMonth)
            // The Calendar is reused, so the earlier time of day is kept; formatting with the same
            // pattern lets the next open reparse it.
            tv_date.text = getDateFromMillis("" + date.timeInMillis, dateFormat)
        },
        year,
        month,
        day
    )
    // Days before today cannot be picked.
    datePickerDialog.datePicker.minDate = System.currentTimeMillis()
    datePickerDialog.show()
}

/**
 * Integer division drops the milliseconds, so 1999 ms gives 1.
 */
fun getCurrentTimeInSeconds() = System.currentTimeMillis() / 1000

@SuppressLint("SimpleDateFormat")
fun getDeliveryDate(estimatedDays: Int): String {
    val calendar = Calendar.getInstance()
    // Calendar carries overflow into month and year, so 3 days after the last day of a month is
    // the 3rd of the next.
    calendar.add(Calendar.DAY_OF_YEAR, estimatedDays)
    val sdf = SimpleDateFormat(DATE_FORMAT_DELIVERY_DATE)
    return sdf.format(calendar.time)
}

fun getDateFromMillis(mDateInMillis: String?, mDateFormat: String): String {
    val dateFormat = SimpleDateFormat(mDateFormat, Locale.getDefault())
    var dateInMillis = 0L
    // Null, empty or non-numeric input leaves 0, so the epoch instant is formatted in the local
    // zone.
    if (mDateInMillis != null && mDateInMillis.isNotEmpty())
        try {
            dateInMillis = mDateInMillis.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = dateInMillis
    return dateFormat.format(calendar.time)
}

fun getMillisFromDate(str_date: String, dateFormat: String): Long {
    // Any parse failure returns 0, which showDatePicker treats as no date.
    var mMillis = 0L
    try {
        val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
        val d = sdf.parse(str_date)
        mMillis = d.time
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return mMillis
}

@SuppressLint("SimpleDateFormat", "DefaultLocale")
fun getAllMonths(startDate: String, endDate: String): ArrayList<String> {
    val mAllMonths = ArrayList<String>()
    val sdf = SimpleDateFormat(DATE_FORMAT_FOR_CALENDARS_SERVER)

    var mStartDate: Date? = null
    try {
        mStartDate = sdf.parse(startDate)
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    var mEndDate: Date? = null
    try {
        mEndDate = sdf.parse(endDate)
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    // Start Date
    val start = Calendar.getInstance()
    start.time = mStartDate

    // End Date
    val end = Calendar.getInstance()
    end.time = mEndDate

    // Both ends are included, because parsed yyyy-MM values sit on day 1. Month 11 to month 2 of
    // the next year gives four entries, and an end before the start gives none.
    while (!start.after(end)) {
        val mMonth = sdf.format(start.time)
        mAllMonths.add(mMonth)
        start.add(Calendar.MONTH, 1)
    }

    return mAllMonths
}

@SuppressLint("SimpleDateFormat", "DefaultLocale")
fun getSelectableMonths(startDate: String, endDate: String): ArrayList<String> {
    val mAllMonths = ArrayList<String>()
    val sdf = SimpleDateFormat(DATE_FORMAT_FOR_CALENDARS_SERVER)

    var mStartDate: Date? = null
    try {
        mStartDate = sdf.parse(startDate)
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    var mEndDate: Date? = null
    try {
        mEndDate = sdf.parse(endDate)
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    // Start Date
    val start = Calendar.getInstance()
    start.time = mStartDate

    // End Date
    val end = Calendar.getInstance()
    end.time = mEndDate

    while (!start.after(end)) {
        // Entries are MMM yyyy in the default locale, upper-cased.
        val mMonth = SimpleDateFormat(DATE_FORMAT_FOR_CALENDARS).format(start.time)
        mAllMonths.add(mMonth.toUpperCase())
        start.add(Calendar.MONTH, 1)
    }

    // subList is a view, so clearing it drops the last 11 entries; 14 months leave the first 3,
    // and exactly 12 leave 1.
    if (mAllMonths.size >= 12) {
        val oldList: MutableList<String> =
            mAllMonths.subList(mAllMonths.size - 12 + 1, mAllMonths.size)
        oldList.clear()
    }

    return mAllMonths
}

@SuppressLint("SimpleDateFormat")
fun getRemainingDays(updatedAt: String): Int {
    val sdf = SimpleDateFormat(DATE_TIME_FORMAT)
    // Stays 30 when updatedAt does not parse.
    var remainingDays = MAX_DAYS_FOR_SAVE_CREATION
    try {
        val mUpdatedDate = sdf.parse(updatedAt)
        // Reparsing now through the same pattern drops its milliseconds.
        val mCurrentDate = sdf.parse(sdf.format(Calendar.getInstance().time))
        // abs counts future and past alike, and the division truncates. So 47 hours is 1 day and
        // 29 remain, and more than 30 days gives a negative result.
        val diff = Math.abs(mUpdatedDate.time - mCurrentDate.time)
        val diffDays = diff / (24 * 60 * 60 * 1000)
        remainingDays = MAX_DAYS_FOR_SAVE_CREATION - diffDays.toInt()
    } catch (e: java.text.ParseException) {
        e.printStackTrace()
    }
    return remainingDays
}
/**
 * JvmName stops this extension clashing with the top-level getRemainingDays(String), which has the
 * same JVM signature.
 */
@JvmName("getRemainingDaysExt") fun String.getRemainingDays() = getRemainingDays(this)

@SuppressLint("SimpleDateFormat")
fun isDateUpdated(updatedAt: String): Boolean {
    val mLastUpdatedAt = PreferanceUtil.getStringPref("pref_product_slug_updated_at")

    if (mLastUpdatedAt.isRequiredField()) {
        val sdf = SimpleDateFormat(DATE_TIME_FORMAT)
        var mLastUpdatedDate: Date? = null
        try {
            mLastUpdatedDate = sdf.parse(mLastUpdatedAt)
        } catch (e: java.text.ParseException) {
            e.printStackTrace()
        }

        var mNewUpdatedDate: Date? = null
        try {
            mNewUpdatedDate = sdf.parse(updatedAt)
        } catch (e: java.text.ParseException) {
            e.printStackTrace()
        }

        // True only when a stored value exists, both strings parse and the stored one is strictly
        // earlier; the preference is only read.
        if (mLastUpdatedDate != null && mNewUpdatedDate != null) {
            return mLastUpdatedDate.before(mNewUpdatedDate)
        }
    }
    return false
}

@Throws(java.text.ParseException::class)
@SuppressLint("SimpleDateFormat")
fun hadToClearCache(updatedAt: String): Boolean {
    val mLastUpdatedAt = PreferanceUtil.getStringPref("pref_last_cache_clear_at")

    // Without a stored value, updatedAt becomes the baseline and false is returned. An existing
    // value is never overwritten here, so the same newer updatedAt keeps returning true.
    if (mLastUpdatedAt.isRequiredField()) {
        val sdf = SimpleDateFormat(DATE_TIME_FORMAT)
        var mLastUpdatedDate: Date? = null
        try {
            mLastUpdatedDate = sdf.parse(mLastUpdatedAt)
        } catch (e: java.text.ParseException) {
            e.printStackTrace()
        }

        var mNewUpdatedDate: Date? = null
        try {
            mNewUpdatedDate = sdf.parse(updatedAt)
        } catch (e: java.text.ParseException) {
            e.printStackTrace()
        }

        if (mLastUpdatedDate != null && mNewUpdatedDate != null) {
            return mLastUpdatedDate.before(mNewUpdatedDate)
        }
    } else {
        PreferanceUtil.setPref("pref_last_cache_clear_at", updatedAt)
    }
    return false
}

@SuppressLint("SimpleDateFormat")
fun getChangedDateFormat(mDate: String, mOldDateFormat: String, newDateFormat: String): String {
    val inFormat = SimpleDateFormat(mOldDateFormat, Locale.getDefault())
    // Both sides use the default zone and locale, so the instant is only re-rendered; any failure
    // returns an empty string.
    inFormat.timeZone = TimeZone.getDefault()
    val outFormat = SimpleDateFormat(newDateFormat, Locale.getDefault())
    outFormat.timeZone = TimeZone.getDefault()
    try {
        val date = inFormat.parse(mDate)
        return outFormat.format(date)
    } catch (e: ParseException) {
        e.printStackTrace()
    } catch (e: java.text.ParseException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ""
}
