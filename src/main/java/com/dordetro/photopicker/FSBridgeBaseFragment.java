/*
 * Fragment counterpart of the Bridge base activity: it restores Bridge state in onCreate, saves it
 * after the superclass onSaveInstanceState, and clears it in onDestroy, so subclasses must call
 * super in each.
 */
package com.dordetro.photopicker;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.livefront.bridge.Bridge;

public class FSBridgeBaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bridge.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bridge.clear(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bridge.saveInstanceState(this, outState);
    }
}
