/*
 * Holds typed references to the views of the dialog_product_theme_apply_other_coupon layout: a
 * CardView root holding a LinearLayout, a Button, an EditText, an ImageView and two TextViews.
 * inflate builds the view tree and hands it to bind. bind looks up each child by its ViewIds
 * constant and passes the results to the private constructor. Because bind is the only route to
 * that constructor, every public field refers to a view that was found; a missing id ends in an
 * exception rather than a null field.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class ApplyCouponDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout btnApplyCouponApply;

  @NonNull
  public final Button btnApplyCouponCodeApply;

  @NonNull
  public final EditText etCouponCodeApply;

  @NonNull
  public final ImageView imgCancelPopupCodeApply;

  @NonNull
  public final TextView txtAppliedCouponStatusApply;

  @NonNull
  public final TextView txtCouponNameCodeApply;

  private ApplyCouponDialogBinding(@NonNull CardView rootView,
      @NonNull LinearLayout btnApplyCouponApply, @NonNull Button btnApplyCouponCodeApply,
      @NonNull EditText etCouponCodeApply, @NonNull ImageView imgCancelPopupCodeApply,
      @NonNull TextView txtAppliedCouponStatusApply, @NonNull TextView txtCouponNameCodeApply) {
    this.rootView = rootView;
    this.btnApplyCouponApply = btnApplyCouponApply;
    this.btnApplyCouponCodeApply = btnApplyCouponCodeApply;
    this.etCouponCodeApply = etCouponCodeApply;
    this.imgCancelPopupCodeApply = imgCancelPopupCodeApply;
    this.txtAppliedCouponStatusApply = txtAppliedCouponStatusApply;
    this.txtCouponNameCodeApply = txtCouponNameCodeApply;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyCouponDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false so the inflater returns the layout's own root,
    // not parent. The attach, if asked for, is done afterwards by addView, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(Layout.dialog_product_theme_apply_other_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyCouponDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path with id still holding the id
    // it just tried. Lookups run in the order shown, so the first missing view is the one
    // reported. For example, if both button views exist but etCouponCodeApply does not, the break
    // leaves id = ViewIds.etCouponCodeApply.
    missingId: {
      id = ViewIds.btnApplyCouponApply;
      LinearLayout btnApplyCouponApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyCouponApply == null) {
        break missingId;
      }

      id = ViewIds.btnApplyCouponCodeApply;
      Button btnApplyCouponCodeApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyCouponCodeApply == null) {
        break missingId;
      }

      id = ViewIds.etCouponCodeApply;
      EditText etCouponCodeApply = ViewBindings.findChildViewById(rootView, id);
      if (etCouponCodeApply == null) {
        break missingId;
      }

      id = ViewIds.imgCancelPopupCodeApply;
      ImageView imgCancelPopupCodeApply = ViewBindings.findChildViewById(rootView, id);
      if (imgCancelPopupCodeApply == null) {
        break missingId;
      }

      id = ViewIds.txtAppliedCouponStatusApply;
      TextView txtAppliedCouponStatusApply = ViewBindings.findChildViewById(rootView, id);
      if (txtAppliedCouponStatusApply == null) {
        break missingId;
      }

      id = ViewIds.txtCouponNameCodeApply;
      TextView txtCouponNameCodeApply = ViewBindings.findChildViewById(rootView, id);
      if (txtCouponNameCodeApply == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; any other root type throws
      // ClassCastException here.
      return new ApplyCouponDialogBinding((CardView) rootView, btnApplyCouponApply,
          btnApplyCouponCodeApply, etCouponCodeApply, imgCancelPopupCodeApply,
          txtAppliedCouponStatusApply, txtCouponNameCodeApply);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
