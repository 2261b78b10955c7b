/*
 * Holds the root and eight child views of a notebook product confirmation dialog: edit and proceed
 * buttons, name, address, mobile and two description text views, and an ImageView field named
 * imgAutoAppliedCouponHeader. Callers get an instance from inflate, which expands
 * R.layout.dialog_notebook_product_confirmation and delegates to bind, or from bind directly on an
 * existing view. bind walks the eight child ids in a fixed order and builds the binding only when
 * all are found, so an instance always carries non-null views.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class NotebookProductConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final TextView ctvName;

  @NonNull
  public final ImageView imgAutoAppliedCouponHeader;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvMobile;

  private NotebookProductConfirmationBinding(@NonNull ConstraintLayout root,
      @NonNull Button btnEdit, @NonNull Button btnProceed, @NonNull TextView ctvName,
      @NonNull ImageView imgAutoAppliedCouponHeader, @NonNull TextView tvAddress,
      @NonNull TextView tvDesc, @NonNull TextView tvDesc2, @NonNull TextView tvMobile) {
    this.root = root;
    this.btnEdit = btnEdit;
    this.btnProceed = btnProceed;
    this.ctvName = ctvName;
    this.imgAutoAppliedCouponHeader = imgAutoAppliedCouponHeader;
    this.tvAddress = tvAddress;
    this.tvDesc = tvDesc;
    this.tvDesc2 = tvDesc2;
    this.tvMobile = tvMobile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NotebookProductConfirmationBinding bind(@NonNull View view) {
    // The eight checks follow the constructor's parameter order; the first null ends the block
    // early and skips every lookup after it.
    int id;
    missingId: {
      id = R.id.btnEdit;
      Button btnEdit = ViewBindings.findChildViewById(view, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnProceed;
      Button btnProceed = ViewBindings.findChildViewById(view, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.ctvName;
      TextView ctvName = ViewBindings.findChildViewById(view, id);
      if (ctvName == null) {
        break missingId;
      }

      id = R.id.imgAutoAppliedCouponHeader;
      ImageView imgAutoAppliedCouponHeader = ViewBindings.findChildViewById(view, id);
      if (imgAutoAppliedCouponHeader == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(view, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(view, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(view, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(view, id);
      if (tvMobile == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded. view must be a ConstraintLayout, otherwise
      // this cast throws ClassCastException rather than the missing-view error below.
      return new NotebookProductConfirmationBinding((ConstraintLayout) view, btnEdit, btnProceed,
          ctvName, imgAutoAppliedCouponHeader, tvAddress, tvDesc, tvDesc2, tvMobile);
    }
    // Runs only after a break, when id still holds the failed lookup's id; the thrown
    // NullPointerException carries that view's resource name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NotebookProductConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent would fail at addView, so callers that attach must
    // pass a real parent.
    View root = inflater.inflate(R.layout.dialog_notebook_product_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
