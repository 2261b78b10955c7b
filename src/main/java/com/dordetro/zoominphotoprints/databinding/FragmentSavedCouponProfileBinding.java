/*
 * Binds the fragment_saved_coupon_profile layout, whose LinearLayout root holds one required
 * RecyclerView. inflate creates the tree, and bind either returns the binding or throws with the
 * missing view's resource name.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class FragmentSavedCouponProfileBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView rvSavedCoupons;

    private FragmentSavedCouponProfileBinding(LinearLayout rootView2, RecyclerView rvSavedCoupons2) {
        this.rootView = rootView2;
        this.rvSavedCoupons = rvSavedCoupons2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * attachToRoot stays false so the layout's root, not parent, reaches bind; with attachToParent
     * true, a null parent makes addView throw.
     */
    public static FragmentSavedCouponProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_saved_coupon_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSavedCouponProfileBinding bind(View rootView2) {
        int id = R.id.rvSavedCoupons;
        RecyclerView rvSavedCoupons2 = (RecyclerView) ViewBindings.findChildViewById(rootView2, id);
        if (rvSavedCoupons2 != null) {
            // The root is cast to LinearLayout without a check, so any other root type throws
            // ClassCastException.
            return new FragmentSavedCouponProfileBinding((LinearLayout) rootView2, rvSavedCoupons2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
