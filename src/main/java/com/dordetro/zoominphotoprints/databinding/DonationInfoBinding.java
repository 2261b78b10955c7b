/*
 * Binds the views of Layout.dialog_donation_info into one object with a field for each required
 * child. inflate creates the view tree and passes it to bind; bind can also be called on an
 * existing root. bind checks the five IDs in order and throws on the first one it cannot find, so
 * callers get either a complete binding or an exception naming the absent view.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class DonationInfoBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clDonation;

  @NonNull
  public final SimpleDraweeView sdvDonation;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDonation;

  @NonNull
  public final TextView tvDonationTitle;

  /**
   * Private; only bind calls it, after every lookup has returned a view.
   */
  private DonationInfoBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clDonation,
      @NonNull SimpleDraweeView sdvDonation, @NonNull TextView tvDescription,
      @NonNull TextView tvDonation, @NonNull TextView tvDonationTitle) {
    this.rootView = rootView;
    this.clDonation = clDonation;
    this.sdvDonation = sdvDonation;
    this.tvDescription = tvDescription;
    this.tvDonation = tvDonation;
    this.tvDonationTitle = tvDonationTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DonationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false at the inflater, and attaching is done by hand below, so the same
    // bind path runs in both cases; parent still supplies the root's layout parameters.
    View root = inflater.inflate(Layout.dialog_donation_info, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DonationInfoBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id still set to the failed ID; only a full
    // pass reaches the return.
    missingId: {
      id = ViewIds.clDonation;
      ConstraintLayout clDonation = ViewBindings.findChildViewById(rootView, id);
      if (clDonation == null) {
        break missingId;
      }

      id = ViewIds.sdvDonation;
      SimpleDraweeView sdvDonation = ViewBindings.findChildViewById(rootView, id);
      if (sdvDonation == null) {
        break missingId;
      }

      id = ViewIds.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = ViewIds.tvDonation;
      TextView tvDonation = ViewBindings.findChildViewById(rootView, id);
      if (tvDonation == null) {
        break missingId;
      }

      id = ViewIds.tvDonationTitle;
      TextView tvDonationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDonationTitle == null) {
        break missingId;
      }

      // Casting to FrameLayout assumes the bound root is that type; another root type throws
      // ClassCastException.
      return new DonationInfoBinding((FrameLayout) rootView, clDonation, sdvDonation, tvDescription,
          tvDonation, tvDonationTitle);
    }
    // Only reached after a break; the resource name of the first missing ID, in lookup order,
    // becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
