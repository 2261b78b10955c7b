/*
 * Wraps the activity_lrf layout in typed fields. inflate turns the layout resource into a view
 * tree and passes its root to bind. bind finds the two FrameLayout children by id and stores them,
 * with the ConstraintLayout root, in one object whose fields never change. bind throws as soon as
 * a required child is absent, so any instance returned holds both views.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class ActivityLrfBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final FrameLayout flLRFCrouton;

    /**
     * Private, so bind is the only way to make an instance, and both child views it receives have
     * passed a null check first.
     */
    private ActivityLrfBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContainer,
                               @NonNull FrameLayout flLRFCrouton) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.flLRFCrouton = flLRFCrouton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLrfBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root's layout_* attributes get no container to resolve against,
        // and the root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLrfBinding inflate(@NonNull LayoutInflater inflater,
                                             @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root rather than the
        // parent. If attachToParent is true, parent must be non-null, because addView is then
        // called on it.
        View root = inflater.inflate(Layout.activity_lrf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLrfBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one can be named in the error.
        int id;
        missingId:
        {
            id = ViewIds.flContainer;
            FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = ViewIds.flLRFCrouton;
            FrameLayout flLRFCrouton = ViewBindings.findChildViewById(rootView, id);
            if (flLRFCrouton == null) {
                break missingId;
            }

            // The cast throws ClassCastException when rootView is not a ConstraintLayout.
            return new ActivityLrfBinding((ConstraintLayout) rootView, flContainer, flLRFCrouton);
        }
        // Reached only through a break, so id is the view that was not found. getResourceName
        // turns that int into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
