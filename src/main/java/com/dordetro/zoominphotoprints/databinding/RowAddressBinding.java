/*
 * Binds one address-row layout, rooted in a ConstraintLayout, to an object with a typed field for
 * each required child view, including checkable text views, layout guidelines and one plain View.
 * inflate creates the row and passes it to bind. bind looks up fourteen ids in a fixed order and
 * either builds the holder or throws an exception naming the first id it did not find. Callers
 * reach the row's children through the public fields and place getRoot in their container.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowAddressBinding implements ViewBinding {
    /**
     * The ConstraintLayout that bind received, cast. getRoot returns this exact object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    public final CheckedTextView ctvName;

    /**
     * Guidelines only anchor the layout, but bind still requires each of the four, so removing any
     * of them from the layout makes binding throw.
     */
    public final Guideline guidelineBottom;

    public final Guideline guidelineEnd;

    public final Guideline guidelineStart;

    public final Guideline guidelineTop;

    public final ImageView ivDelete;

    public final ImageView ivEdit;

    public final TextView tvAddress;

    public final TextView tvChangeAddress;

    /**
     * Typed as CheckedTextView, like ctvName, so its checked state can be set along with its text.
     */
    public final CheckedTextView tvDefault;

    public final TextView tvDeliver;

    public final TextView tvMobile;

    public final TextView tvOtpMsg;

    /**
     * A plain View, so bind accepts whatever widget carries the view_otp id, with no narrower type
     * check.
     */
    public final View viewOtp;

    private RowAddressBinding(@NonNull ConstraintLayout rootView, CheckedTextView ctvName,
            Guideline guidelineBottom, Guideline guidelineEnd, Guideline guidelineStart,
            Guideline guidelineTop, ImageView ivDelete, ImageView ivEdit, TextView tvAddress,
            TextView tvChangeAddress, CheckedTextView tvDefault, TextView tvDeliver,
            TextView tvMobile, TextView tvOtpMsg, View viewOtp) {
        this.rootView = rootView;
        this.ctvName = ctvName;
        this.guidelineBottom = guidelineBottom;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.ivDelete = ivDelete;
        this.ivEdit = ivEdit;
        this.tvAddress = tvAddress;
        this.tvChangeAddress = tvChangeAddress;
        this.tvDefault = tvDefault;
        this.tvDeliver = tvDeliver;
        this.tvMobile = tvMobile;
        this.tvOtpMsg = tvOtpMsg;
        this.viewOtp = viewOtp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates against parent for layout params without attaching. It adds the row itself only
     * when attachToParent is true, which then needs a non-null parent, and always finishes through
     * bind.
     */
    @NonNull
    public static RowAddressBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(Layout.row_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAddressBinding bind(@NonNull View rootView) {
        int id;
        // Single failure exit: any null lookup breaks here with id still holding the id that
        // failed.
        missingId: {
            id = ViewIds.ctvName;
            CheckedTextView ctvName = ViewBindings.findChildViewById(rootView, id);
            if (ctvName == null) {
                break missingId;
            }

            id = ViewIds.guidelineBottom;
            Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom == null) {
                break missingId;
            }

            id = ViewIds.guidelineEnd;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = ViewIds.guidelineStart;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = ViewIds.guidelineTop;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            id = ViewIds.ivDelete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = ViewIds.ivEdit;
            ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }

            id = ViewIds.tvAddress;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = ViewIds.tvChangeAddress;
            TextView tvChangeAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeAddress == null) {
                break missingId;
            }

            id = ViewIds.tvDefault;
            CheckedTextView tvDefault = ViewBindings.findChildViewById(rootView, id);
            if (tvDefault == null) {
                break missingId;
            }

            // The underscored ids tv_deliver, tv_otp_msg and view_otp feed camel-case fields. An
            // error message uses the id's resource name, not the field name.
            id = ViewIds.tv_deliver;
            TextView tvDeliver = ViewBindings.findChildViewById(rootView, id);
            if (tvDeliver == null) {
                break missingId;
            }

            id = ViewIds.tvMobile;
            TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
            if (tvMobile == null) {
                break missingId;
            }

            id = ViewIds.tv_otp_msg;
            TextView tvOtpMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvOtpMsg == null) {
                break missingId;
            }

            id = ViewIds.view_otp;
            View viewOtp = ViewBindings.findChildViewById(rootView, id);
            if (viewOtp == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups succeed. The cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new RowAddressBinding((ConstraintLayout) rootView, ctvName,
                    guidelineBottom, guidelineEnd, guidelineStart,
                    guidelineTop, ivDelete, ivEdit,
                    tvAddress, tvChangeAddress, tvDefault,
                    tvDeliver, tvMobile, tvOtpMsg,
                    viewOtp);
        }
        // getResourceName gives the full name of the first id that failed, or throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child is reported as NullPointerException, so the holder never exists with a
        // null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
