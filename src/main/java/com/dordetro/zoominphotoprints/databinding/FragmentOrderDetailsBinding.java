/*
 * Wraps the fragment_order_details layout in typed fields, including three nested bindings: a
 * header, shipping details and an order summary. inflate builds the tree and passes the root to
 * bind. bind searches for each id in a fixed order. It wraps each included section by passing the
 * found view to that section's own bind, and it throws naming the first id it cannot find. The
 * order of the constructor's parameters matches the order of the lookups. Once built, all fields
 * are final, so a caller can hold the instance for as long as the view tree lives.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class FragmentOrderDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Though named bottomView, this is a Toolbar found by the bottomView id.
     */
    @NonNull
    public final Toolbar bottomView;

    @NonNull
    public final Button btnPayNow;

    @NonNull
    public final Button btnReOrder;

    @NonNull
    public final FrameLayout flProgress;

    /**
     * Header wrapper made by HeaderToolbarBinding.bind from the view with id header.
     */
    @NonNull
    public final HeaderToolbarBinding header;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final TextView tvNoDataFound;

    /**
     * Shipping wrapper built from the view with id viewOrderDetails; the field type and the id
     * name differ.
     */
    @NonNull
    public final ShippingDetailsBinding viewOrderDetails;

    /**
     * Summary wrapper built from the view with id viewOrderSummary.
     */
    @NonNull
    public final OrderSummaryBinding viewOrderSummary;

    /**
     * Private, so bind is the only caller, and it passes the nested wrappers rather than their raw
     * views.
     */
    private FragmentOrderDetailsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar bottomView,
                                        @NonNull Button btnPayNow, @NonNull Button btnReOrder,
                                        @NonNull FrameLayout flProgress, @NonNull
                                            HeaderToolbarBinding header,
                                        @NonNull ProgressBar progressbar, @NonNull TextView
                                            tvNoDataFound,
                                        @NonNull ShippingDetailsBinding viewOrderDetails,
                                        @NonNull OrderSummaryBinding viewOrderSummary) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.btnPayNow = btnPayNow;
        this.btnReOrder = btnReOrder;
        this.flProgress = flProgress;
        this.header = header;
        this.progressbar = progressbar;
        this.tvNoDataFound = tvNoDataFound;
        this.viewOrderDetails = viewOrderDetails;
        this.viewOrderSummary = viewOrderSummary;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                      @androidx.annotation.Nullable ViewGroup
                                                          parent, boolean attachToParent) {
        // A parent is used only to resolve the root's layout params, and the root is added to it
        // only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(Layout.fragment_order_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOrderDetailsBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one can be named in the error.
        int id;
        missingId:
        {
            // Nine lookups in all. If progressbar is missing, the two buttons, bottomView,
            // flProgress and the header have all been found and the header wrapper built, then the
            // break reports progressbar.
            id = ViewIds.bottomView;
            Toolbar bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = ViewIds.btnPayNow;
            Button btnPayNow = ViewBindings.findChildViewById(rootView, id);
            if (btnPayNow == null) {
                break missingId;
            }

            id = ViewIds.btnReOrder;
            Button btnReOrder = ViewBindings.findChildViewById(rootView, id);
            if (btnReOrder == null) {
                break missingId;
            }

            id = ViewIds.flProgress;
            FrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
            if (flProgress == null) {
                break missingId;
            }

            id = ViewIds.header;
            // Found as a plain View, then wrapped, so the nested class owns the typing of the
            // header's children.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

            id = ViewIds.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = ViewIds.tvNoDataFound;
            TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
            if (tvNoDataFound == null) {
                break missingId;
            }

            id = ViewIds.viewOrderDetails;
            // The included shipping section, found by id before it is wrapped.
            View viewOrderDetails = ViewBindings.findChildViewById(rootView, id);
            if (viewOrderDetails == null) {
                break missingId;
            }
            // Called only after the null check above, so ShippingDetailsBinding.bind always gets a
            // non-null view.
            ShippingDetailsBinding binding_viewOrderDetails =
                ShippingDetailsBinding.bind(viewOrderDetails);

            id = ViewIds.viewOrderSummary;
            View viewOrderSummary = ViewBindings.findChildViewById(rootView, id);
            if (viewOrderSummary == null) {
                break missingId;
            }
            // The last nested bind, which runs before the root cast.
            OrderSummaryBinding binding_viewOrderSummary =
                OrderSummaryBinding.bind(viewOrderSummary);

            // The cast throws ClassCastException unless the root is a LinearLayout.
            return new FragmentOrderDetailsBinding((LinearLayout) rootView, bottomView,
                btnPayNow, btnReOrder,
                flProgress, binding_header, progressbar, tvNoDataFound, binding_viewOrderDetails,
                binding_viewOrderSummary);
        }
        // Reached only through a break, so id names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
