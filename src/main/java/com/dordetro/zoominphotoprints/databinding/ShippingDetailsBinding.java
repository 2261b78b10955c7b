/*
 * Binds a LinearLayout-rooted layout to 28 required child views, most of them TextViews, together
 * with a RecyclerView, a CheckedTextView, an ImageView, a few containers and a bare View. There is
 * no inflate method, so callers pass bind a view that already exists. bind walks the ids in one
 * fixed order and records each id before looking it up, so a failure names exactly the first
 * missing view. Only when all 28 are found does the private constructor store them, so every
 * public field of a returned binding is non-null.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class ShippingDetailsBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is also the view whose children bind searched, and the target of the
     * unchecked LinearLayout cast.
     */
    private final LinearLayout rootView;
    public final ConstraintLayout clShippingDetails;
    /**
     * Typed CheckedTextView, so the layout must declare that class or a subclass under ctvName; a
     * plain TextView there fails the cast in bind.
     */
    public final CheckedTextView ctvName;
    /**
     * Looked up as a RelativeLayout, so the field type and the layout element must agree.
     */
    public final RelativeLayout groupShippingType;
    public final ImageView ivEdit;
    /**
     * A LinearLayout inside the root, distinct from rootView even though both are LinearLayouts.
     */
    public final LinearLayout lltv;
    /**
     * bind only locates this list; any adapter has to be set by whoever holds the binding.
     */
    public final RecyclerView rvProductInfo;
    public final TextView tvAddress;
    public final TextView tvCouponCode;
    public final TextView tvCouponCodeLabel;
    public final TextView tvDeliveryDate;
    public final TextView tvMobile;
    public final TextView tvOrderDate;
    public final TextView tvOrderDateLabel;
    public final TextView tvOrderId;
    public final TextView tvPaymentMethod;
    public final TextView tvPaymentMethodLabel;
    public final TextView tvProductInfo;
    /**
     * Backed by the resource id tv_reffer rather than an id spelled like the field.
     */
    public final TextView tvReffer;
    public final TextView tvShippedTo;
    public final TextView tvShippingTo;
    public final TextView tvShippingType;
    public final TextView tvShippingTypeLabel;
    public final TextView tvStatus;
    public final TextView tvStatusLabel;
    public final TextView tvTotalLabel;
    public final TextView tvTotalMain;
    public final TextView txtViewDetailOrder;
    /**
     * Found without a cast, so any View type under the id view satisfies bind.
     */
    public final View view;

    /**
     * Private, so bind is the only way to create an instance. The arguments must follow the field
     * order exactly: most are TextViews, so a swapped pair would still compile but wire the wrong
     * view to the field.
     */
    private ShippingDetailsBinding(LinearLayout rootView2, ConstraintLayout clShippingDetails2, CheckedTextView ctvName2, RelativeLayout groupShippingType2, ImageView ivEdit2, LinearLayout lltv2, RecyclerView rvProductInfo2, TextView tvAddress2, TextView tvCouponCode2, TextView tvCouponCodeLabel2, TextView tvDeliveryDate2, TextView tvMobile2, TextView tvOrderDate2, TextView tvOrderDateLabel2, TextView tvOrderId2, TextView tvPaymentMethod2, TextView tvPaymentMethodLabel2, TextView tvProductInfo2, TextView tvReffer2, TextView tvShippedTo2, TextView tvShippingTo2, TextView tvShippingType2, TextView tvShippingTypeLabel2, TextView tvStatus2, TextView tvStatusLabel2, TextView tvTotalLabel2, TextView tvTotalMain2, TextView txtViewDetailOrder2, View view2) {
        this.rootView = rootView2;
        this.clShippingDetails = clShippingDetails2;
        this.ctvName = ctvName2;
        this.groupShippingType = groupShippingType2;
        this.ivEdit = ivEdit2;
        this.lltv = lltv2;
        this.rvProductInfo = rvProductInfo2;
        this.tvAddress = tvAddress2;
        this.tvCouponCode = tvCouponCode2;
        this.tvCouponCodeLabel = tvCouponCodeLabel2;
        this.tvDeliveryDate = tvDeliveryDate2;
        this.tvMobile = tvMobile2;
        this.tvOrderDate = tvOrderDate2;
        this.tvOrderDateLabel = tvOrderDateLabel2;
        this.tvOrderId = tvOrderId2;
        this.tvPaymentMethod = tvPaymentMethod2;
        this.tvPaymentMethodLabel = tvPaymentMethodLabel2;
        this.tvProductInfo = tvProductInfo2;
        this.tvReffer = tvReffer2;
        this.tvShippedTo = tvShippedTo2;
        this.tvShippingTo = tvShippingTo2;
        this.tvShippingType = tvShippingType2;
        this.tvShippingTypeLabel = tvShippingTypeLabel2;
        this.tvStatus = tvStatus2;
        this.tvStatusLabel = tvStatusLabel2;
        this.tvTotalLabel = tvTotalLabel2;
        this.tvTotalMain = tvTotalMain2;
        this.txtViewDetailOrder = txtViewDetailOrder2;
        this.view = view2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each step calls ViewBindings.findChildViewById, which returns null when rootView2 is not a
     * ViewGroup or when no child of it, or descendant of a child, carries the id; the root itself
     * is never matched. With duplicate ids, the match in the earliest child subtree wins.
     */
    public static ShippingDetailsBinding bind(View rootView2) {
        // id is reassigned before every lookup and never after it, so on failure it holds the id
        // of the lookup that returned null; the final throw depends on this.
        int id = R.id.clShippingDetails;
        // If rootView2 is not a ViewGroup, this first lookup already returns null and the
        // exception names clShippingDetails.
        ConstraintLayout clShippingDetails2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, id);
        if (clShippingDetails2 != null) {
            id = R.id.ctvName;
            CheckedTextView ctvName2 = (CheckedTextView) ViewBindings.findChildViewById(rootView2, id);
            if (ctvName2 != null) {
                id = R.id.groupShippingType;
                RelativeLayout groupShippingType2 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, id);
                if (groupShippingType2 != null) {
                    id = R.id.ivEdit;
                    ImageView ivEdit2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
                    if (ivEdit2 != null) {
                        id = R.id.lltv;
                        LinearLayout lltv2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                        if (lltv2 != null) {
                            id = R.id.rvProductInfo;
                            // The cast accepts a RecyclerView or a subclass; nothing about its
                            // adapter or items is checked here.
                            RecyclerView rvProductInfo2 = (RecyclerView) ViewBindings.findChildViewById(rootView2, id);
                            if (rvProductInfo2 != null) {
                                id = R.id.tvAddress;
                                TextView tvAddress2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                if (tvAddress2 != null) {
                                    id = R.id.tvCouponCode;
                                    TextView tvCouponCode2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                    if (tvCouponCode2 != null) {
                                        id = R.id.tvCouponCodeLabel;
                                        // Labels and values are separate required views:
                                        // tvCouponCodeLabel is checked independently of
                                        // tvCouponCode, so removing either one from the layout
                                        // makes bind throw.
                                        TextView tvCouponCodeLabel2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                        if (tvCouponCodeLabel2 != null) {
                                            id = R.id.tvDeliveryDate;
                                            TextView tvDeliveryDate2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                            if (tvDeliveryDate2 != null) {
                                                id = R.id.tvMobile;
                                                // Example: if the ten views above are found but
                                                // tvMobile is absent, id equals R.id.tvMobile, those
                                                // ten references are dropped, and the message names
                                                // tvMobile.
                                                TextView tvMobile2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                if (tvMobile2 != null) {
                                                    id = R.id.tvOrderDate;
                                                    TextView tvOrderDate2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                    if (tvOrderDate2 != null) {
                                                        id = R.id.tvOrderDateLabel;
                                                        TextView tvOrderDateLabel2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                        if (tvOrderDateLabel2 != null) {
                                                            id = R.id.tvOrderId;
                                                            TextView tvOrderId2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                            if (tvOrderId2 != null) {
                                                                id = R.id.tvPaymentMethod;
                                                                TextView tvPaymentMethod2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                if (tvPaymentMethod2 != null) {
                                                                    id = R.id.tvPaymentMethodLabel;
                                                                    TextView tvPaymentMethodLabel2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                    if (tvPaymentMethodLabel2 != null) {
                                                                        id = R.id.tvProductInfo;
                                                                        TextView tvProductInfo2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                        if (tvProductInfo2 != null) {
                                                                            id = R.id.tv_reffer;
                                                                            // The failure message for this lookup would show the
                                                                            // resource name tv_reffer, not the field name
                                                                            // tvReffer.
                                                                            TextView tvReffer2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                            if (tvReffer2 != null) {
                                                                                id = R.id.tvShippedTo;
                                                                                TextView tvShippedTo2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                if (tvShippedTo2 != null) {
                                                                                    id = R.id.tvShippingTo;
                                                                                    TextView tvShippingTo2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                    if (tvShippingTo2 != null) {
                                                                                        id = R.id.tvShippingType;
                                                                                        // Both tvShippingType and tvShippingTypeLabel sit in
                                                                                        // the chain on their own, separate from the
                                                                                        // groupShippingType container found earlier.
                                                                                        TextView tvShippingType2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                        if (tvShippingType2 != null) {
                                                                                            id = R.id.tvShippingTypeLabel;
                                                                                            TextView tvShippingTypeLabel2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                            if (tvShippingTypeLabel2 != null) {
                                                                                                id = R.id.tvStatus;
                                                                                                TextView tvStatus2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                                if (tvStatus2 != null) {
                                                                                                    id = R.id.tvStatusLabel;
                                                                                                    // Views set to GONE or INVISIBLE are still found by
                                                                                                    // id; only removing one from the layout, or giving
                                                                                                    // it another id, fails its lookup.
                                                                                                    TextView tvStatusLabel2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                                    if (tvStatusLabel2 != null) {
                                                                                                        id = R.id.tvTotalLabel;
                                                                                                        TextView tvTotalLabel2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                                        if (tvTotalLabel2 != null) {
                                                                                                            id = R.id.tvTotalMain;
                                                                                                            TextView tvTotalMain2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                                            if (tvTotalMain2 != null) {
                                                                                                                id = R.id.txtViewDetailOrder;
                                                                                                                TextView txtViewDetailOrder2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                                                if (txtViewDetailOrder2 != null) {
                                                                                                                    id = R.id.view;
                                                                                                                    // No cast here, so this lookup fails only when the
                                                                                                                    // id is absent.
                                                                                                                    View view2 = ViewBindings.findChildViewById(rootView2, id);
                                                                                                                    if (view2 != null) {
                                                                                                                        // Reached only after all 28 lookups succeed. The
                                                                                                                        // root cast to LinearLayout is unchecked and throws
                                                                                                                        // ClassCastException for any other root type. The
                                                                                                                        // arguments follow the constructor's parameter
                                                                                                                        // order, which mirrors the lookup order.
                                                                                                                        return new ShippingDetailsBinding((LinearLayout) rootView2, clShippingDetails2, ctvName2, groupShippingType2, ivEdit2, lltv2, rvProductInfo2, tvAddress2, tvCouponCode2, tvCouponCodeLabel2, tvDeliveryDate2, tvMobile2, tvOrderDate2, tvOrderDateLabel2, tvOrderId2, tvPaymentMethod2, tvPaymentMethodLabel2, tvProductInfo2, tvReffer2, tvShippedTo2, tvShippingTo2, tvShippingType2, tvShippingTypeLabel2, tvStatus2, tvStatusLabel2, tvTotalLabel2, tvTotalMain2, txtViewDetailOrder2, view2);
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check in the nested chain; getResourceName turns the int id into
        // its package:type/name form, so the message shows the layout's id rather than the field
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
