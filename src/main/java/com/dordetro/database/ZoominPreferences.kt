/*
 * Wraps one private SharedPreferences file in a lazily created singleton, through which template
 * URLs and other strings are stored and read by key. The first call to getInstance decides which
 * context opens the file, and later calls return the same instance.
 */
package com.dordetro.database

import android.content.Context
import android.content.SharedPreferences

/**
 * With a private constructor, getInstance is the only way to obtain an instance.
 */
class ZoominPreferences private constructor(context: Context) {

    /**
     * Declared nullable, so every read has to check for null before using it.
     */
    private val preferences: SharedPreferences?

    init {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    fun getString(
        key: String?
    ): String? {
        // A key that is missing, or a preferences object that is null, both give "", never null.
        return if (preferences != null) preferences.getString(key, "") else ""
    }

    /**
     * A template's URL is stored under the template id itself as the key.
     */
    fun getTemplateUrl(templateId: String?): String? = getString(templateId)

    fun putString(key: String?, value: String?) {
        val editor = preferences!!.edit()
        editor.putString(key, value)
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        editor.commit()
    }

    companion object PreferencesFactory {
        private val PREFERENCES_NAME = "ZoominProductJson"
        var instance: ZoominPreferences? = null
            private set

        /**
         * The context is used only to open the preferences file. A context passed after the first
         * call is ignored.
         */
        fun getInstance(context: Context): ZoominPreferences? {
            if (instance == null) {
                instance = ZoominPreferences(context)
            }
            return instance
        }
    }
}
