/*
 * Holds typed references to the views of an order summary section whose root is a LinearLayout: a
 * ConstraintLayout, thirteen LinearLayouts, twenty-four TextViews and two plain Views. Unlike the
 * other bindings here, it offers no inflate method, so the caller must inflate the layout
 * elsewhere and pass its root to bind. bind looks up all 40 children in a fixed order and throws
 * at the first one missing. Otherwise it hands them to the private constructor, which stores each
 * in a public final field.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

/**
 * Instances exist only through bind; once one is returned, no field is null and none can be
 * reassigned.
 */
public final class OrderSummaryBinding2 implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First child looked up, so a view tree holding none of the expected ids reports this one in the
   * exception.
   */
  @NonNull
  public final ConstraintLayout clOrderSummary;

  /**
   * Typed LinearLayout, so the view carrying this id in the layout must be a LinearLayout or a
   * subclass, or the assignment inside bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout clOrderSummaryDetails;

  /**
   * The nine group containers below are looked up one after another in the order they are
   * declared; renaming or retyping one in the layout needs the matching change in bind.
   */
  @NonNull
  public final LinearLayout groupCartTotal;

  @NonNull
  public final LinearLayout groupCod;

  @NonNull
  public final LinearLayout groupDiscounts;

  @NonNull
  public final LinearLayout groupDonation;

  @NonNull
  public final LinearLayout groupPlatFormFee;

  @NonNull
  public final LinearLayout groupRewardsDiscounts;

  @NonNull
  public final LinearLayout groupShipping;

  @NonNull
  public final LinearLayout groupSubTotal;

  @NonNull
  public final LinearLayout groupTaxes;

  @NonNull
  public final LinearLayout llOrders;

  /**
   * Looked up by the id llcarddicount, so a missing view is reported under that resource name
   * rather than under the field name.
   */
  @NonNull
  public final LinearLayout llCardDiscount;

  /**
   * Looked up by the id lltv, spelled in lower case unlike the field.
   */
  @NonNull
  public final LinearLayout llTv;

  /**
   * All TextView lookups follow this declaration order, so when several are missing the exception
   * names the first in this list.
   */
  @NonNull
  public final TextView tvCardDiscount;

  @NonNull
  public final TextView tvCartTotal;

  @NonNull
  public final TextView tvCartTotalLabel;

  @NonNull
  public final TextView tvCod;

  @NonNull
  public final TextView tvCodLabel;

  @NonNull
  public final TextView tvDiscounts;

  @NonNull
  public final TextView tvDiscountsLabel;

  @NonNull
  public final TextView tvDonationLabel;

  @NonNull
  public final TextView tvExpandCollapse;

  @NonNull
  public final TextView tvPlatFormFee;

  @NonNull
  public final TextView tvPlatFormFeeLabel;

  @NonNull
  public final TextView tvRewardsDiscounts;

  @NonNull
  public final TextView tvRewardsDiscountsLabel;

  @NonNull
  public final TextView tvShipping;

  @NonNull
  public final TextView tvShippingLabel;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final TextView tvSubtotalLabel;

  @NonNull
  public final TextView tvTaxes;

  @NonNull
  public final TextView tvTaxesLabel;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalDonation;

  @NonNull
  public final TextView tvTotalLabel;

  /**
   * Looked up by the id tvcarddiscountLabel, whose casing differs from the field, so renaming the
   * field alone leaves the lookup unchanged.
   */
  @NonNull
  public final TextView tvCardDiscountLabel;

  /**
   * Looked up by the id txorder_details; the exception message would use that snake-case name.
   */
  @NonNull
  public final TextView txOrderDetails;

  /**
   * Looked up by the bare id view and typed as plain View, so any widget class in the layout
   * satisfies it and no cast can fail.
   */
  @NonNull
  public final View separatorView;

  /**
   * Looked up by the id viewView, the last of the 40 lookups, so it is reported only when every
   * earlier child is present.
   */
  @NonNull
  public final View secondSeparatorView;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share a type, so
   * swapping two TextView arguments in the call from bind would still compile and wire the wrong
   * views; the argument list there must stay in this exact order.
   */
  private OrderSummaryBinding2(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clOrderSummary, @NonNull LinearLayout clOrderSummaryDetails,
      @NonNull LinearLayout groupCartTotal, @NonNull LinearLayout groupCod,
      @NonNull LinearLayout groupDiscounts, @NonNull LinearLayout groupDonation,
      @NonNull LinearLayout groupPlatFormFee, @NonNull LinearLayout groupRewardsDiscounts,
      @NonNull LinearLayout groupShipping, @NonNull LinearLayout groupSubTotal,
      @NonNull LinearLayout groupTaxes, @NonNull LinearLayout llOrders,
      @NonNull LinearLayout llCardDiscount, @NonNull LinearLayout llTv,
      @NonNull TextView tvCardDiscount, @NonNull TextView tvCartTotal,
      @NonNull TextView tvCartTotalLabel, @NonNull TextView tvCod, @NonNull TextView tvCodLabel,
      @NonNull TextView tvDiscounts, @NonNull TextView tvDiscountsLabel,
      @NonNull TextView tvDonationLabel, @NonNull TextView tvExpandCollapse,
      @NonNull TextView tvPlatFormFee, @NonNull TextView tvPlatFormFeeLabel,
      @NonNull TextView tvRewardsDiscounts, @NonNull TextView tvRewardsDiscountsLabel,
      @NonNull TextView tvShipping, @NonNull TextView tvShippingLabel,
      @NonNull TextView tvSubtotal, @NonNull TextView tvSubtotalLabel, @NonNull TextView tvTaxes,
      @NonNull TextView tvTaxesLabel, @NonNull TextView tvTotal,
      @NonNull TextView tvTotalDonation, @NonNull TextView tvTotalLabel,
      @NonNull TextView tvCardDiscountLabel, @NonNull TextView txOrderDetails,
      @NonNull View separatorView, @NonNull View secondSeparatorView) {
    // Plain field stores with no checks; the values are non-null only because bind verifies each
    // view before calling here.
    this.rootView = rootView;
    this.clOrderSummary = clOrderSummary;
    this.clOrderSummaryDetails = clOrderSummaryDetails;
    this.groupCartTotal = groupCartTotal;
    this.groupCod = groupCod;
    this.groupDiscounts = groupDiscounts;
    this.groupDonation = groupDonation;
    this.groupPlatFormFee = groupPlatFormFee;
    this.groupRewardsDiscounts = groupRewardsDiscounts;
    this.groupShipping = groupShipping;
    this.groupSubTotal = groupSubTotal;
    this.groupTaxes = groupTaxes;
    this.llOrders = llOrders;
    this.llCardDiscount = llCardDiscount;
    this.llTv = llTv;
    this.tvCardDiscount = tvCardDiscount;
    this.tvCartTotal = tvCartTotal;
    this.tvCartTotalLabel = tvCartTotalLabel;
    this.tvCod = tvCod;
    this.tvCodLabel = tvCodLabel;
    this.tvDiscounts = tvDiscounts;
    this.tvDiscountsLabel = tvDiscountsLabel;
    this.tvDonationLabel = tvDonationLabel;
    this.tvExpandCollapse = tvExpandCollapse;
    this.tvPlatFormFee = tvPlatFormFee;
    this.tvPlatFormFeeLabel = tvPlatFormFeeLabel;
    this.tvRewardsDiscounts = tvRewardsDiscounts;
    this.tvRewardsDiscountsLabel = tvRewardsDiscountsLabel;
    this.tvShipping = tvShipping;
    this.tvShippingLabel = tvShippingLabel;
    this.tvSubtotal = tvSubtotal;
    this.tvSubtotalLabel = tvSubtotalLabel;
    this.tvTaxes = tvTaxes;
    this.tvTaxesLabel = tvTaxesLabel;
    this.tvTotal = tvTotal;
    this.tvTotalDonation = tvTotalDonation;
    this.tvTotalLabel = tvTotalLabel;
    this.tvCardDiscountLabel = tvCardDiscountLabel;
    this.txOrderDetails = txOrderDetails;
    this.separatorView = separatorView;
    this.secondSeparatorView = secondSeparatorView;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, narrowed from the ViewBinding return
   * type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Accepts a view that is already inflated, since this class has no inflate method.
   */
  @NonNull
  public static OrderSummaryBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path with id still
    // holding the resource being sought, avoiding a separate throw per view.
    missingId: {
      // Each step writes id before the lookup, so when the break happens id names exactly the view
      // that was not found.
      id = R.id.clOrderSummary;
      // findChildViewById is generic, so the returned view is cast to the declared type on
      // assignment; a view of the wrong class throws ClassCastException here instead of breaking
      // out.
      ConstraintLayout clOrderSummary = ViewBindings.findChildViewById(rootView, id);
      if (clOrderSummary == null) {
        break missingId;
      }

      id = R.id.clOrderSummaryDetails;
      LinearLayout clOrderSummaryDetails = ViewBindings.findChildViewById(rootView, id);
      if (clOrderSummaryDetails == null) {
        break missingId;
      }

      id = R.id.groupCartTotal;
      LinearLayout groupCartTotal = ViewBindings.findChildViewById(rootView, id);
      if (groupCartTotal == null) {
        break missingId;
      }

      id = R.id.groupCod;
      LinearLayout groupCod = ViewBindings.findChildViewById(rootView, id);
      if (groupCod == null) {
        break missingId;
      }

      id = R.id.groupDiscounts;
      LinearLayout groupDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (groupDiscounts == null) {
        break missingId;
      }

      id = R.id.groupDonation;
      LinearLayout groupDonation = ViewBindings.findChildViewById(rootView, id);
      if (groupDonation == null) {
        break missingId;
      }

      id = R.id.groupPlatFormFee;
      LinearLayout groupPlatFormFee = ViewBindings.findChildViewById(rootView, id);
      if (groupPlatFormFee == null) {
        break missingId;
      }

      id = R.id.groupRewardsDiscounts;
      LinearLayout groupRewardsDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (groupRewardsDiscounts == null) {
        break missingId;
      }

      id = R.id.groupShipping;
      LinearLayout groupShipping = ViewBindings.findChildViewById(rootView, id);
      if (groupShipping == null) {
        break missingId;
      }

      id = R.id.groupSubTotal;
      LinearLayout groupSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (groupSubTotal == null) {
        break missingId;
      }

      id = R.id.groupTaxes;
      LinearLayout groupTaxes = ViewBindings.findChildViewById(rootView, id);
      if (groupTaxes == null) {
        break missingId;
      }

      id = R.id.llOrders;
      LinearLayout llOrders = ViewBindings.findChildViewById(rootView, id);
      if (llOrders == null) {
        break missingId;
      }

      // From here on, field and id spellings differ in several places; the id is what must match
      // the layout.
      id = R.id.llcarddicount;
      LinearLayout llCardDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llCardDiscount == null) {
        break missingId;
      }

      id = R.id.lltv;
      LinearLayout llTv = ViewBindings.findChildViewById(rootView, id);
      if (llTv == null) {
        break missingId;
      }

      id = R.id.tvCardDiscount;
      TextView tvCardDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvCardDiscount == null) {
        break missingId;
      }

      id = R.id.tvCartTotal;
      TextView tvCartTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvCartTotal == null) {
        break missingId;
      }

      id = R.id.tvCartTotalLabel;
      TextView tvCartTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCartTotalLabel == null) {
        break missingId;
      }

      id = R.id.tvCod;
      TextView tvCod = ViewBindings.findChildViewById(rootView, id);
      if (tvCod == null) {
        break missingId;
      }

      id = R.id.tvCodLabel;
      TextView tvCodLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCodLabel == null) {
        break missingId;
      }

      id = R.id.tvDiscounts;
      TextView tvDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscounts == null) {
        break missingId;
      }

      id = R.id.tvDiscountsLabel;
      TextView tvDiscountsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountsLabel == null) {
        break missingId;
      }

      id = R.id.tvDonationLabel;
      TextView tvDonationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDonationLabel == null) {
        break missingId;
      }

      id = R.id.tvExpandCollapse;
      TextView tvExpandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandCollapse == null) {
        break missingId;
      }

      id = R.id.tvPlatFormFee;
      TextView tvPlatFormFee = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatFormFee == null) {
        break missingId;
      }

      id = R.id.tvPlatFormFeeLabel;
      TextView tvPlatFormFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatFormFeeLabel == null) {
        break missingId;
      }

      id = R.id.tvRewardsDiscounts;
      TextView tvRewardsDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsDiscounts == null) {
        break missingId;
      }

      id = R.id.tvRewardsDiscountsLabel;
      TextView tvRewardsDiscountsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsDiscountsLabel == null) {
        break missingId;
      }

      id = R.id.tvShipping;
      TextView tvShipping = ViewBindings.findChildViewById(rootView, id);
      if (tvShipping == null) {
        break missingId;
      }

      id = R.id.tvShippingLabel;
      TextView tvShippingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingLabel == null) {
        break missingId;
      }

      id = R.id.tvSubtotal;
      TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotal == null) {
        break missingId;
      }

      id = R.id.tvSubtotalLabel;
      TextView tvSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotalLabel == null) {
        break missingId;
      }

      id = R.id.tvTaxes;
      TextView tvTaxes = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxes == null) {
        break missingId;
      }

      id = R.id.tvTaxesLabel;
      TextView tvTaxesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxesLabel == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalDonation;
      TextView tvTotalDonation = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDonation == null) {
        break missingId;
      }

      id = R.id.tvTotalLabel;
      TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      id = R.id.tvcarddiscountLabel;
      TextView tvCardDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCardDiscountLabel == null) {
        break missingId;
      }

      id = R.id.txorder_details;
      TextView txOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (txOrderDetails == null) {
        break missingId;
      }

      // If this id is missing, the message ends with id/view, which names the separator without
      // mentioning the field separatorView.
      id = R.id.view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.viewView;
      View secondSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (secondSeparatorView == null) {
        break missingId;
      }

      // Reached only after all 40 lookups succeed; the cast to LinearLayout throws
      // ClassCastException if the root passed in is another ViewGroup type.
      return new OrderSummaryBinding2((LinearLayout) rootView, clOrderSummary,
          clOrderSummaryDetails, groupCartTotal, groupCod, groupDiscounts, groupDonation,
          groupPlatFormFee, groupRewardsDiscounts, groupShipping, groupSubTotal, groupTaxes,
          llOrders, llCardDiscount, llTv, tvCardDiscount, tvCartTotal, tvCartTotalLabel, tvCod,
          tvCodLabel, tvDiscounts, tvDiscountsLabel, tvDonationLabel, tvExpandCollapse,
          tvPlatFormFee, tvPlatFormFeeLabel, tvRewardsDiscounts, tvRewardsDiscountsLabel,
          tvShipping, tvShippingLabel, tvSubtotal, tvSubtotalLabel, tvTaxes, tvTaxesLabel, tvTotal,
          tvTotalDonation, tvTotalLabel, tvCardDiscountLabel, txOrderDetails, separatorView,
          secondSeparatorView);
    }
    // getResourceName returns the full package:type/entry form, so a missing tvTotal gives a
    // message ending in :id/tvTotal.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a layout mismatch surfaces when the binding is created rather than
    // at a later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
