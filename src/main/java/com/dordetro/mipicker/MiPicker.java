/*
 * Application subclass whose onCreate calls initLibrary, whose body is empty.
 */
package com.dordetro.mipicker;

import android.app.Application;

public final class MiPicker extends Application
{

    @Override
    public void onCreate()
    {
        super.onCreate();
        this.initLibrary();
    }

    private final void initLibrary() {
    }

}
