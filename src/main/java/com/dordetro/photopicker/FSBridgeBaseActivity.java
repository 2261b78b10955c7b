/*
 * Base activity that routes saved instance state through the Bridge library. State is restored
 * after the superclass onCreate, saved after the superclass onSaveInstanceState, and cleared in
 * onDestroy. The PersistableBundle overloads only call the superclass and do not involve Bridge.
 */
package com.dordetro.photopicker;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

import com.livefront.bridge.Bridge;

/**
 * Base class to enable usage of Bridge
 */
public class FSBridgeBaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bridge.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subclasses overriding onDestroy must call super so that Bridge can drop what it keeps
        // for this instance.
        Bridge.clear(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bridge.saveInstanceState(this, outState);
    }
}
