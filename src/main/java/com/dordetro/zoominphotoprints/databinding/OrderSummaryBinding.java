/*
 * Binds an order-summary view tree, rooted in a LinearLayout, to typed references for its
 * container layouts, paired value and label TextViews, and one plain View. It offers bind but no
 * inflate, so the caller must supply a tree that already exists. bind looks up every child in
 * declaration order and stops at the first absent one, throwing a NullPointerException that names
 * it. Otherwise the private constructor stores each view in a public final field, and getRoot
 * returns the same LinearLayout that was passed to bind. No field changes after construction.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.ViewIds;

public final class OrderSummaryBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * clOrderSummary is the only ConstraintLayout among the fields.
   */
  @NonNull
  public final ConstraintLayout clOrderSummary;

  /**
   * Despite the cl prefix this is a LinearLayout, so casting it to ConstraintLayout would throw
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout clOrderSummaryDetails;

  /**
   * Each group field is a LinearLayout resolved by its own id; bind records no link between a
   * group and the TextViews whose names match it.
   */
  @NonNull
  public final LinearLayout groupCartTotal;

  @NonNull
  public final LinearLayout groupCod;

  @NonNull
  public final LinearLayout groupDiscounts;

  @NonNull
  public final LinearLayout groupDonation;

  /**
   * The PlatForm spelling matches ViewIds.groupPlatFormFee, tvPlatFormFee and tvPlatFormFeeLabel,
   * so references must use it exactly as written.
   */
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
  public final LinearLayout groupTotalSaving;

  @NonNull
  public final LinearLayout llOrders;

  /**
   * Spelled as in ViewIds.llcarddicount; the related names use other casings (tvCardDiscount,
   * tvcarddiscountLabel), so each must be referenced exactly as declared.
   */
  @NonNull
  public final LinearLayout llcarddicount;

  /**
   * lltv is a LinearLayout like the other ll fields, found by ViewIds.lltv.
   */
  @NonNull
  public final LinearLayout lltv;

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

  /**
   * The donation views are tvDonationLabel and tvTotalDonation; unlike cod, shipping or taxes,
   * there is no field named tvDonation alone.
   */
  @NonNull
  public final TextView tvDonationLabel;

  /**
   * A TextView like the amounts around it; bind attaches no listener, so any behavior for it lives
   * with the caller.
   */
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

  @NonNull
  public final TextView tvTotalSaving;

  @NonNull
  public final TextView tvTotalSavingLabel;

  @NonNull
  public final TextView tvcarddiscountLabel;

  /**
   * Filled from ViewIds.txorder_details; the field drops the underscore, so a search for one
   * spelling misses the other.
   */
  @NonNull
  public final TextView txorderDetails;

  /**
   * Held as plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View view;

  /**
   * Private and called only from bind, after every argument has passed its null check. Many
   * parameters share the LinearLayout or TextView type, so the argument order must match the call
   * in bind exactly.
   */
  private OrderSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clOrderSummary, @NonNull LinearLayout clOrderSummaryDetails,
      @NonNull LinearLayout groupCartTotal, @NonNull LinearLayout groupCod,
      @NonNull LinearLayout groupDiscounts, @NonNull LinearLayout groupDonation,
      @NonNull LinearLayout groupPlatFormFee, @NonNull LinearLayout groupRewardsDiscounts,
      @NonNull LinearLayout groupShipping, @NonNull LinearLayout groupSubTotal,
      @NonNull LinearLayout groupTaxes, @NonNull LinearLayout groupTotalSaving,
      @NonNull LinearLayout llOrders, @NonNull LinearLayout llcarddicount,
      @NonNull LinearLayout lltv, @NonNull TextView tvCardDiscount, @NonNull TextView tvCartTotal,
      @NonNull TextView tvCartTotalLabel, @NonNull TextView tvCod, @NonNull TextView tvCodLabel,
      @NonNull TextView tvDiscounts, @NonNull TextView tvDiscountsLabel,
      @NonNull TextView tvDonationLabel, @NonNull TextView tvExpandCollapse,
      @NonNull TextView tvPlatFormFee, @NonNull TextView tvPlatFormFeeLabel,
      @NonNull TextView tvRewardsDiscounts, @NonNull TextView tvRewardsDiscountsLabel,
      @NonNull TextView tvShipping, @NonNull TextView tvShippingLabel,
      @NonNull TextView tvSubtotal, @NonNull TextView tvSubtotalLabel,
      @NonNull TextView tvTaxes, @NonNull TextView tvTaxesLabel, @NonNull TextView tvTotal,
      @NonNull TextView tvTotalDonation, @NonNull TextView tvTotalLabel,
      @NonNull TextView tvTotalSaving, @NonNull TextView tvTotalSavingLabel,
      @NonNull TextView tvcarddiscountLabel, @NonNull TextView txorderDetails, @NonNull View view) {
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
    this.groupTotalSaving = groupTotalSaving;
    this.llOrders = llOrders;
    this.llcarddicount = llcarddicount;
    this.lltv = lltv;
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
    this.tvTotalSaving = tvTotalSaving;
    this.tvTotalSavingLabel = tvTotalSavingLabel;
    this.tvcarddiscountLabel = tvcarddiscountLabel;
    this.txorderDetails = txorderDetails;
    this.view = view;
  }

  /**
   * Returns the LinearLayout root captured at bind time, not a fresh lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The given view must already contain every id below; there is no partial binding, so one absent
   * child fails the whole call.
   */
  @NonNull
  public static OrderSummaryBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be reported by name.
    int id;
    missingId: {
      // This is the first lookup, and the block breaks at the first null, so a tree missing
      // several views reports only the earliest in this order.
      id = ViewIds.clOrderSummary;
      // findChildViewById searches the root's descendants, not the root itself, so the root's own
      // id cannot satisfy this or any later lookup.
      ConstraintLayout clOrderSummary = ViewBindings.findChildViewById(rootView, id);
      if (clOrderSummary == null) {
        break missingId;
      }

      id = ViewIds.clOrderSummaryDetails;
      // Assigning to LinearLayout inserts a cast, so a ConstraintLayout with this id would throw
      // ClassCastException here rather than break out.
      LinearLayout clOrderSummaryDetails = ViewBindings.findChildViewById(rootView, id);
      if (clOrderSummaryDetails == null) {
        break missingId;
      }

      id = ViewIds.groupCartTotal;
      LinearLayout groupCartTotal = ViewBindings.findChildViewById(rootView, id);
      if (groupCartTotal == null) {
        break missingId;
      }

      id = ViewIds.groupCod;
      LinearLayout groupCod = ViewBindings.findChildViewById(rootView, id);
      if (groupCod == null) {
        break missingId;
      }

      id = ViewIds.groupDiscounts;
      LinearLayout groupDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (groupDiscounts == null) {
        break missingId;
      }

      id = ViewIds.groupDonation;
      LinearLayout groupDonation = ViewBindings.findChildViewById(rootView, id);
      if (groupDonation == null) {
        break missingId;
      }

      id = ViewIds.groupPlatFormFee;
      LinearLayout groupPlatFormFee = ViewBindings.findChildViewById(rootView, id);
      if (groupPlatFormFee == null) {
        break missingId;
      }

      id = ViewIds.groupRewardsDiscounts;
      LinearLayout groupRewardsDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (groupRewardsDiscounts == null) {
        break missingId;
      }

      id = ViewIds.groupShipping;
      LinearLayout groupShipping = ViewBindings.findChildViewById(rootView, id);
      if (groupShipping == null) {
        break missingId;
      }

      id = ViewIds.groupSubTotal;
      LinearLayout groupSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (groupSubTotal == null) {
        break missingId;
      }

      // Example: if groupTaxes and tvTotal are both absent, groupTaxes is reached first, id holds
      // ViewIds.groupTaxes, and tvTotal stays unreported until groupTaxes exists.
      id = ViewIds.groupTaxes;
      LinearLayout groupTaxes = ViewBindings.findChildViewById(rootView, id);
      if (groupTaxes == null) {
        break missingId;
      }

      id = ViewIds.groupTotalSaving;
      LinearLayout groupTotalSaving = ViewBindings.findChildViewById(rootView, id);
      if (groupTotalSaving == null) {
        break missingId;
      }

      id = ViewIds.llOrders;
      LinearLayout llOrders = ViewBindings.findChildViewById(rootView, id);
      if (llOrders == null) {
        break missingId;
      }

      // The lookup uses the exact spelling llcarddicount; an id spelled any other way is reported
      // as missing here.
      id = ViewIds.llcarddicount;
      LinearLayout llcarddicount = ViewBindings.findChildViewById(rootView, id);
      if (llcarddicount == null) {
        break missingId;
      }

      id = ViewIds.lltv;
      LinearLayout lltv = ViewBindings.findChildViewById(rootView, id);
      if (lltv == null) {
        break missingId;
      }

      // The value and label TextViews are separate ids, so a tree with a label but no matching
      // value still fails, on the value.
      id = ViewIds.tvCardDiscount;
      TextView tvCardDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvCardDiscount == null) {
        break missingId;
      }

      id = ViewIds.tvCartTotal;
      TextView tvCartTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvCartTotal == null) {
        break missingId;
      }

      id = ViewIds.tvCartTotalLabel;
      TextView tvCartTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCartTotalLabel == null) {
        break missingId;
      }

      id = ViewIds.tvCod;
      TextView tvCod = ViewBindings.findChildViewById(rootView, id);
      if (tvCod == null) {
        break missingId;
      }

      id = ViewIds.tvCodLabel;
      TextView tvCodLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCodLabel == null) {
        break missingId;
      }

      id = ViewIds.tvDiscounts;
      TextView tvDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscounts == null) {
        break missingId;
      }

      id = ViewIds.tvDiscountsLabel;
      TextView tvDiscountsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountsLabel == null) {
        break missingId;
      }

      // There is no lookup for a tvDonation id; only tvDonationLabel and, further down,
      // tvTotalDonation are required.
      id = ViewIds.tvDonationLabel;
      TextView tvDonationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDonationLabel == null) {
        break missingId;
      }

      // A missing tvExpandCollapse aborts the whole bind just like a missing amount does.
      id = ViewIds.tvExpandCollapse;
      TextView tvExpandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandCollapse == null) {
        break missingId;
      }

      id = ViewIds.tvPlatFormFee;
      TextView tvPlatFormFee = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatFormFee == null) {
        break missingId;
      }

      id = ViewIds.tvPlatFormFeeLabel;
      TextView tvPlatFormFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatFormFeeLabel == null) {
        break missingId;
      }

      id = ViewIds.tvRewardsDiscounts;
      TextView tvRewardsDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsDiscounts == null) {
        break missingId;
      }

      id = ViewIds.tvRewardsDiscountsLabel;
      TextView tvRewardsDiscountsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsDiscountsLabel == null) {
        break missingId;
      }

      id = ViewIds.tvShipping;
      TextView tvShipping = ViewBindings.findChildViewById(rootView, id);
      if (tvShipping == null) {
        break missingId;
      }

      id = ViewIds.tvShippingLabel;
      TextView tvShippingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingLabel == null) {
        break missingId;
      }

      id = ViewIds.tvSubtotal;
      TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotal == null) {
        break missingId;
      }

      id = ViewIds.tvSubtotalLabel;
      TextView tvSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotalLabel == null) {
        break missingId;
      }

      id = ViewIds.tvTaxes;
      TextView tvTaxes = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxes == null) {
        break missingId;
      }

      id = ViewIds.tvTaxesLabel;
      TextView tvTaxesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxesLabel == null) {
        break missingId;
      }

      // tvTotal, tvTotalDonation, tvTotalLabel, tvTotalSaving and tvTotalSavingLabel are each
      // required separately, in this order.
      id = ViewIds.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = ViewIds.tvTotalDonation;
      TextView tvTotalDonation = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDonation == null) {
        break missingId;
      }

      id = ViewIds.tvTotalLabel;
      TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      id = ViewIds.tvTotalSaving;
      TextView tvTotalSaving = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSaving == null) {
        break missingId;
      }

      id = ViewIds.tvTotalSavingLabel;
      TextView tvTotalSavingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSavingLabel == null) {
        break missingId;
      }

      id = ViewIds.tvcarddiscountLabel;
      TextView tvcarddiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvcarddiscountLabel == null) {
        break missingId;
      }

      // The constant has an underscore while the local and field do not; renaming either one must
      // keep this pairing.
      id = ViewIds.txorder_details;
      TextView txorderDetails = ViewBindings.findChildViewById(rootView, id);
      if (txorderDetails == null) {
        break missingId;
      }

      // Every found object is a View, so this lookup can fail only by absence. The typed lookups
      // above can also fail with ClassCastException when the class differs.
      id = ViewIds.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The arguments follow the constructor's order; because most share LinearLayout or TextView
      // types, swapping two would still compile but cross-wire the fields.
      return new OrderSummaryBinding((LinearLayout) rootView, clOrderSummary, clOrderSummaryDetails,
          groupCartTotal, groupCod, groupDiscounts, groupDonation, groupPlatFormFee,
          groupRewardsDiscounts, groupShipping, groupSubTotal, groupTaxes, groupTotalSaving,
          llOrders, llcarddicount, lltv, tvCardDiscount, tvCartTotal, tvCartTotalLabel, tvCod,
          tvCodLabel, tvDiscounts, tvDiscountsLabel, tvDonationLabel, tvExpandCollapse, tvPlatFormFee,
          tvPlatFormFeeLabel, tvRewardsDiscounts, tvRewardsDiscountsLabel, tvShipping,
          tvShippingLabel, tvSubtotal, tvSubtotalLabel, tvTaxes, tvTaxesLabel, tvTotal,
          tvTotalDonation, tvTotalLabel, tvTotalSaving, tvTotalSavingLabel, tvcarddiscountLabel,
          txorderDetails, view);
    }
    // getResourceName gives a package:type/entry string, so the message ends in id/ plus the
    // entry, for example id/tvTaxes. An id unknown to the resources makes this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the only failure type bind throws for an absent view, so callers
    // that recover must catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
