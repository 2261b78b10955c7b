/*
 * Binds a dialog layout whose root is a LinearLayout holding a cancel button and a select-all
 * button, exposing both as typed fields. inflate builds the view tree and passes it to bind, which
 * looks up each child by id and either builds the binding or throws an exception naming the first
 * id it could not find.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class DialogApplyBorderToAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button selectAllButton;

  private DialogApplyBorderToAllBinding(@NonNull LinearLayout root, @NonNull Button cancelButton,
      @NonNull Button selectAllButton) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.selectAllButton = selectAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogApplyBorderToAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply layout params without adding the
    // view yet; attaching is a separate step, so bind always gets the inflated root itself, and a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(Layout.dialog_apply_border_to_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApplyBorderToAllBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block with id still holding the failed id: if
    // btnCancel is found but btnSelectAll is not, the message names btnSelectAll.
    missingId: {
      id = ViewIds.btnCancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.btnSelectAll;
      Button selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogApplyBorderToAllBinding((LinearLayout) rootView, cancelButton,
          selectAllButton);
    }
    // getResourceName turns the numeric id into its package:type/name form; an id with no resource
    // makes this line throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
