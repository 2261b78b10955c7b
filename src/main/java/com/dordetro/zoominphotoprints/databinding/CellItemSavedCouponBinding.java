/*
 * Gives typed access to the saved-coupon cell's copy button and three text views. inflate builds
 * the view tree from Layout.cell_item_saved_coupon and hands its root to bind. bind finds each
 * view under that root and returns one immutable holder, so an existing view can also be bound
 * directly. Both paths run the same lookups, so a layout lacking any of the four ids fails the
 * same way.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class CellItemSavedCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCouponCopy;

  @NonNull
  public final TextView txtCouponDesc;

  @NonNull
  public final TextView txtCouponStatus;

  @NonNull
  public final TextView txtCouponTitle;

  private CellItemSavedCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCouponCopy, @NonNull TextView txtCouponDesc,
      @NonNull TextView txtCouponStatus, @NonNull TextView txtCouponTitle) {
    this.rootView = rootView;
    this.btnCouponCopy = btnCouponCopy;
    this.txtCouponDesc = txtCouponDesc;
    this.txtCouponStatus = txtCouponStatus;
    this.txtCouponTitle = txtCouponTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellItemSavedCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still inflating with false lets the inflater build layout params for
    // the root from parent, and bind then works on a tree that is not yet attached. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(Layout.cell_item_saved_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellItemSavedCouponBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first missing
    // view. For example, if only txtCouponStatus is absent, the button and description are found,
    // id becomes ViewIds.txtCouponStatus, and the break skips the constructor.
    missingId: {
      id = ViewIds.btnCouponCopy;
      Button btnCouponCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCouponCopy == null) {
        break missingId;
      }

      id = ViewIds.txtCouponDesc;
      TextView txtCouponDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtCouponDesc == null) {
        break missingId;
      }

      id = ViewIds.txtCouponStatus;
      TextView txtCouponStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtCouponStatus == null) {
        break missingId;
      }

      id = ViewIds.txtCouponTitle;
      TextView txtCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCouponTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root of another type throws
      // ClassCastException even when all four children are present.
      return new CellItemSavedCouponBinding((ConstraintLayout) rootView, btnCouponCopy,
          txtCouponDesc, txtCouponStatus, txtCouponTitle);
    }
    // Turns the failing numeric id into its full resource name, so the exception message names the
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
