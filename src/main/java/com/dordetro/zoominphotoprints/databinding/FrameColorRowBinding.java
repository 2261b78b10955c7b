/*
 * Binds the frame-colour row, a LinearLayout root with an inner LinearLayout and a label. inflate
 * creates the row from its layout, and bind resolves both children, throwing with the first
 * missing id.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class FrameColorRowBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout llContent;
    public final TextView tvFrameColor;

    private FrameColorRowBinding(
            LinearLayout rootView,
            LinearLayout llContent,
            TextView tvFrameColor) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.tvFrameColor = tvFrameColor;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passing parent while attachToRoot is false lets the inflater build the root's layout params
     * from parent; the optional addView is the only attachment.
     */
    public static FrameColorRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        View view = inflater.inflate(Layout.row_frame_color, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Two lookups in order, llContent then tvFrameColor. Both must exist and match their casts,
     * and the root must be a LinearLayout; otherwise no binding is returned.
     */
    public static FrameColorRowBinding bind(View view) {
        int id = ViewIds.llContent;
        LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (llContent != null) {
            id = ViewIds.tvFrameColor;
            TextView tvFrameColor = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvFrameColor != null) {
                return new FrameColorRowBinding(
                        (LinearLayout) view,
                        llContent,
                        tvFrameColor
                );
            }
        }
        String missing = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
