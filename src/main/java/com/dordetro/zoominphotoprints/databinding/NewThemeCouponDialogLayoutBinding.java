/*
 * Exposes the coupon dialog's close icon, its coupon-name text and its another-coupon link as
 * typed fields of a layout whose root is a CardView. inflate creates the tree from
 * new_theme_coupon_dialog_layout and passes it to bind. bind finds the three children in order and
 * builds the binding only when all of them exist.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

/**
 * Binding for the dialog that tells which coupon the theme applied, with a link to apply another.
 */
public final class NewThemeCouponDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgCancelPopupTheme;

  @NonNull
  public final TextView txtClickForAnotherCouponTheme;

  @NonNull
  public final TextView txtCouponNameTheme;

  private NewThemeCouponDialogLayoutBinding(@NonNull CardView rootView,
      @NonNull ImageView imgCancelPopupTheme, @NonNull TextView txtClickForAnotherCouponTheme,
      @NonNull TextView txtCouponNameTheme) {
    this.rootView = rootView;
    this.imgCancelPopupTheme = imgCancelPopupTheme;
    this.txtClickForAnotherCouponTheme = txtClickForAnotherCouponTheme;
    this.txtCouponNameTheme = txtCouponNameTheme;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewThemeCouponDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false. When a parent is given, it only supplies
    // layout parameters here, and adding the root to it is a separate step.
    View root = inflater.inflate(R.layout.new_theme_coupon_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewThemeCouponDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first missing view. A layout lacking both text
    // views therefore reports txtClickForAnotherCouponTheme, not txtCouponNameTheme.
    missingId: {
      id = R.id.imgCancelPopupTheme;
      ImageView imgCancelPopupTheme = ViewBindings.findChildViewById(rootView, id);
      if (imgCancelPopupTheme == null) {
        break missingId;
      }

      id = R.id.txtClickForAnotherCouponTheme;
      TextView txtClickForAnotherCouponTheme = ViewBindings.findChildViewById(rootView, id);
      if (txtClickForAnotherCouponTheme == null) {
        break missingId;
      }

      id = R.id.txtCouponNameTheme;
      TextView txtCouponNameTheme = ViewBindings.findChildViewById(rootView, id);
      if (txtCouponNameTheme == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView. Any other root type fails here with a
      // ClassCastException rather than with the missing-id error.
      return new NewThemeCouponDialogLayoutBinding((CardView) rootView, imgCancelPopupTheme,
          txtClickForAnotherCouponTheme, txtCouponNameTheme);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
