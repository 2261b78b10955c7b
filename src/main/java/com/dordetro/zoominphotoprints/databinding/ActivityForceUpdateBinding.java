/*
 * Holds direct references to the five required child views of the force-update screen and to its
 * ConstraintLayout root. Callers get an instance either from inflate, which goes through
 * inflateAndAttach, or from bind on a view tree that already exists. Both paths end in bind, the
 * only caller of the private constructor. bind resolves each view once, so later access is a plain
 * field read rather than a tree search. It fails at once with the resource name of the first view
 * it cannot find.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class ActivityForceUpdateBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final Button btnUpdate;

    public final ImageView ivAppUpdate;

    public final ImageView ivZoominLogo;

    public final TextView tvMessage;

    public final TextView tvTitle;

    private ActivityForceUpdateBinding(final ConstraintLayout rootView, final Button btnUpdate,
                                       final ImageView ivAppUpdate, final ImageView ivZoominLogo, final TextView tvMessage,
                                       final TextView tvTitle) {
        this.rootView = rootView;
        this.btnUpdate = btnUpdate;
        this.ivAppUpdate = ivAppUpdate;
        this.ivZoominLogo = ivZoominLogo;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have no parent LayoutParams to
     * resolve against.
     */
    public static ActivityForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ActivityForceUpdateBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root itself and not the
        // parent. When attachToParent is true the root is added by hand on the next lines, and
        // parent must then be non-null.
        View root = inflater.inflate(Layout.activity_force_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForceUpdateBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The first failed lookup breaks out of this block with id still set to that view's id.
        // The label and the String declared after the block can share the name missingId because
        // labels have their own namespace.
        missingId:
        {
            id = ViewIds.btnUpdate;
            Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnUpdate == null) {
                break missingId;
            }
            id = ViewIds.ivAppUpdate;
            ImageView ivAppUpdate = ViewBindings.findChildViewById(rootView, id);
            if (ivAppUpdate == null) {
                break missingId;
            }
            id = ViewIds.ivZoominLogo;
            ImageView ivZoominLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivZoominLogo == null) {
                break missingId;
            }
            id = ViewIds.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }
            id = ViewIds.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // This cast throws ClassCastException if the layout's root is not a ConstraintLayout,
            // even after every child lookup has succeeded.
            return new ActivityForceUpdateBinding((ConstraintLayout) rootView, btnUpdate, ivAppUpdate,
                    ivZoominLogo, tvMessage, tvTitle);
        }
        // getResourceName gives the package:type/entry form. For example, when only the tvTitle
        // lookup failed, the message ends in id/tvTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
