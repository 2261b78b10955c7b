/*
 * Binds the views of fragment_verification: two Buttons, an EditText, an included header, a
 * LinearLayout, a ProgressBar and three TextViews, all under a LinearLayout root. inflate creates
 * the tree and calls bind. bind tries the nine ids in a fixed order and wraps the header in a
 * HeaderToolbarBinding. Only if none is missing does it build the binding through the private
 * constructor, so every public field refers to a view that existed when bind ran.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class VerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final EditText etOTP;

  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final LinearLayout llTimer;

  @NonNull
  public final ProgressBar pbTimer;

  @NonNull
  public final TextView tvResendOTP;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvUpdateMobile;

  private VerificationBinding(@NonNull LinearLayout rootView, @NonNull Button btnSkip,
      @NonNull Button btnVerify, @NonNull EditText etOTP, @NonNull HeaderToolbarBinding header,
      @NonNull LinearLayout llTimer, @NonNull ProgressBar pbTimer, @NonNull TextView tvResendOTP,
      @NonNull TextView tvTimer, @NonNull TextView tvUpdateMobile) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.btnVerify = btnVerify;
    this.etOTP = etOTP;
    this.header = header;
    this.llTimer = llTimer;
    this.pbTimer = pbTimer;
    this.tvResendOTP = tvResendOTP;
    this.tvTimer = tvTimer;
    this.tvUpdateMobile = tvUpdateMobile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout root. The later
    // addView does the attach and needs parent to be non-null.
    View root = inflater.inflate(Layout.fragment_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to try in id before the lookup, so a break at any step
    // leaves id naming that view. For example, a layout lacking pbTimer breaks at that step with
    // id = ViewIds.pbTimer, and the tvResendOTP, tvTimer and tvUpdateMobile lookups are skipped.
    missingId: {
      id = ViewIds.btnSkip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = ViewIds.btnVerify;
      Button btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = ViewIds.etOTP;
      EditText etOTP = ViewBindings.findChildViewById(rootView, id);
      if (etOTP == null) {
        break missingId;
      }

      id = ViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound as a nested binding between the etOTP and llTimer lookups; whatever
      // HeaderToolbarBinding.bind checks happens at this point in the order.
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      id = ViewIds.llTimer;
      LinearLayout llTimer = ViewBindings.findChildViewById(rootView, id);
      if (llTimer == null) {
        break missingId;
      }

      id = ViewIds.pbTimer;
      ProgressBar pbTimer = ViewBindings.findChildViewById(rootView, id);
      if (pbTimer == null) {
        break missingId;
      }

      id = ViewIds.tvResendOTP;
      TextView tvResendOTP = ViewBindings.findChildViewById(rootView, id);
      if (tvResendOTP == null) {
        break missingId;
      }

      id = ViewIds.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = ViewIds.tvUpdateMobile;
      TextView tvUpdateMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateMobile == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a different root type throws
      // ClassCastException.
      return new VerificationBinding((LinearLayout) rootView, btnSkip, btnVerify, etOTP,
          binding_header, llTimer, pbTimer, tvResendOTP, tvTimer, tvUpdateMobile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
