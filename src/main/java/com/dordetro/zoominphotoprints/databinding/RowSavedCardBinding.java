/*
 * Binds one saved-card row rooted in a ConstraintLayout: a continue button, a CheckedTextView, an
 * EditText, two ImageViews and a TextView. inflate creates the row and calls bind, which finds the
 * six children in order and builds the binding only when all exist.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class RowSavedCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinuePayment;

  @NonNull
  public final CheckedTextView ctvName;

  /**
   * Looked up by the id etCVV, whose upper-case spelling differs from the field; the exception
   * would name etCVV.
   */
  @NonNull
  public final EditText etCvv;

  @NonNull
  public final ImageView ivCardPaymentIcon;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvCardNumber;

  private RowSavedCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinuePayment, @NonNull CheckedTextView ctvName,
      @NonNull EditText etCvv, @NonNull ImageView ivCardPaymentIcon, @NonNull ImageView ivDelete,
      @NonNull TextView tvCardNumber) {
    this.rootView = rootView;
    this.btnContinuePayment = btnContinuePayment;
    this.ctvName = ctvName;
    this.etCvv = etCvv;
    this.ivCardPaymentIcon = ivCardPaymentIcon;
    this.ivDelete = ivDelete;
    this.tvCardNumber = tvCardNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSavedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the row keeps the parent's layout params while bind receives
    // the ConstraintLayout root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_saved_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSavedCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnContinuePayment;
      Button btnContinuePayment = ViewBindings.findChildViewById(rootView, id);
      if (btnContinuePayment == null) {
        break missingId;
      }

      id = R.id.ctvName;
      // CheckedTextView is typed exactly, so a plain TextView at this id in the layout throws
      // ClassCastException on assignment rather than breaking out.
      CheckedTextView ctvName = ViewBindings.findChildViewById(rootView, id);
      if (ctvName == null) {
        break missingId;
      }

      id = R.id.etCVV;
      EditText etCvv = ViewBindings.findChildViewById(rootView, id);
      if (etCvv == null) {
        break missingId;
      }

      id = R.id.ivCardPaymentIcon;
      ImageView ivCardPaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCardPaymentIcon == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvCardNumber;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      // Runs only when all six lookups succeed; the root must be a ConstraintLayout or the cast
      // throws.
      return new RowSavedCardBinding((ConstraintLayout) rootView, btnContinuePayment, ctvName,
          etCvv, ivCardPaymentIcon, ivDelete, tvCardNumber);
    }
    // If both ivDelete and tvCardNumber are missing, only ivDelete is reported, because it is
    // looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
