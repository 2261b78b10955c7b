/*
 * Binds the order-status cell, a LinearLayout root that holds a LinearLayout, two text labels and
 * two plain views. inflate inflates the cell layout and hands it to bind. bind resolves all five
 * children in order and returns a binding only if every one is present.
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

public final class OrderStatusCellBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Bound from ViewIds.imgview_status and cast to LinearLayout, so that element must be a
     * LinearLayout or a subclass.
     */
    public final LinearLayout imgviewStatus;
    public final TextView number;
    public final TextView tvStatus;
    /**
     * Kept as bare View with no cast, so any widget type with ids view1 and view3 satisfies bind;
     * only their presence is checked.
     */
    public final View statusView1;
    public final View statusView3;

    private OrderStatusCellBinding(
            LinearLayout rootView,
            LinearLayout imgviewStatus,
            TextView number,
            TextView tvStatus,
            View statusView1,
            View statusView3) {
        this.rootView = rootView;
        this.imgviewStatus = imgviewStatus;
        this.number = number;
        this.tvStatus = tvStatus;
        this.statusView1 = statusView1;
        this.statusView3 = statusView3;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates unattached, with parent as the source of layout params, optionally attaches through
     * addView, then checks the result through bind.
     */
    public static OrderStatusCellBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        View view = inflater.inflate(Layout.cell_orderstatus, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static OrderStatusCellBinding bind(View view) {
        int id = ViewIds.imgview_status;
        LinearLayout imgviewStatus = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (imgviewStatus != null) {
            id = ViewIds.number;
            TextView number = (TextView) ViewBindings.findChildViewById(view, id);
            if (number != null) {
                // The text view's id is tvstatus; bind uses exactly that id, and a missing one is
                // reported under that resource name.
                id = ViewIds.tvstatus;
                TextView tvStatus = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvStatus != null) {
                    id = ViewIds.view1;
                    View statusView1 = ViewBindings.findChildViewById(view, id);
                    if (statusView1 != null) {
                        id = ViewIds.view3;
                        View statusView3 = ViewBindings.findChildViewById(view, id);
                        if (statusView3 != null) {
                            return new OrderStatusCellBinding(
                                    (LinearLayout) view,
                                    imgviewStatus,
                                    number,
                                    tvStatus,
                                    statusView1,
                                    statusView3
                            );
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. For instance, a cell that lacks view3 but holds the
        // other four children reports ViewIds.view3, since id was set just before that search.
        String missing = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
