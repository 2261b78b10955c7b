/*
 * Wraps one row_category list row in typed fields: a CheckedTextView, an inner RelativeLayout and
 * a Fresco SimpleDraweeView, all under a RelativeLayout root. inflate builds the row and passes
 * its root to bind. bind searches for the three ids in order and throws at the first that is
 * missing. The inner RelativeLayout is a separate view found by id; it is not the root.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowCategoryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckedTextView ctvCategory;

    /**
     * A RelativeLayout found by its own id under the root, held apart from rootView although both
     * have the same type.
     */
    @NonNull
    public final RelativeLayout llCategoryParent;

    /**
     * The Fresco image view for the category picture.
     */
    @NonNull
    public final SimpleDraweeView sdvCategory;

    private RowCategoryBinding(@NonNull RelativeLayout rootView, @NonNull CheckedTextView ctvCategory,
                               @NonNull RelativeLayout llCategoryParent, @NonNull SimpleDraweeView sdvCategory) {
        this.rootView = rootView;
        this.ctvCategory = ctvCategory;
        this.llCategoryParent = llCategoryParent;
        this.sdvCategory = sdvCategory;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowCategoryBinding inflate(@NonNull LayoutInflater inflater,
                                             @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, since addView is called on it. Row
        // callers can pass false and let their container attach the root.
        View root = inflater.inflate(Layout.row_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowCategoryBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one can be named in the error.
        int id;
        missingId:
        {
            // The checked text is looked up first, so if it is missing the other two are never
            // searched for.
            id = ViewIds.ctvCategory;
            CheckedTextView ctvCategory = ViewBindings.findChildViewById(rootView, id);
            if (ctvCategory == null) {
                break missingId;
            }

            id = ViewIds.llCategoryParent;
            RelativeLayout llCategoryParent = ViewBindings.findChildViewById(rootView, id);
            if (llCategoryParent == null) {
                break missingId;
            }

            id = ViewIds.sdvCategory;
            SimpleDraweeView sdvCategory = ViewBindings.findChildViewById(rootView, id);
            if (sdvCategory == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a RelativeLayout.
            return new RowCategoryBinding((RelativeLayout) rootView, ctvCategory, llCategoryParent,
                sdvCategory);
        }
        // id still holds the failed lookup, and getResourceName turns it into the name shown in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
