package com.dordetro.photopicker.internal;

import android.content.Context;

/**
 * Flags the app keeps between runs, in the picker's preferences.
 */
public class PreferenceConnector {

    public static void writeBoolean(Context context, String key, boolean value) {
        Util.preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean readBoolean(Context context, String key, boolean defaultValue) {
        return Util.preferences(context).getBoolean(key, defaultValue);
    }
}
