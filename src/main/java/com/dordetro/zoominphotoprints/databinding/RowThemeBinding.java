/*
 * Wraps one row_theme row in typed fields: an inner LinearLayout, a Fresco image and three texts.
 * inflate builds the row and calls bind. bind searches for the five ids in a fixed order and
 * stores them, with the LinearLayout root, in an object whose fields never change. The first
 * missing id stops bind with an exception that names it. llThemeParent is a separate child found
 * by id, not the root.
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

public final class RowThemeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by its own id under the root, so it is a different view from rootView even though both
     * are LinearLayouts.
     */
    @NonNull
    public final LinearLayout llThemeParent;

    @NonNull
    public final SimpleDraweeView sdvTheme;

    @NonNull
    public final TextView tvPreview;

    @NonNull
    public final TextView tvTheme;

    /**
     * The price text, the last of the five lookups.
     */
    @NonNull
    public final TextView tvThemePrice;

    /**
     * Private, so every instance comes from bind with all five children found.
     */
    private RowThemeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llThemeParent,
                            @NonNull SimpleDraweeView sdvTheme, @NonNull TextView tvPreview,
                            @NonNull TextView tvTheme, @NonNull TextView tvThemePrice) {
        this.rootView = rootView;
        this.llThemeParent = llThemeParent;
        this.sdvTheme = sdvTheme;
        this.tvPreview = tvPreview;
        this.tvTheme = tvTheme;
        this.tvThemePrice = tvThemePrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowThemeBinding inflate(@NonNull LayoutInflater inflater,
                                          @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The root comes back detached, so attaching it is left to the attachToParent flag, which
        // then needs a non-null parent.
        View root = inflater.inflate(Layout.row_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowThemeBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one can be named in the error.
        int id;
        missingId:
        {
            // Order is llThemeParent, sdvTheme, tvPreview, tvTheme, tvThemePrice. If tvPreview is
            // missing, the first two are found and tvTheme and tvThemePrice are skipped.
            id = ViewIds.llThemeParent;
            LinearLayout llThemeParent = ViewBindings.findChildViewById(rootView, id);
            if (llThemeParent == null) {
                break missingId;
            }

            id = ViewIds.sdvTheme;
            SimpleDraweeView sdvTheme = ViewBindings.findChildViewById(rootView, id);
            if (sdvTheme == null) {
                break missingId;
            }

            id = ViewIds.tvPreview;
            TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
            if (tvPreview == null) {
                break missingId;
            }

            id = ViewIds.tvTheme;
            TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
            if (tvTheme == null) {
                break missingId;
            }

            // The last lookup; once it passes, the row is fully bound.
            id = ViewIds.tvThemePrice;
            TextView tvThemePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvThemePrice == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a LinearLayout.
            return new RowThemeBinding((LinearLayout) rootView, llThemeParent, sdvTheme, tvPreview,
                tvTheme, tvThemePrice);
        }
        // Reached only through a break, so the message names the one view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
