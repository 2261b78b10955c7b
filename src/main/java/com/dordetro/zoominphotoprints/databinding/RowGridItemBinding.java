/*
 * Binds one grid item row, inflated from Layout.row_grid_item, to a SimpleDraweeView image and
 * five TextViews under a RelativeLayout root. bind resolves the six children in a fixed order and
 * builds the binding only when all are present. Otherwise it throws a NullPointerException naming
 * the first absent ID. Each inflate call yields a fresh view tree and its own binding.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowGridItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Fresco drawee view for the item image; it is cast directly from the lookup result, so a view
     * of another class with this ID causes a ClassCastException.
     */
    public final SimpleDraweeView sdvItem;

    public final TextView tvFrom;

    public final TextView tvName;

    public final TextView tvOfferPercentGrid;

    public final TextView tvOfferPrice;

    public final TextView tvPrice;

    private RowGridItemBinding(RelativeLayout rootView, SimpleDraweeView sdvItem,
            TextView tvFrom, TextView tvName, TextView tvOfferPercentGrid,
            TextView tvOfferPrice, TextView tvPrice) {
        this.rootView = rootView;
        this.sdvItem = sdvItem;
        this.tvFrom = tvFrom;
        this.tvName = tvName;
        this.tvOfferPercentGrid = tvOfferPercentGrid;
        this.tvOfferPrice = tvOfferPrice;
        this.tvPrice = tvPrice;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RowGridItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Uses the parent only for layout params and attaches below only if asked, in which case a
        // null parent fails at addView.
        View root = inflater.inflate(Layout.row_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowGridItemBinding bind(View rootView) {
        // Holds the ID of whichever lookup ran last: with sdvItem and tvFrom found but tvName
        // missing, id ends as ViewIds.tvName and that name appears in the error.
        int id;
        id = ViewIds.sdvItem;
        SimpleDraweeView sdvItem = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
        if (sdvItem != null) {
            id = ViewIds.tvFrom;
            TextView tvFrom = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFrom != null) {
                id = ViewIds.tvName;
                TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvName != null) {
                    id = ViewIds.tvOfferPercentGrid;
                    TextView tvOfferPercentGrid = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvOfferPercentGrid != null) {
                        id = ViewIds.tvOfferPrice;
                        TextView tvOfferPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvOfferPrice != null) {
                            id = ViewIds.tvPrice;
                            TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvPrice != null) {
                                // The RelativeLayout cast assumes the layout's root is a
                                // RelativeLayout; any other root type throws ClassCastException.
                                return new RowGridItemBinding((RelativeLayout) rootView, sdvItem, tvFrom, tvName, tvOfferPercentGrid, tvOfferPrice, tvPrice);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; the stored id is turned into its resource name for the
        // exception message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
