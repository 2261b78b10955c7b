/*
 * View binding for the mip__activity_file_chooser layout: it inflates the layout, optionally
 * attaches it, and wraps the root, which must be a ConstraintLayout, without looking up any child
 * views.
 */
package com.dordetro.mipicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordetro.mipicker.R;

public final class ActivityFileChooserBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    private ActivityFileChooserBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityFileChooserBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static ActivityFileChooserBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false and added by hand, so the returned root is the
        // layout's own view rather than the parent; parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.mip__activity_file_chooser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFileChooserBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityFileChooserBinding((ConstraintLayout) rootView);
    }
}
