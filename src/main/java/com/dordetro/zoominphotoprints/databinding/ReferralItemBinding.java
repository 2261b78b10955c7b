/*
 * Binds the referral row, a LinearLayout holding a button and two EditText fields, to final
 * fields. inflate creates it from R.layout.row_home_our_refferal_item and binds it. bind checks
 * btn_reffer, etEmail and etName in that order and throws a NullPointerException naming the first
 * one missing, so a returned binding holds all three.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class ReferralItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the layout id btn_reffer; the field and the id keep that spelling, and both must
   * change together.
   */
  @NonNull
  public final Button btnReffer;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etName;

  /**
   * etEmail and etName are both EditText, so their order here and in bind's call must match, or
   * the two fields would swap without any compile error.
   */
  private ReferralItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnReffer,
      @NonNull EditText etEmail, @NonNull EditText etName) {
    this.rootView = rootView;
    this.btnReffer = btnReffer;
    this.etEmail = etEmail;
    this.etName = etName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true the row is added to parent after inflation, so parent must then be
   * non-null.
   */
  @NonNull
  public static ReferralItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_home_our_refferal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_reffer;
      Button btnReffer = ViewBindings.findChildViewById(rootView, id);
      if (btnReffer == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout.
      return new ReferralItemBinding((LinearLayout) rootView, btnReffer, etEmail, etName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
