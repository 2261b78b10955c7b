/*
 * Holds direct references to the views of the action_bottom_sheet_dialog_fragment layout, a
 * LinearLayout root with three TextView children found by id. inflate builds the view tree and
 * passes it to bind, which resolves each child once and stores it in a final field, so callers
 * reach tvChangeTheme, tvClose and tvExit without repeated lookups.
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

public final class ActionBottomSheetDialogFragmentBinding implements ViewBinding {

  private final LinearLayout root;

  public final TextView tvChangeTheme;

  public final TextView tvClose;

  public final TextView tvExit;

  private ActionBottomSheetDialogFragmentBinding(LinearLayout root, TextView tvChangeTheme,
      TextView tvClose, TextView tvExit) {
    this.root = root;
    this.tvChangeTheme = tvChangeTheme;
    this.tvClose = tvClose;
    this.tvExit = tvExit;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ActionBottomSheetDialogFragmentBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below while id still
    // holds the resource being searched, so the message names the first absent view, e.g. "Missing
    // required view with ID: com.dordetro.zoominphotoprints:id/tvClose".
    missingId: {
      id = R.id.tvChangeTheme;
      TextView tvChangeTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeTheme == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvExit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      return new ActionBottomSheetDialogFragmentBinding((LinearLayout) rootView, tvChangeTheme,
          tvClose, tvExit);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
        .getResourceName(id)));
  }

  public static ActionBottomSheetDialogFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_bottom_sheet_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
