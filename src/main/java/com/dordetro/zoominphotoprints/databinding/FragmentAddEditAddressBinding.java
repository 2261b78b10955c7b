/*
 * Binds the fragment_add_edit_address layout, a LinearLayout root that holds a header toolbar and
 * an address form, each wrapped in its own nested binding. inflate creates the view tree
 * unattached, adds it to the parent when asked, and hands it to bind. bind looks up each child by
 * id in a fixed order and throws on the first one it cannot find.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class FragmentAddEditAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the child with id header, built from that child by
   * HeaderToolbarBinding.bind.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  /**
   * Nested binding for the address form child, so its own views are reached through this field.
   */
  @NonNull
  public final AddressFormBinding viewAddEditAddress;

  private FragmentAddEditAddressBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderToolbarBinding header, @NonNull AddressFormBinding viewAddEditAddress) {
    this.rootView = rootView;
    this.header = header;
    this.viewAddEditAddress = viewAddEditAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag lets the parent supply layout params, and the addView below does the attach
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_edit_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddEditAddressBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs straight after the lookup, so an error inside the header layout is
      // thrown before viewAddEditAddress is looked up.
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      id = R.id.viewAddEditAddress;
      View viewAddEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (viewAddEditAddress == null) {
        break missingId;
      }
      AddressFormBinding binding_viewAddEditAddress = AddressFormBinding.bind(viewAddEditAddress);

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentAddEditAddressBinding((LinearLayout) rootView, binding_header,
          binding_viewAddEditAddress);
    }
    // Turns the first missing id into a readable name, for example
    // "com.dordetro.zoominphotoprints:id/header".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
