/*
 * Wraps one row_inside_page_style row in typed fields: an image, a label and a parent that is the
 * root itself. inflate builds the row and hands the root to bind. bind casts the root to get
 * parent, then searches for the image and label by id, throwing if either is missing. Because
 * parent is not looked up, only two ids can fail.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowInsidePageStyleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView; bind passes the cast root into both slots.
     */
    @NonNull
    public final LinearLayout parent;

    @NonNull
    public final SimpleDraweeView sdvInsidePageStyle;

    @NonNull
    public final TextView tvInsidePageStyle;

    /**
     * Private; bind passes the one root LinearLayout as both rootView and parent.
     */
    private RowInsidePageStyleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout parent,
                                      @NonNull SimpleDraweeView sdvInsidePageStyle,
                                      @NonNull TextView tvInsidePageStyle) {
        this.rootView = rootView;
        this.parent = parent;
        this.sdvInsidePageStyle = sdvInsidePageStyle;
        this.tvInsidePageStyle = tvInsidePageStyle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowInsidePageStyleBinding inflate(@NonNull LayoutInflater inflater,
                                                    @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(Layout.row_inside_page_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowInsidePageStyleBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one can be named in the error.
        int id;
        missingId:
        {
            // The root layout itself serves as the parent view.
            LinearLayout parent = (LinearLayout) rootView;

            // The image is the first of only two lookups that can fail, since parent came from a
            // cast and not from a search.
            id = ViewIds.sdvInsidePageStyle;
            SimpleDraweeView sdvInsidePageStyle = ViewBindings.findChildViewById(rootView, id);
            if (sdvInsidePageStyle == null) {
                break missingId;
            }

            // Searched only once the image has been found.
            id = ViewIds.tvInsidePageStyle;
            TextView tvInsidePageStyle = ViewBindings.findChildViewById(rootView, id);
            if (tvInsidePageStyle == null) {
                break missingId;
            }

            // The same LinearLayout fills both slots, so getRoot() and the parent field return one
            // object.
            return new RowInsidePageStyleBinding(parent, parent,
                sdvInsidePageStyle, tvInsidePageStyle);
        }
        // Only the image or the label can be named here, because no lookup is made for parent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
