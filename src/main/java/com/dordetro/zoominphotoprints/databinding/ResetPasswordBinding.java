/*
 * Binds the layout Layout.fragment_reset_password, exposing its submit button, OTP and two
 * password inputs, instruction and resend texts, and an included header. inflate creates the tree
 * and calls bind; bind resolves seven IDs in order, wraps the header view in a
 * HeaderToolbarBinding, and throws on the first absent ID. A returned binding therefore has every
 * field set.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class ResetPasswordBinding implements ViewBinding {
  /**
   * Root, exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etOTP;

  /**
   * Nested binding for the included header, not a raw view; callers reach its children through
   * this object.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvResendOTP;

  /**
   * Private; only bind creates instances, after every lookup has succeeded.
   */
  private ResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etConfirmPassword, @NonNull EditText etNewPassword,
      @NonNull EditText etOTP, @NonNull HeaderToolbarBinding header,
      @NonNull TextView tvInstruction, @NonNull TextView tvResendOTP) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etConfirmPassword = etConfirmPassword;
    this.etNewPassword = etNewPassword;
    this.etOTP = etOTP;
    this.header = header;
    this.tvInstruction = tvInstruction;
    this.tvResendOTP = tvResendOTP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the root is bound the same way in both cases; parent only
    // provides layout parameters here.
    View root = inflater.inflate(Layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id naming the failed view; only a complete
    // pass reaches the return.
    missingId: {
      id = ViewIds.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = ViewIds.etConfirmPassword;
      EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = ViewIds.etNewPassword;
      EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = ViewIds.etOTP;
      EditText etOTP = ViewBindings.findChildViewById(rootView, id);
      if (etOTP == null) {
        break missingId;
      }

      id = ViewIds.header;
      // The header is first found as a plain View; only when it exists is it passed to
      // HeaderToolbarBinding.bind to build the nested binding.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      id = ViewIds.tvInstruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = ViewIds.tvResendOTP;
      TextView tvResendOTP = ViewBindings.findChildViewById(rootView, id);
      if (tvResendOTP == null) {
        break missingId;
      }

      // Assumes a LinearLayout root; another root type throws ClassCastException.
      return new ResetPasswordBinding((LinearLayout) rootView, btnSubmit, etConfirmPassword,
          etNewPassword, etOTP, binding_header, tvInstruction, tvResendOTP);
    }
    // Reached only after a break; the resource name of the first missing ID in lookup order goes
    // into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
