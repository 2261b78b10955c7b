/*
 * Binds a ConstraintLayout-rooted row to an ImageView, a plain View and six TextViews, keeping
 * each in a public final field. inflate builds the row from Layout.row_available_coupons and
 * passes it to bind. bind first takes the root itself as rootLayout, then checks the eight child
 * ids in order. It throws a NullPointerException naming the first one that is absent.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowAvailableCouponsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as the private rootView. bind casts the root once for this field and
   * once more for the constructor's first argument.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView sdv;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCouponDescription;

  @NonNull
  public final TextView tvCouponDetails;

  @NonNull
  public final TextView tvCouponDetailsMore;

  @NonNull
  public final TextView tvCouponTitle;

  /**
   * Typed only as View, so the lookup accepts whatever class sits under that id.
   */
  @NonNull
  public final View viewSDV;

  private RowAvailableCouponsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView sdv, @NonNull TextView tvApply,
      @NonNull TextView tvCode, @NonNull TextView tvCouponDescription,
      @NonNull TextView tvCouponDetails, @NonNull TextView tvCouponDetailsMore,
      @NonNull TextView tvCouponTitle, @NonNull View viewSDV) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.sdv = sdv;
    this.tvApply = tvApply;
    this.tvCode = tvCode;
    this.tvCouponDescription = tvCouponDescription;
    this.tvCouponDetails = tvCouponDetails;
    this.tvCouponDetailsMore = tvCouponDetailsMore;
    this.tvCouponTitle = tvCouponTitle;
    this.viewSDV = viewSDV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAvailableCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView only when asked keeps the
    // parent's layout parameters in either case. attachToParent true requires a non-null parent.
    View root = inflater.inflate(Layout.row_available_coupons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAvailableCouponsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Needs no id lookup, because the root serves as this view. The cast runs before any lookup,
      // so a root that is not a ConstraintLayout throws ClassCastException even when every child
      // id is present.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ViewIds.sdv;
      ImageView sdv = ViewBindings.findChildViewById(rootView, id);
      if (sdv == null) {
        break missingId;
      }

      id = ViewIds.tvApply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = ViewIds.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = ViewIds.tvCouponDescription;
      TextView tvCouponDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDescription == null) {
        break missingId;
      }

      id = ViewIds.tvCouponDetails;
      TextView tvCouponDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDetails == null) {
        break missingId;
      }

      id = ViewIds.tvCouponDetailsMore;
      TextView tvCouponDetailsMore = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDetailsMore == null) {
        break missingId;
      }

      id = ViewIds.tvCouponTitle;
      TextView tvCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTitle == null) {
        break missingId;
      }

      id = ViewIds.viewSDV;
      View viewSDV = ViewBindings.findChildViewById(rootView, id);
      if (viewSDV == null) {
        break missingId;
      }

      // The root is cast again here. Both rootView and rootLayout end up pointing at the one view
      // passed into bind.
      return new RowAvailableCouponsBinding((ConstraintLayout) rootView, rootLayout, sdv, tvApply,
          tvCode, tvCouponDescription, tvCouponDetails, tvCouponDetailsMore, tvCouponTitle,
          viewSDV);
    }
    // For example, if sdv and tvApply resolve but tvCode does not, the break leaves id as
    // ViewIds.tvCode, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
