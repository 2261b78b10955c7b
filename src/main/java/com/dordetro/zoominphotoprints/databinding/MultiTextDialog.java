/*
 * Holds typed references to the views of an order-detail card whose root is a CardView, including
 * a nested OrderSummaryBinding for the order summary section. Only bind creates instances: it
 * resolves twenty-three child views one after another by ViewIds constants, wraps the last one in
 * its own binding, and calls the private constructor with everything found. If any lookup comes
 * back null, the chain stops and a NullPointerException names the missing id. The fields are final
 * and public, so callers read the views directly, while getRoot supplies the card itself.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.ViewIds;

public final class MultiTextDialog implements ViewBinding {
    
    /**
     * The view given to bind, cast to CardView only after every child is found, so a root of
     * another type fails with ClassCastException rather than the missing-view message.
     */
    private final CardView rootView;

    public final ConstraintLayout clShippingDetails;

    /**
     * Typed as CheckedTextView rather than TextView, so callers can use its checked state as well
     * as its text.
     */
    public final CheckedTextView ctvName;

    public final RelativeLayout groupShippingType;

    public final ImageView ivEdit;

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
     * Filled from ViewIds.tv_reffer, the only id here whose constant is not spelled like its
     * field.
     */
    public final TextView tvReffer;

    public final TextView tvShippedTo;

    public final TextView tvShippingType;

    public final TextView tvShippingTypeLabel;

    public final TextView tvStatus;

    public final TextView tvStatusLabel;

    /**
     * A nested binding, not a View: bind finds the included view by ViewIds.viewOrderSummary and
     * wraps it with OrderSummaryBinding.bind. The summary's own child views are reached through
     * this field.
     */
    public final OrderSummaryBinding viewOrderSummary;

    /**
     * All seventeen TextView parameters share one type, so the compiler cannot catch a swapped
     * argument; only the position in bind's call decides which field gets which view. For example,
     * tvOrderDate is the sixth TextView argument and arrives as text_view5.
     */
    private MultiTextDialog(CardView cardview, ConstraintLayout constraintlayout, CheckedTextView ctv, RelativeLayout relativelayout, ImageView img, RecyclerView recycler_view, TextView text_view, TextView text_view1, TextView text_view2, TextView text_view3, TextView text_view4, TextView text_view5, TextView text_view6, TextView text_view7, TextView text_view8, TextView text_view9, TextView text_view10, TextView text_view11, TextView text_view12, TextView text_view13, TextView text_view14, TextView text_view15, TextView text_view16, OrderSummaryBinding orderSummaryBinding2) {
        super();
        rootView = cardview;
        clShippingDetails = constraintlayout;
        ctvName = ctv;
        groupShippingType = relativelayout;
        ivEdit = img;
        rvProductInfo = recycler_view;
        tvAddress = text_view;
        tvCouponCode = text_view1;
        tvCouponCodeLabel = text_view2;
        tvDeliveryDate = text_view3;
        tvMobile = text_view4;
        tvOrderDate = text_view5;
        tvOrderDateLabel = text_view6;
        tvOrderId = text_view7;
        tvPaymentMethod = text_view8;
        tvPaymentMethodLabel = text_view9;
        tvProductInfo = text_view10;
        tvReffer = text_view11;
        tvShippedTo = text_view12;
        tvShippingType = text_view13;
        tvShippingTypeLabel = text_view14;
        tvStatus = text_view15;
        tvStatusLabel = text_view16;
        viewOrderSummary = orderSummaryBinding2;
    }

    /**
     * Runs the lookups in a fixed order, each nested inside the previous success, so the first
     * missing view ends the walk and later ones are never searched. It takes no parent or
     * inflater, so the caller must supply an already inflated view.
     */
    public static MultiTextDialog bind(View view) {
        
        // i is reassigned just before every lookup, so on failure it names the missing view; if
        // clShippingDetails is absent, the message uses the value set here.
        int i= ViewIds.clShippingDetails;

        // findChildViewById searches only inside view's children, so an id placed on the root card
        // itself would not be found.
        ConstraintLayout clShippingDetails =(ConstraintLayout) ViewBindings.findChildViewById(view, ViewIds.clShippingDetails);
        if(clShippingDetails != null)
        {
            i = ViewIds.ctvName;
            CheckedTextView ctvName =(CheckedTextView) ViewBindings.findChildViewById(view, ViewIds.ctvName);
            if(ctvName != null)
            {
                i = ViewIds.groupShippingType;
                RelativeLayout groupShippingType =(RelativeLayout) ViewBindings.findChildViewById(view, ViewIds.groupShippingType);
                if(groupShippingType != null)
                {
                    i = ViewIds.ivEdit;
                    ImageView ivEdit =(ImageView) ViewBindings.findChildViewById(view, ViewIds.ivEdit);
                    if(ivEdit != null)
                    {
                        i = ViewIds.rvProductInfo;
                        RecyclerView rvProductInfo =(RecyclerView) ViewBindings.findChildViewById(view, ViewIds.rvProductInfo);
                        if(rvProductInfo != null)
                        {
                            i = ViewIds.tvAddress;
                            TextView tvAddress = (TextView) ViewBindings.findChildViewById(view, ViewIds.tvAddress);
                            if(tvAddress != null)
                            {
                                i = ViewIds.tvCouponCode;
                                TextView tvCouponCode = (TextView) ViewBindings.findChildViewById(view, ViewIds.tvCouponCode);
                                if(tvCouponCode != null)
                                {
                                    i = ViewIds.tvCouponCodeLabel;
                                    TextView tvCouponCodeLabel = (TextView) ViewBindings.findChildViewById(view, ViewIds.tvCouponCodeLabel);
                                    if(tvCouponCodeLabel != null)
                                    {
                                        i = ViewIds.tvDeliveryDate;
                                        TextView tvDeliveryDate = (TextView) ViewBindings.findChildViewById(view, ViewIds.tvDeliveryDate);
                                        if(tvDeliveryDate != null)
                                        {
                                            i = ViewIds.tvMobile;
                                            TextView tvMobile = (TextView) ViewBindings.findChildViewById(view, ViewIds.tvMobile);
                                            if(tvMobile != null)
                                            {
                                                i = ViewIds.tvOrderDate;
                                                TextView tvOrderDate = (TextView) ViewBindings.findChildViewById(view, ViewIds.tvOrderDate);
                                                if(tvOrderDate != null)
                                                {
                                                    i = ViewIds.tvOrderDateLabel;
                                                    TextView tvOrderDateLabel = (TextView) ViewBindings.findChildViewById(view, ViewIds.tvOrderDateLabel);
                                                    if(tvOrderDateLabel != null)
                                                    {
                                                        i = ViewIds.tvOrderId;
                                                        TextView tvOrderId = (TextView) ViewBindings.findChildViewById(view, ViewIds.tvOrderId);
                                                        if(tvOrderId != null)
                                                        {
                                                            i = ViewIds.tvPaymentMethod;
                                                            TextView tvPaymentMethod = (TextView) ViewBindings.findChildViewById(view, ViewIds.tvPaymentMethod);
                                                            if(tvPaymentMethod != null)
                                                            {
                                                                i = ViewIds.tvPaymentMethodLabel;
                                                                TextView tvPaymentMethodLabel = (TextView) ViewBindings.findChildViewById(view, ViewIds.tvPaymentMethodLabel);
                                                                if(tvPaymentMethodLabel != null)
                                                                {
                                                                    i = ViewIds.tvProductInfo;
                                                                    TextView tvProductInfo = (TextView) ViewBindings.findChildViewById(view, ViewIds.tvProductInfo);
                                                                    if(tvProductInfo != null)
                                                                    {
                                                                        // The constant is spelled tv_reffer while the field
                                                                        // is tvReffer; the assignment to i and the lookup
                                                                        // must use the same constant so a failure reports
                                                                        // the right name.
                                                                        i = ViewIds.tv_reffer;
                                                                        TextView tvReffer = (TextView) ViewBindings.findChildViewById(view, ViewIds.tv_reffer);
                                                                        if(tvReffer != null)
                                                                        {
                                                                            i = ViewIds.tvShippedTo;
                                                                            TextView tvShippedTo = (TextView) ViewBindings.findChildViewById(view, ViewIds.tvShippedTo);
                                                                            if(tvShippedTo != null)
                                                                            {
                                                                                i = ViewIds.tvShippingType;
                                                                                TextView tvShippingType = (TextView) ViewBindings.findChildViewById(view, ViewIds.tvShippingType);
                                                                                if(tvShippingType != null)
                                                                                {
                                                                                    i = ViewIds.tvShippingTypeLabel;
                                                                                    TextView tvShippingTypeLabel = (TextView) ViewBindings.findChildViewById(view, ViewIds.tvShippingTypeLabel);
                                                                                    if(tvShippingTypeLabel != null)
                                                                                    {
                                                                                        i = ViewIds.tvStatus;
                                                                                        TextView tvStatus = (TextView) ViewBindings.findChildViewById(view, ViewIds.tvStatus);
                                                                                        if(tvStatus != null)
                                                                                        {
                                                                                            i = ViewIds.tvStatusLabel;
                                                                                            TextView tvStatusLabel = (TextView) ViewBindings.findChildViewById(view, ViewIds.tvStatusLabel);
                                                                                            if(tvStatusLabel != null)
                                                                                            {
                                                                                                i = ViewIds.viewOrderSummary;
                                                                                                // The included summary layout is found as a plain
                                                                                                // View, because only its binding, not the view, is
                                                                                                // kept in a field.
                                                                                                View viewOrderSummary = ViewBindings.findChildViewById(view, ViewIds.viewOrderSummary);
                                                                                                if(viewOrderSummary != null)
                                                                                                {
                                                                                                    // Runs only after the summary view is found, and
                                                                                                    // anything OrderSummaryBinding.bind throws passes
                                                                                                    // straight out of this method.
                                                                                                    OrderSummaryBinding viewOrderSummary2 = OrderSummaryBinding.bind(viewOrderSummary);
                                                                                                    // view is cast to CardView here, at the very end,
                                                                                                    // and goes to the constructor's first parameter as
                                                                                                    // rootView. The remaining arguments must follow the
                                                                                                    // constructor's order exactly, since most share the
                                                                                                    // TextView type.
                                                                                                    return new MultiTextDialog((CardView) view, clShippingDetails, ctvName, groupShippingType, ivEdit, rvProductInfo, tvAddress, tvCouponCode, tvCouponCodeLabel, tvDeliveryDate, tvMobile, tvOrderDate, tvOrderDateLabel, tvOrderId, tvPaymentMethod, tvPaymentMethodLabel, tvProductInfo, tvReffer, tvShippedTo, tvShippingType, tvShippingTypeLabel, tvStatus, tvStatusLabel, viewOrderSummary2);
                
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
        // Reached when any lookup returns null; the message appends the name that getResourceName
        // gives for i. For example, with tvStatus missing, i equals ViewIds.tvStatus and the
        // message ends with that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Returns the CardView stored by the constructor, typed as CardView rather than plain View, so
     * callers need no cast.
     */
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
