/*
 * Binds one row of the row_payment_method layout under a ConstraintLayout root. Its views include
 * a checked name text, an icon, description and outage texts, an edit text with a verify button
 * and a status text, a continue button, a nested ConstraintLayout, three linear layouts and a
 * divider. inflate creates the row and hands the root to bind. bind checks thirteen ids in a fixed
 * order and stores each found view in a final field. The first absent id ends binding with an
 * exception naming it, so no instance is ever made with a view missing.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class PaymentMethodRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinuePayment;

  @NonNull
  public final Button btnVerifyUpi;

  /**
   * This is a ConstraintLayout nested inside the root ConstraintLayout. It is found by id, unlike
   * rootView, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout clDetails;

  @NonNull
  public final CheckedTextView ctvName;

  @NonNull
  public final EditText etUpi;

  @NonNull
  public final LinearLayout layoutCommonPay;

  @NonNull
  public final LinearLayout layoutUpet;

  @NonNull
  public final LinearLayout llTwid;

  /**
   * Declared as an ImageView, so the view with id sdvPaymentIcon must be an ImageView or a
   * subclass of it.
   */
  @NonNull
  public final ImageView sdvPaymentIcon;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvOutage;

  @NonNull
  public final TextView tvUpiStatus;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View viewPaymentDivider;

  private PaymentMethodRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinuePayment, @NonNull Button btnVerifyUpi,
      @NonNull ConstraintLayout clDetails, @NonNull CheckedTextView ctvName, @NonNull EditText etUpi,
      @NonNull LinearLayout layoutCommonPay, @NonNull LinearLayout layoutUpet,
      @NonNull LinearLayout llTwid, @NonNull ImageView sdvPaymentIcon,
      @NonNull TextView tvDescription, @NonNull TextView tvOutage, @NonNull TextView tvUpiStatus,
      @NonNull View viewPaymentDivider) {
    this.rootView = rootView;
    this.btnContinuePayment = btnContinuePayment;
    this.btnVerifyUpi = btnVerifyUpi;
    this.clDetails = clDetails;
    this.ctvName = ctvName;
    this.etUpi = etUpi;
    this.layoutCommonPay = layoutCommonPay;
    this.layoutUpet = layoutUpet;
    this.llTwid = llTwid;
    this.sdvPaymentIcon = sdvPaymentIcon;
    this.tvDescription = tvDescription;
    this.tvOutage = tvOutage;
    this.tvUpiStatus = tvUpiStatus;
    this.viewPaymentDivider = viewPaymentDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens below, and only then must parent be
    // non-null.
    View root = inflater.inflate(R.layout.row_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodRowBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Several ids differ in case or spelling from their fields: btnVerifyUPI, etUPI, layoutUPET,
    // ll_twid and tvUPIStatue map to btnVerifyUpi, etUpi, layoutUpet, llTwid and tvUpiStatus.
    // Renaming an id in the layout therefore means changing the matching R.id reference here.
    missingId: {
      id = R.id.btnContinuePayment;
      Button btnContinuePayment = ViewBindings.findChildViewById(rootView, id);
      if (btnContinuePayment == null) {
        break missingId;
      }

      id = R.id.btnVerifyUPI;
      Button btnVerifyUpi = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyUpi == null) {
        break missingId;
      }

      id = R.id.clDetails;
      ConstraintLayout clDetails = ViewBindings.findChildViewById(rootView, id);
      if (clDetails == null) {
        break missingId;
      }

      id = R.id.ctvName;
      CheckedTextView ctvName = ViewBindings.findChildViewById(rootView, id);
      if (ctvName == null) {
        break missingId;
      }

      id = R.id.etUPI;
      EditText etUpi = ViewBindings.findChildViewById(rootView, id);
      if (etUpi == null) {
        break missingId;
      }

      id = R.id.layoutCommonPay;
      LinearLayout layoutCommonPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommonPay == null) {
        break missingId;
      }

      id = R.id.layoutUPET;
      LinearLayout layoutUpet = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpet == null) {
        break missingId;
      }

      id = R.id.ll_twid;
      LinearLayout llTwid = ViewBindings.findChildViewById(rootView, id);
      if (llTwid == null) {
        break missingId;
      }

      id = R.id.sdvPaymentIcon;
      ImageView sdvPaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (sdvPaymentIcon == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvOutage;
      TextView tvOutage = ViewBindings.findChildViewById(rootView, id);
      if (tvOutage == null) {
        break missingId;
      }

      id = R.id.tvUPIStatue;
      TextView tvUpiStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUpiStatus == null) {
        break missingId;
      }

      id = R.id.viewPaymentDivider;
      View viewPaymentDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentDivider == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new PaymentMethodRowBinding((ConstraintLayout) rootView, btnContinuePayment, btnVerifyUpi,
          clDetails, ctvName, etUpi, layoutCommonPay, layoutUpet, llTwid, sdvPaymentIcon,
          tvDescription, tvOutage, tvUpiStatus, viewPaymentDivider);
    }
    // For example, with every view present except tvOutage, the lookups pass btnContinuePayment
    // through tvDescription and break at R.id.tvOutage. The message then ends with that id's
    // resource name, and later views such as tvUPIStatue are not checked at all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
