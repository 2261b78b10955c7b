/*
 * Wraps the row_home_our_promise_item layout, whose LinearLayout root is the only view exposed; no
 * child lookups are made.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dordetro.zoominphotoprints.R;

public final class RowHomeOurPromiseItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    private RowHomeOurPromiseItemBinding(LinearLayout rootView2) {
        this.rootView = rootView2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static RowHomeOurPromiseItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_home_our_promise_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With no child views to find, bind only rejects a null root, throwing NullPointerException
     * with the message "rootView". Otherwise it casts the root to LinearLayout, which throws
     * ClassCastException for any other root type.
     */
    public static RowHomeOurPromiseItemBinding bind(View rootView2) {
        if (rootView2 != null) {
            return new RowHomeOurPromiseItemBinding((LinearLayout) rootView2);
        }
        throw new NullPointerException("rootView");
    }
}
