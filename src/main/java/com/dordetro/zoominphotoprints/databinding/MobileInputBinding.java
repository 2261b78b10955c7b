/*
 * Keeps typed references to a two-field mobile number row, with a country code input and a number
 * input, under a LinearLayout root. bind is the only factory, so the caller must pass a view that
 * is already in the hierarchy. It throws naming the first missing id.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.ViewIds;

public final class MobileInputBinding implements ViewBinding {
  /**
   * The root of the row is returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText countryCodeInput;

  @NonNull
  public final EditText mobileInput;

  private MobileInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText countryCodeInput, @NonNull EditText mobileInput) {
    this.rootView = rootView;
    this.countryCodeInput = countryCodeInput;
    this.mobileInput = mobileInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No inflate method exists here, so this binding is built only from an existing view.
   */
  @NonNull
  public static MobileInputBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // If the country code field is absent, id stays at ViewIds.etCountryCode and etMobile is not
      // checked.
      id = ViewIds.etCountryCode;
      EditText countryCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeInput == null) {
        break missingId;
      }

      id = ViewIds.etMobile;
      EditText mobileInput = ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout, or this cast fails.
      return new MobileInputBinding((LinearLayout) rootView, countryCodeInput, mobileInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
