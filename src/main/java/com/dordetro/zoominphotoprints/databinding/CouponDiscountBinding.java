/*
 * Wraps an existing view whose children show an applied coupon code and its discount. There is no
 * inflate, so callers pass a view tree they already hold to bind. bind finds tvAppliedCouponCode
 * and tvCouponDiscount by id and keeps them with the root, throwing if either id is absent.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class CouponDiscountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAppliedCouponCode;

  @NonNull
  public final TextView tvCouponDiscount;

  private CouponDiscountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAppliedCouponCode, @NonNull TextView tvCouponDiscount) {
    this.rootView = rootView;
    this.tvAppliedCouponCode = tvAppliedCouponCode;
    this.tvCouponDiscount = tvCouponDiscount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponDiscountBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // tvAppliedCouponCode is checked first, so when both views are missing the error names that
    // id.
    missingId: {
      id = R.id.tvAppliedCouponCode;
      TextView tvAppliedCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAppliedCouponCode == null) {
        break missingId;
      }

      id = R.id.tvCouponDiscount;
      TextView tvCouponDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDiscount == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayout, or this cast throws ClassCastException.
      return new CouponDiscountBinding((LinearLayout) rootView, tvAppliedCouponCode, tvCouponDiscount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
