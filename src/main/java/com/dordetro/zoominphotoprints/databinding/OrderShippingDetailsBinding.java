/*
 * Binds the order-shipping row, a LinearLayout with one image and four text labels. inflate
 * inflates the row layout and calls bind. bind resolves all five children by id and builds the
 * binding, or throws naming the first absent one.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class OrderShippingDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Read from the id sdvItem_order and cast to ImageView, so that element in the layout must be
     * an ImageView or a subclass.
     */
    public final ImageView sdvItemOrder;
    public final TextView tvAmount;
    public final TextView tvName;
    /**
     * Bound from ViewIds.tv_qty; the field name and the id differ, so searching the layout for
     * tvQty will not find this view.
     */
    public final TextView tvQty;
    public final TextView tvTitle;

    private OrderShippingDetailsBinding(
            LinearLayout rootView,
            ImageView sdvItemOrder,
            TextView tvAmount,
            TextView tvName,
            TextView tvQty,
            TextView tvTitle) {
        this.rootView = rootView;
        this.sdvItemOrder = sdvItemOrder;
        this.tvAmount = tvAmount;
        this.tvName = tvName;
        this.tvQty = tvQty;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Creates the row unattached; when attachToParent is true the row is appended with addView, so
     * parent must then be non-null. The new view is checked by bind before it is returned.
     */
    public static OrderShippingDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        View view = inflater.inflate(Layout.row_order_shipping_details, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static OrderShippingDetailsBinding bind(View view) {
        int id = ViewIds.sdvItem_order;
        ImageView sdvItemOrder = (ImageView) ViewBindings.findChildViewById(view, id);
        if (sdvItemOrder != null) {
            id = ViewIds.tvAmount;
            TextView tvAmount = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvAmount != null) {
                id = ViewIds.tvName;
                TextView tvName = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvName != null) {
                    id = ViewIds.tv_qty;
                    TextView tvQty = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvQty != null) {
                        id = ViewIds.tvTitle;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvTitle != null) {
                            return new OrderShippingDetailsBinding(
                                    (LinearLayout) view,
                                    sdvItemOrder,
                                    tvAmount,
                                    tvName,
                                    tvQty,
                                    tvTitle
                            );
                        }
                    }
                }
            }
        }
        // Example: with the image, amount and name present but tv_qty missing, id still holds
        // ViewIds.tv_qty here, and its resource name is appended to the message; tvTitle is never
        // searched.
        String missing = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
