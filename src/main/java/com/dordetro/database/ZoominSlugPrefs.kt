/*
 * Wraps one private SharedPreferences file as a lazily created process-wide instance that stores
 * strings by key. getData falls back to an empty string for a missing key, and saveData writes
 * synchronously through commit.
 */
package com.dordetro.database

import android.content.Context
import android.content.SharedPreferences

class ZoominSlugPrefs {

    private val preferences: SharedPreferences?

    private constructor(context: Context) {
        preferences = context.getSharedPreferences("ZoominProductJson", Context.MODE_PRIVATE)

    }

    companion object {
        /**
         * Only the first caller's context opens the file; contexts passed on later calls are
         * ignored.
         */
        private var sharedInstance: ZoominSlugPrefs? = null

        /**
         * returns the single instance of the preferences.
         */
        fun getInstance(context: Context): ZoominSlugPrefs? {
            if (sharedInstance == null) {
                sharedInstance = ZoominSlugPrefs(context)
            }
            return sharedInstance
        }
    }

    fun getData(key: String?): String? =
        if (preferences != null) preferences.getString(key, "") else ""


    fun saveData(key: String?, value: String?) {
        val editor: SharedPreferences.Editor = preferences!!.edit()
        editor.putString(key, value)
        editor.commit()
    }

}
