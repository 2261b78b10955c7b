/*
 * Exposes the views of a notebook alert confirmation dialog: edit and proceed buttons, a nested
 * LinearLayout and two description texts. inflate builds
 * R.layout.dialog_notebook_alert_confirmation and passes the root to bind. bind checks the five
 * children one after another and either returns a fully populated binding or throws. Since every
 * field is required, code holding an instance can use any of them without null checks.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class NotebookAlertConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final LinearLayout llTextAndStyles;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDesc2;

  /**
   * Receives views already verified by bind; root is the bound view itself, not a child.
   */
  private NotebookAlertConfirmationBinding(@NonNull LinearLayout root, @NonNull Button btnEdit,
      @NonNull Button btnProceed, @NonNull LinearLayout llTextAndStyles, @NonNull TextView tvDesc,
      @NonNull TextView tvDesc2) {
    this.root = root;
    this.btnEdit = btnEdit;
    this.btnProceed = btnProceed;
    this.llTextAndStyles = llTextAndStyles;
    this.tvDesc = tvDesc;
    this.tvDesc2 = tvDesc2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NotebookAlertConfirmationBinding bind(@NonNull View view) {
    int id;
    // Five lookups run in sequence. A missing btnEdit stops at the first check, so the message
    // names btnEdit even if other ids are also absent.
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

      id = R.id.llTextAndStyles;
      LinearLayout llTextAndStyles = ViewBindings.findChildViewById(view, id);
      if (llTextAndStyles == null) {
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

      return new NotebookAlertConfirmationBinding((LinearLayout) view, btnEdit, btnProceed,
          llTextAndStyles, tvDesc, tvDesc2);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NotebookAlertConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is only ever added by addView below, never by the inflater, so bind runs on the
    // same detached-or-attached view in either case.
    View root = inflater.inflate(R.layout.dialog_notebook_alert_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
