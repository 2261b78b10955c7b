/*
 * Wraps one inflated coupon dialog layout and exposes its seven named child views as typed fields.
 * inflate builds the view tree from Layout.dialog_coupon_auto_applied and hands the root to bind.
 * bind looks up each child by ID in a fixed order and constructs the binding only once all seven
 * are found. The binding holds no state beyond these final references, so callers reach the
 * dialog's views through the fields and the root through getRoot.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class DialogCouponAutoAppliedBinding implements ViewBinding {
    /**
     * Root of the layout, kept private and returned by getRoot; bind casts the passed view to
     * ConstraintLayout, so a root of another type fails there with a ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final Button btnEdit;

    public final TextView btnYeah;

    public final CardView flRewardPoints;

    public final ImageView imgAutoAppliedCouponHeader;

    public final ImageView imgCancelPopup;

    public final TextView txtCouponDesc;

    public final TextView txtCouponName;

    /**
     * Private, so bind is the only way to create an instance, and every view it passes has already
     * been checked to be non-null.
     */
    private DialogCouponAutoAppliedBinding(ConstraintLayout rootView, Button btnEdit, TextView btnYeah, CardView flRewardPoints, ImageView imgAutoAppliedCouponHeader, ImageView imgCancelPopup, TextView txtCouponDesc, TextView txtCouponName) {
        this.rootView = rootView;
        this.btnEdit = btnEdit;
        this.btnYeah = btnYeah;
        this.flRewardPoints = flRewardPoints;
        this.imgAutoAppliedCouponHeader = imgAutoAppliedCouponHeader;
        this.imgCancelPopup = imgCancelPopup;
        this.txtCouponDesc = txtCouponDesc;
        this.txtCouponName = txtCouponName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogCouponAutoAppliedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when the caller asks to attach, so the parent
        // only supplies layout params; the root is then added by hand below, and a null parent
        // with attachToParent true fails at addView.
        View root = inflater.inflate(Layout.dialog_coupon_auto_applied, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogCouponAutoAppliedBinding bind(View rootView) {
        // id always holds the ID of the latest lookup, so when a lookup returns null and the
        // nested checks fall through, it names the missing view; for example, if btnEdit is found
        // but btnYeah is not, the error reports btnYeah's resource name.
        int id;
        id = ViewIds.btnEdit;
        Button btnEdit = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnEdit != null) {
            id = ViewIds.btnYeah;
            TextView btnYeah = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnYeah != null) {
                id = ViewIds.flRewardPoints;
                CardView flRewardPoints = (CardView) ViewBindings.findChildViewById(rootView, id);
                if (flRewardPoints != null) {
                    id = ViewIds.imgAutoAppliedCouponHeader;
                    ImageView imgAutoAppliedCouponHeader = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imgAutoAppliedCouponHeader != null) {
                        id = ViewIds.imgCancelPopup;
                        ImageView imgCancelPopup = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imgCancelPopup != null) {
                            id = ViewIds.txtCouponDesc;
                            TextView txtCouponDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (txtCouponDesc != null) {
                                id = ViewIds.txtCouponName;
                                TextView txtCouponName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (txtCouponName != null) {
                                    return new DialogCouponAutoAppliedBinding((ConstraintLayout) rootView, btnEdit, btnYeah, flRewardPoints, imgAutoAppliedCouponHeader, imgCancelPopup, txtCouponDesc, txtCouponName);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric ID into
        // its package:type/entry name for the exception message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
