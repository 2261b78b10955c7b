/*
 * Gives typed access to the address change screen: an add-new-address button, a close image, a
 * header container and the address list. inflate builds R.layout.fragment_change_address without
 * attaching, optionally adds it to the parent, then hands the root to bind. bind verifies all four
 * children and builds the holder. The fields are final and set once in the private constructor, so
 * a binding never changes which views it points at.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class ChangeAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button btnAddNewAddress;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RecyclerView rvAddressList;

  private ChangeAddressBinding(@NonNull ConstraintLayout root, @NonNull Button btnAddNewAddress,
      @NonNull ImageView close, @NonNull RelativeLayout header,
      @NonNull RecyclerView rvAddressList) {
    this.root = root;
    this.btnAddNewAddress = btnAddNewAddress;
    this.close = close;
    this.header = header;
    this.rvAddressList = rvAddressList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChangeAddressBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.btnAddNewAddress;
      Button btnAddNewAddress = ViewBindings.findChildViewById(view, id);
      if (btnAddNewAddress == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(view, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(view, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rvAddressList;
      RecyclerView rvAddressList = ViewBindings.findChildViewById(view, id);
      if (rvAddressList == null) {
        break missingId;
      }

      return new ChangeAddressBinding((ConstraintLayout) view, btnAddNewAddress, close, header,
          rvAddressList);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChangeAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with attach set to false lets the inflater size the root from the
    // parent's layout params while leaving the add to the branch below; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_change_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
