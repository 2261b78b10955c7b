/*
 * Application subclass whose onCreate only calls the superclass and adds no startup work.
 */
package com.dordetro.photopicker;

import android.app.Application;

public class PhotoPickerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

    }
}
