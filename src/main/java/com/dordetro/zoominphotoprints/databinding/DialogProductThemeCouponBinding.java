/*
 * Binds the coupon dialog layout, whose root is a card view, to five required child views: a
 * cancel image, three text views and one more image. Only the three-argument inflate is offered,
 * so callers must state a parent, which may be null, and whether to attach. Both inflate and bind
 * end in the same ordered lookup, which throws a NullPointerException naming the first missing id.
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

public final class DialogProductThemeCouponBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgCancelPopupTheme;

  @NonNull
  public final TextView txtClickForAnotherCouponTheme;

  @NonNull
  public final TextView txtCouponDescTheme;

  @NonNull
  public final TextView txtCouponNameTheme;

  @NonNull
  public final ImageView view11;

  /**
   * The three TextView parameters sit side by side, so their order must match the call in bind
   * exactly. A swap would compile and bind the wrong text views.
   */
  private DialogProductThemeCouponBinding(@NonNull CardView rootView,
      @NonNull ImageView imgCancelPopupTheme, @NonNull TextView txtClickForAnotherCouponTheme,
      @NonNull TextView txtCouponDescTheme, @NonNull TextView txtCouponNameTheme,
      @NonNull ImageView view11) {
    this.rootView = rootView;
    this.imgCancelPopupTheme = imgCancelPopupTheme;
    this.txtClickForAnotherCouponTheme = txtClickForAnotherCouponTheme;
    this.txtCouponDescTheme = txtCouponDescTheme;
    this.txtCouponNameTheme = txtCouponNameTheme;
    this.view11 = view11;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductThemeCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the card view itself, then adds it to the
    // parent by hand. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_product_theme_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductThemeCouponBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out here with id still set to the failing id, which the code after the
    // block turns into the exception message.
    missingId: {
      id = R.id.imgCancelPopupTheme;
      ImageView imgCancelPopupTheme = ViewBindings.findChildViewById(rootView, id);
      if (imgCancelPopupTheme == null) {
        break missingId;
      }

      // The resource id is spelled txtCLickForAnotherCouponTheme while the field is
      // txtClickForAnotherCouponTheme, so searching the layout for the field name will not find
      // it.
      id = R.id.txtCLickForAnotherCouponTheme;
      TextView txtClickForAnotherCouponTheme = ViewBindings.findChildViewById(rootView, id);
      if (txtClickForAnotherCouponTheme == null) {
        break missingId;
      }

      id = R.id.txtCouponDescTheme;
      TextView txtCouponDescTheme = ViewBindings.findChildViewById(rootView, id);
      if (txtCouponDescTheme == null) {
        break missingId;
      }

      id = R.id.txtCouponNameTheme;
      TextView txtCouponNameTheme = ViewBindings.findChildViewById(rootView, id);
      if (txtCouponNameTheme == null) {
        break missingId;
      }

      id = R.id.view11;
      ImageView view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      // The cast to CardView runs only after all five views were found. A root of another type
      // throws ClassCastException here.
      return new DialogProductThemeCouponBinding((CardView) rootView, imgCancelPopupTheme,
          txtClickForAnotherCouponTheme, txtCouponDescTheme, txtCouponNameTheme, view11);
    }
    // Resolves the failing id to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
