/*
 * Binds the fragment_order_confirmation layout to typed fields through inflate, bind and a private
 * constructor. bind looks up fifteen plain child views and three included sections by id. The
 * sections with ids header, viewOrderDetails and viewOrderSummary are each found as plain Views
 * and then wrapped by HeaderToolbarBinding, ShippingDetailsBinding and OrderSummaryBinding; their
 * own children are reached through those nested objects. Lookups run in a fixed order, and the
 * first missing id stops bind with a NullPointerException that names it. On success the
 * constructor stores all eighteen values once, and getRoot returns the root as a LinearLayout.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.smilerating.SmileRating;
import com.dordetro.zoominphotoprints.R;

public final class FragmentOrderConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView although its id starts with btn, so only TextView members are available
   * through it; earnMoreTextView and submitButtonTextView are typed the same way.
   */
  @NonNull
  public final TextView detailsTextView;

  @NonNull
  public final TextView earnMoreTextView;

  @NonNull
  public final TextView submitButtonTextView;

  @NonNull
  public final HeaderToolbarBinding headerBinding;

  /**
   * The six ImageView fields starting here are filled from ids prefixed iv_. Field names and ids
   * are independent, so renaming a field leaves its lookup unchanged.
   */
  @NonNull
  public final ImageView facebookImageView;

  @NonNull
  public final ImageView kooImageView;

  @NonNull
  public final ImageView linkedinImageView;

  @NonNull
  public final ImageView pinterestImageView;

  @NonNull
  public final ImageView twitterImageView;

  @NonNull
  public final ImageView youtubeImageView;

  @NonNull
  public final CardView totalDiscountCardView;

  /**
   * parentLayout is a child found by R.id.llParent and is a different view from rootView, the
   * layout's own root, since findChildViewById never matches the root.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final SmileRating ratingBar;

  @NonNull
  public final TextView googleTextView;

  @NonNull
  public final TextView orderConfirmationInstructionTextView;

  @NonNull
  public final TextView totalPointsTextView;

  /**
   * Wraps the view whose id is viewOrderDetails; the field name and binding type differ from that
   * id, and the id is what must exist in the layout.
   */
  @NonNull
  public final ShippingDetailsBinding orderDetailsBinding;

  @NonNull
  public final OrderSummaryBinding orderSummaryBinding;

  private FragmentOrderConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView detailsTextView, @NonNull TextView earnMoreTextView,
      @NonNull TextView submitButtonTextView, @NonNull HeaderToolbarBinding headerBinding,
      @NonNull ImageView facebookImageView, @NonNull ImageView kooImageView,
      @NonNull ImageView linkedinImageView, @NonNull ImageView pinterestImageView,
      @NonNull ImageView twitterImageView, @NonNull ImageView youtubeImageView,
      @NonNull CardView totalDiscountCardView, @NonNull LinearLayout parentLayout,
      @NonNull SmileRating ratingBar, @NonNull TextView googleTextView,
      @NonNull TextView orderConfirmationInstructionTextView, @NonNull TextView totalPointsTextView,
      @NonNull ShippingDetailsBinding orderDetailsBinding,
      @NonNull OrderSummaryBinding orderSummaryBinding) {
    this.rootView = rootView;
    this.detailsTextView = detailsTextView;
    this.earnMoreTextView = earnMoreTextView;
    this.submitButtonTextView = submitButtonTextView;
    this.headerBinding = headerBinding;
    this.facebookImageView = facebookImageView;
    this.kooImageView = kooImageView;
    this.linkedinImageView = linkedinImageView;
    this.pinterestImageView = pinterestImageView;
    this.twitterImageView = twitterImageView;
    this.youtubeImageView = youtubeImageView;
    this.totalDiscountCardView = totalDiscountCardView;
    this.parentLayout = parentLayout;
    this.ratingBar = ratingBar;
    this.googleTextView = googleTextView;
    this.orderConfirmationInstructionTextView = orderConfirmationInstructionTextView;
    this.totalPointsTextView = totalPointsTextView;
    this.orderDetailsBinding = orderDetailsBinding;
    this.orderSummaryBinding = orderSummaryBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that a given parent can still supply layout parameters.
    // Attaching follows only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderConfirmationBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends the lookup.
    int id;
    // Lookups run in the constructor's argument order. When two views are missing, the message
    // names only the one checked first, for example btnDetails ahead of tv_google.
    missingId: {
      id = R.id.btnDetails;
      TextView detailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsTextView == null) {
        break missingId;
      }

      id = R.id.btnEarnMore;
      TextView earnMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (earnMoreTextView == null) {
        break missingId;
      }

      id = R.id.btnSubmitButton;
      TextView submitButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (submitButtonTextView == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // bind on the header view runs before the remaining lookups, so the nested binding is built
      // even if a later id turns out to be missing and the whole result is then discarded.
      HeaderToolbarBinding headerBinding = HeaderToolbarBinding.bind(header);

      id = R.id.iv_facebook;
      ImageView facebookImageView = ViewBindings.findChildViewById(rootView, id);
      if (facebookImageView == null) {
        break missingId;
      }

      id = R.id.iv_koo;
      ImageView kooImageView = ViewBindings.findChildViewById(rootView, id);
      if (kooImageView == null) {
        break missingId;
      }

      id = R.id.iv_linkedin;
      ImageView linkedinImageView = ViewBindings.findChildViewById(rootView, id);
      if (linkedinImageView == null) {
        break missingId;
      }

      id = R.id.iv_pintrest;
      ImageView pinterestImageView = ViewBindings.findChildViewById(rootView, id);
      if (pinterestImageView == null) {
        break missingId;
      }

      id = R.id.iv_twitter;
      ImageView twitterImageView = ViewBindings.findChildViewById(rootView, id);
      if (twitterImageView == null) {
        break missingId;
      }

      id = R.id.iv_youtube;
      ImageView youtubeImageView = ViewBindings.findChildViewById(rootView, id);
      if (youtubeImageView == null) {
        break missingId;
      }

      id = R.id.layoutTotalDiscount;
      CardView totalDiscountCardView = ViewBindings.findChildViewById(rootView, id);
      if (totalDiscountCardView == null) {
        break missingId;
      }

      id = R.id.llParent;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.ratingBarWithoutLine;
      SmileRating ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tv_google;
      TextView googleTextView = ViewBindings.findChildViewById(rootView, id);
      if (googleTextView == null) {
        break missingId;
      }

      id = R.id.tvOrderConfirmationInstruction;
      TextView orderConfirmationInstructionTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationInstructionTextView == null) {
        break missingId;
      }

      id = R.id.tvTotalPoints;
      TextView totalPointsTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPointsTextView == null) {
        break missingId;
      }

      id = R.id.viewOrderDetails;
      View viewOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewOrderDetails == null) {
        break missingId;
      }
      // Same pattern as header: the included section must exist as a view, and
      // ShippingDetailsBinding.bind then maps its children.
      ShippingDetailsBinding orderDetailsBinding = ShippingDetailsBinding.bind(viewOrderDetails);

      id = R.id.viewOrderSummary;
      View viewOrderSummary = ViewBindings.findChildViewById(rootView, id);
      if (viewOrderSummary == null) {
        break missingId;
      }
      // This is the last nested bind; once it returns, every value the constructor needs has been
      // found.
      OrderSummaryBinding orderSummaryBinding = OrderSummaryBinding.bind(viewOrderSummary);

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentOrderConfirmationBinding((LinearLayout) rootView, detailsTextView,
          earnMoreTextView, submitButtonTextView, headerBinding, facebookImageView, kooImageView,
          linkedinImageView, pinterestImageView, twitterImageView, youtubeImageView,
          totalDiscountCardView, parentLayout, ratingBar, googleTextView,
          orderConfirmationInstructionTextView, totalPointsTextView, orderDetailsBinding,
          orderSummaryBinding);
    }
    // Example: with every view up to tvTotalPoints present but no viewOrderSummary, id holds
    // R.id.viewOrderSummary here, and getResourceName gives a name in package:type/entry form that
    // ends in id/viewOrderSummary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
