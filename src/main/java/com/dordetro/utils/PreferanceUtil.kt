/*
 * Reads and writes single values in one private SharedPreferences file, opened on each call from
 * the context that ZoomIn.initBridge() returns. The getters return false, 0 or "" when the key is
 * absent or any exception is thrown. They print the stack trace rather than pass the error on, and
 * the putters swallow errors the same way. The names after putBoolean are aliases that forward to
 * these six methods, so every alias uses the same file.
 */
package com.dordetro.utils

import android.content.Context
import com.dordetro.ZoomIn

class PreferanceUtil {

    companion object {

        /**
         * Every read and write opens the file by this name, so changing it leaves earlier saved
         * values in the old file, where they can't be reached.
         */
        const val preferenceFileName = "zoomin-preference-301"

        fun getPreferenceFileName(): String {
            return preferenceFileName
        }

        fun getBoolean2(mPrefKey: String): Boolean {
            var data = false
            // A key saved with another type makes getBoolean throw ClassCastException. That
            // exception is caught here, so the result is false.
            try {
                data = ZoomIn.initBridge()
                    .getSharedPreferences(getPreferenceFileName(), Context.MODE_PRIVATE)
                    .getBoolean(mPrefKey, false)

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return data
        }

        fun getInt2(mPrefKey: String): Int {
            var data = 0
            try {
                data = ZoomIn.initBridge()
                    .getSharedPreferences(getPreferenceFileName(), Context.MODE_PRIVATE)
                    .getInt(mPrefKey, 0)

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return data
        }

        fun getString2(mPrefKey: String): String {
            var data = ""
            try {
                // Kotlin sees getString's result as nullable, so the elvis operator turns a null
                // result into "".
                data = ZoomIn.initBridge()
                    .getSharedPreferences(getPreferenceFileName(), Context.MODE_PRIVATE)
                    .getString(mPrefKey, "") ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return data
        }

        fun putInt(mPrefKey: String, value: Int) {
            try {
                val editor = ZoomIn.initBridge()
                    .getSharedPreferences(getPreferenceFileName(), Context.MODE_PRIVATE).edit()

                editor.remove(mPrefKey)
                editor.putInt(mPrefKey, value)
                // apply updates the in-memory values at once and writes to disk in the background,
                // reporting no failure. Because the put follows the remove on the same editor, the
                // key ends up holding value.
                editor.apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        fun putString(mPrefKey: String, value: String?) {
            try {
                val editor = ZoomIn.initBridge()
                    .getSharedPreferences(getPreferenceFileName(), Context.MODE_PRIVATE).edit()
                editor.remove(mPrefKey)
                // A null value is stored as a removal, so a later getString2 on this key returns
                // "".
                editor.putString(mPrefKey, value)
                editor.apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        fun putBoolean(mPrefKey: String, value: Boolean) {
            try {
                val editor = ZoomIn.initBridge()
                    .getSharedPreferences(getPreferenceFileName(), Context.MODE_PRIVATE).edit()

                editor.remove(mPrefKey)
                editor.putBoolean(mPrefKey, value)
                editor.apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /* The names screens read and write these preferences by. */
        const val sharedPrefName = preferenceFileName
        const val preferenceName = preferenceFileName
        const val _preferenceFileName = preferenceFileName
        /**
         * Returns the companion itself, so PreferanceUtil.instance.getInt(key) and
         * PreferanceUtil.getInt(key) are the same call.
         */
        val instance: Companion get() = this
        fun getPreferenceName() = preferenceFileName
        fun getString(mPrefKey: String) = getString2(mPrefKey)
        fun getStringPref(mPrefKey: String) = getString2(mPrefKey)
        fun getPreference(mPrefKey: String) = getString2(mPrefKey)
        fun getInt(mPrefKey: String) = getInt2(mPrefKey)
        fun getIntPref(mPrefKey: String) = getInt2(mPrefKey)
        fun getBoolean(mPrefKey: String) = getBoolean2(mPrefKey)
        /**
         * get reads a Boolean, as getBoolean does, so a key that holds a String gives false.
         */
        fun get(mPrefKey: String) = getBoolean2(mPrefKey)
        fun setBoolean(mPrefKey: String, value: Boolean) = putBoolean(mPrefKey, value)
        fun setString(mPrefKey: String, value: String?) = putString(mPrefKey, value)
        fun setPref(mPrefKey: String, value: String?) = putString(mPrefKey, value)
        fun setPreference(mPrefKey: String, value: String?) = putString(mPrefKey, value)
        fun saveString(mPrefKey: String, value: String?) = putString(mPrefKey, value)
        fun saveValue(mPrefKey: String, value: String?) = putString(mPrefKey, value)
    }
}
