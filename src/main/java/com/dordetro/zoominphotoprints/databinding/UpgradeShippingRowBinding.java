/*
 * Binds row_upgrade_shipping, whose root is a FrameLayout that serves both as the private root and
 * as the public frameLayout field. bind then resolves a logo image and three text views by id and
 * hands everything to the private constructor. inflate builds the tree detached, optionally adds
 * it to a parent, and delegates to bind, which throws a NullPointerException naming the first
 * missing id.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class UpgradeShippingRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * The same object as rootLayout, not a separate child view.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Must be an ImageView, or a subclass, in the layout, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvShippingDeliveryDate;

  @NonNull
  public final TextView tvShippingMethodName;

  @NonNull
  public final TextView tvUpgradePrice;

  private UpgradeShippingRowBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView ivLogo,
      @NonNull TextView tvShippingDeliveryDate, @NonNull TextView tvShippingMethodName,
      @NonNull TextView tvUpgradePrice) {
    this.rootLayout = rootView;
    this.frameLayout = frameLayout;
    this.ivLogo = ivLogo;
    this.tvShippingDeliveryDate = tvShippingDeliveryDate;
    this.tvShippingMethodName = tvShippingMethodName;
    this.tvUpgradePrice = tvUpgradePrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UpgradeShippingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true flag requires a non-null parent, since addView is called on it directly after the
    // detached inflation.
    View root = inflater.inflate(R.layout.row_upgrade_shipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeShippingRowBinding bind(@NonNull View rootView) {
    // The root view itself doubles as the frameLayout field.
    FrameLayout frameLayout = (FrameLayout) rootView;

    // The root cast above runs before any lookup, so a root of the wrong type fails with
    // ClassCastException rather than the missing-id message; from here each id is set before its
    // search, so a break leaves the failing one.
    int id;
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvShippingDeliveryDate;
      TextView tvShippingDeliveryDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShippingDeliveryDate == null) {
        break missingId;
      }

      id = R.id.tvShippingMethodName;
      TextView tvShippingMethodName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShippingMethodName == null) {
        break missingId;
      }

      id = R.id.tvUpgradePrice;
      TextView tvUpgradePrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradePrice == null) {
        break missingId;
      }

      // Passes the root twice, once as rootLayout and once as frameLayout.
      return new UpgradeShippingRowBinding((FrameLayout) rootView, frameLayout, ivLogo,
          tvShippingDeliveryDate, tvShippingMethodName, tvUpgradePrice);
    }
    // E.g. with ivLogo present but tvShippingDeliveryDate absent, the message names
    // R.id.tvShippingDeliveryDate, and the two later text views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
