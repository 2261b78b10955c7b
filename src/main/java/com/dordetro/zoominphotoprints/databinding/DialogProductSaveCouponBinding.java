/*
 * Wraps the dialog_product_save_coupon layout, whose root is a CardView, in typed fields for a
 * close image and two coupon texts. inflate builds the view tree and hands the root to bind. bind
 * looks up each child by id in a fixed order and throws at the first one it cannot find. Only this
 * three-argument inflate is offered, so callers must always state a parent (which may be null) and
 * whether to attach.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class DialogProductSaveCouponBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Filled from the view with id imgCancelPopupCodeSave; the field name does not match the id.
     */
    @NonNull
    public final ImageView cancelPopupImage;

    /**
     * Filled from txtCouponDescThemeSave.
     */
    @NonNull
    public final TextView couponDesc;

    /**
     * Filled from txtCouponNameThemeSave.
     */
    @NonNull
    public final TextView couponName;

    private DialogProductSaveCouponBinding(@NonNull CardView rootView, @NonNull ImageView cancelPopupImage,
                                           @NonNull TextView couponDesc, @NonNull TextView couponName) {
        this.rootView = rootView;
        this.cancelPopupImage = cancelPopupImage;
        this.couponDesc = couponDesc;
        this.couponName = couponName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProductSaveCouponBinding inflate(@NonNull LayoutInflater inflater,
                                                         @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The root comes back detached, and it is added to parent only when attachToParent is
        // true; parent must then be non-null.
        View root = inflater.inflate(Layout.dialog_product_save_coupon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProductSaveCouponBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one can be named in the error.
        int id;
        missingId:
        {
            // Lookups run image, description, then name. For example, if the description is
            // missing, the break leaves id set to txtCouponDescThemeSave and the name is never
            // searched for.
            id = ViewIds.imgCancelPopupCodeSave;
            ImageView cancelPopupImage = ViewBindings.findChildViewById(rootView, id);
            if (cancelPopupImage == null) {
                break missingId;
            }

            id = ViewIds.txtCouponDescThemeSave;
            TextView couponDesc = ViewBindings.findChildViewById(rootView, id);
            if (couponDesc == null) {
                break missingId;
            }

            id = ViewIds.txtCouponNameThemeSave;
            TextView couponName = ViewBindings.findChildViewById(rootView, id);
            if (couponName == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a CardView.
            return new DialogProductSaveCouponBinding((CardView) rootView, cancelPopupImage, couponDesc,
                couponName);
        }
        // The message carries the resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
