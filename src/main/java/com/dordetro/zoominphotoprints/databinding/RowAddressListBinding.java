/*
 * Holds typed references to the views of one address-list row so callers read fields instead of
 * searching by ID. inflate builds the row from its layout resource and hands it to bind. bind
 * looks up nine required children in a fixed order, then either returns a populated instance or
 * throws naming the first ID it could not find.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowAddressListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object as container, so both fields refer to one
   * view.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imgAddressIcon;

  @NonNull
  public final ImageView ivDefaultAddress;

  @NonNull
  public final ImageView ivDeleteAddress;

  @NonNull
  public final ImageView ivEditAddress;

  /**
   * A ConstraintLayout Group, so its visibility applies to the views it references rather than to
   * a subtree of its own.
   */
  @NonNull
  public final Group selectedAddressExpanded;

  @NonNull
  public final TextView tvDeliverHere;

  @NonNull
  public final TextView tvShippingAddress;

  @NonNull
  public final TextView tvShippingAddressFull;

  @NonNull
  public final TextView tvShippingName;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded.
   */
  private RowAddressListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout container, @NonNull ImageView imgAddressIcon,
      @NonNull ImageView ivDefaultAddress, @NonNull ImageView ivDeleteAddress,
      @NonNull ImageView ivEditAddress, @NonNull Group selectedAddressExpanded,
      @NonNull TextView tvDeliverHere, @NonNull TextView tvShippingAddress,
      @NonNull TextView tvShippingAddressFull, @NonNull TextView tvShippingName) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.imgAddressIcon = imgAddressIcon;
    this.ivDefaultAddress = ivDefaultAddress;
    this.ivDeleteAddress = ivDeleteAddress;
    this.ivEditAddress = ivEditAddress;
    this.selectedAddressExpanded = selectedAddressExpanded;
    this.tvDeliverHere = tvDeliverHere;
    this.tvShippingAddress = tvShippingAddress;
    this.tvShippingAddressFull = tvShippingAddressFull;
    this.tvShippingName = tvShippingName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static RowAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the row itself rather than parent, and bind
    // needs the row as its root.
    View root = inflater.inflate(Layout.row_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAddressListBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it still holds the ID that was not found.
    int id;
    missingId: {
      // The root doubles as container, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.imgAddressIcon;
      ImageView imgAddressIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAddressIcon == null) {
        break missingId;
      }

      id = ViewIds.ivDefaultAddress;
      ImageView ivDefaultAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultAddress == null) {
        break missingId;
      }

      id = ViewIds.ivDeleteAddress;
      ImageView ivDeleteAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAddress == null) {
        break missingId;
      }

      id = ViewIds.ivEditAddress;
      ImageView ivEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivEditAddress == null) {
        break missingId;
      }

      id = ViewIds.selectedAddressExpanded;
      Group selectedAddressExpanded = ViewBindings.findChildViewById(rootView, id);
      if (selectedAddressExpanded == null) {
        break missingId;
      }

      // The ID is spelled tv_deliver_here while the field is tvDeliverHere.
      id = ViewIds.tv_deliver_here;
      TextView tvDeliverHere = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliverHere == null) {
        break missingId;
      }

      id = ViewIds.tvShippingAddress;
      TextView tvShippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingAddress == null) {
        break missingId;
      }

      id = ViewIds.tvShippingAddressFull;
      TextView tvShippingAddressFull = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingAddressFull == null) {
        break missingId;
      }

      id = ViewIds.tvShippingName;
      TextView tvShippingName = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingName == null) {
        break missingId;
      }

      return new RowAddressListBinding((ConstraintLayout) rootView, container, imgAddressIcon,
          ivDefaultAddress, ivDeleteAddress, ivEditAddress, selectedAddressExpanded,
          tvDeliverHere, tvShippingAddress, tvShippingAddressFull, tvShippingName);
    }
    // Only the first missing view is reported: if ivDeleteAddress is absent, id is left at
    // ViewIds.ivDeleteAddress, the message carries its package:type/entry name, and later views go
    // unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
