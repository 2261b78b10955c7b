/*
 * Wraps a bank row layout so callers reach its name text and the viewLine1 view through typed
 * fields instead of repeated lookups. Callers either hand an existing view to bind, or call
 * inflate, which builds R.layout.row_bank and then funnels into bind. bind is the one place that
 * checks every required child is present.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class BankRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final View viewLine1;

  private BankRowBinding(@NonNull ConstraintLayout root, @NonNull TextView tvBankName,
      @NonNull View viewLine1) {
    this.root = root;
    this.tvBankName = tvBankName;
    this.viewLine1 = viewLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Looks up each required child in a fixed order and stops at the first one missing. If both are
   * absent, the error names tvBankName, since it is checked first.
   */
  @NonNull
  public static BankRowBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.tvBankName;
      TextView tvBankName = ViewBindings.findChildViewById(view, id);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.viewLine1;
      View viewLine1 = ViewBindings.findChildViewById(view, id);
      if (viewLine1 == null) {
        break missingId;
      }

      return new BankRowBinding((ConstraintLayout) view, tvBankName, viewLine1);
    }
    // id still holds the id that failed, so the resource name of that view goes into the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BankRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params from
    // the parent while leaving the add to the branch below; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
