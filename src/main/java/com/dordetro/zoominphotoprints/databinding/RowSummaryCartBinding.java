/*
 * Binds the row_summary_cart layout, a LinearLayout with two TextViews for an amount and a summary
 * name. inflate builds the row and passes it to bind, which resolves both children by id and
 * throws naming the first one not found.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class RowSummaryCartBinding implements ViewBinding {

  private final LinearLayout root;

  public final TextView tvAmount;

  public final TextView tvSummaryName;

  private RowSummaryCartBinding(LinearLayout root, TextView tvAmount, TextView tvSummaryName) {
    this.root = root;
    this.tvAmount = tvAmount;
    this.tvSummaryName = tvSummaryName;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static RowSummaryCartBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      // The layout id is tvsummaryName with a lowercase s, while the field is tvSummaryName; the
      // id, not the field name, must match the layout.
      id = R.id.tvsummaryName;
      TextView tvSummaryName = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryName == null) {
        break missingId;
      }

      return new RowSummaryCartBinding((LinearLayout) rootView, tvAmount, tvSummaryName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
        .getResourceName(id)));
  }

  public static RowSummaryCartBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here means parent only supplies layout params; attaching, if requested, is
    // done by the addView below.
    View root = inflater.inflate(R.layout.row_summary_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
