/*
 * Binds the dialog_upgrade_shipping layout into a holder with a button, a RelativeLayout header, a
 * close image, a RecyclerView and a title text, plus the LinearLayout root. inflate creates the
 * tree unattached, adds it to parent if asked, then hands the root to bind. bind resolves each id
 * in a fixed order and either builds the holder or throws a NullPointerException naming the first
 * id it could not find. The holder keeps no other state: the private constructor sets each field
 * once.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class DialogUpgradeShippingBinding implements ViewBinding {
    private final LinearLayout root;

    public final Button btnContinuePayment;

    public final RelativeLayout header;

    public final ImageView ivClose;

    public final RecyclerView rvUpgradeShippingMethods;

    public final TextView tvTitle;

    /**
     * Reached only from bind, after each argument was checked for null, so callers can use every
     * field without null checks.
     */
    private DialogUpgradeShippingBinding(LinearLayout root, Button btnContinuePayment,
            RelativeLayout header, ImageView ivClose, RecyclerView rvUpgradeShippingMethods,
            TextView tvTitle) {
        this.root = root;
        this.btnContinuePayment = btnContinuePayment;
        this.header = header;
        this.ivClose = ivClose;
        this.rvUpgradeShippingMethods = rvUpgradeShippingMethods;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogUpgradeShippingBinding bind(View rootView) {
        // Each lookup leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            // Lookup order decides which id is reported. If both ivClose and tvTitle are absent,
            // the block exits at ivClose and tvTitle is never searched.
            id = R.id.btnContinuePayment;
            Button btnContinuePayment = ViewBindings.findChildViewById(rootView, id);
            if (btnContinuePayment == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rvUpgradeShippingMethods;
            // The generic lookup casts the result to RecyclerView on assignment, so a view with
            // this id but another class fails with ClassCastException instead of the missing-id
            // path.
            RecyclerView rvUpgradeShippingMethods = ViewBindings.findChildViewById(rootView, id);
            if (rvUpgradeShippingMethods == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The LinearLayout cast runs last, after all five views were found. A root of another
            // type throws ClassCastException here instead of the missing-id error.
            return new DialogUpgradeShippingBinding((LinearLayout) rootView, btnContinuePayment,
                    header, ivClose, rvUpgradeShippingMethods, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DialogUpgradeShippingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the call returns the inflated root rather than parent, which
        // is the view bind must receive. parent has to be non-null when attachToParent is true,
        // since addView is called on it.
        View root = inflater.inflate(R.layout.dialog_upgrade_shipping, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
