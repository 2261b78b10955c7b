/*
 * Binds the row_progress layout, a FrameLayout root holding one required ProgressBar that bind
 * finds after inflate builds the tree.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class RowProgressBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ProgressBar progressBar;

    private RowProgressBinding(FrameLayout rootView2, ProgressBar progressBar2) {
        this.rootView = rootView2;
        this.progressBar = progressBar2;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static RowProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowProgressBinding bind(View rootView2) {
        // The layout id is progress_bar while the field is progressBar; a rename in the layout
        // must be matched here, and if no child carries this id the exception message names it.
        int id = R.id.progress_bar;
        ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(rootView2, id);
        if (progressBar2 != null) {
            // The FrameLayout cast is unchecked, so a different root type throws
            // ClassCastException.
            return new RowProgressBinding((FrameLayout) rootView2, progressBar2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
