/*
 * Binds the row_payment_offers layout, a ConstraintLayout root holding an icon, a plain view, and
 * title, description and detail texts. inflate creates the tree without attaching it, adds it to
 * the parent on request, and hands it to bind. bind looks up the six children by id in a fixed
 * order and throws with the resource name of the first child missing. All fields are final and set
 * only by the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class RowPaymentOffersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as an ImageView, so the view with the sdvIcon id must be an ImageView or the lookup's
   * cast fails.
   */
  @NonNull
  public final ImageView sdvIcon;

  @NonNull
  public final TextView tvOfferDescription;

  @NonNull
  public final TextView tvOfferDetails;

  @NonNull
  public final TextView tvOfferDetailsMore;

  @NonNull
  public final TextView tvOfferTitle;

  /**
   * Typed as a plain View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View viewSDVOffer;

  /**
   * Private, so bind is the only caller, after every child has been found.
   */
  private RowPaymentOffersBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView sdvIcon,
      @NonNull TextView tvOfferDescription, @NonNull TextView tvOfferDetails,
      @NonNull TextView tvOfferDetailsMore, @NonNull TextView tvOfferTitle,
      @NonNull View viewSDVOffer) {
    this.rootView = rootView;
    this.sdvIcon = sdvIcon;
    this.tvOfferDescription = tvOfferDescription;
    this.tvOfferDetails = tvOfferDetails;
    this.tvOfferDetailsMore = tvOfferDetailsMore;
    this.tvOfferTitle = tvOfferTitle;
    this.viewSDVOffer = viewSDVOffer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPaymentOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params on the root; addView below does the attach
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.row_payment_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPaymentOffersBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // First lookup; if it fails, the report names sdvIcon and the five later ids are never
      // checked.
      id = R.id.sdvIcon;
      ImageView sdvIcon = ViewBindings.findChildViewById(rootView, id);
      if (sdvIcon == null) {
        break missingId;
      }

      id = R.id.tvOfferDescription;
      TextView tvOfferDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferDescription == null) {
        break missingId;
      }

      id = R.id.tvOfferDetails;
      TextView tvOfferDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferDetails == null) {
        break missingId;
      }

      id = R.id.tvOfferDetailsMore;
      TextView tvOfferDetailsMore = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferDetailsMore == null) {
        break missingId;
      }

      id = R.id.tvOfferTitle;
      TextView tvOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferTitle == null) {
        break missingId;
      }

      id = R.id.viewSDVOffer;
      // Last lookup; if it succeeds, all six children are present and the binding is built.
      View viewSDVOffer = ViewBindings.findChildViewById(rootView, id);
      if (viewSDVOffer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type throws
      // ClassCastException here.
      return new RowPaymentOffersBinding((ConstraintLayout) rootView, sdvIcon, tvOfferDescription,
          tvOfferDetails, tvOfferDetailsMore, tvOfferTitle, viewSDVOffer);
    }
    // Converts the int id to a name like "com.dordetro.zoominphotoprints:id/tvOfferTitle" so the
    // message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
