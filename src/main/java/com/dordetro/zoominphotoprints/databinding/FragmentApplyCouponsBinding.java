/*
 * Binds the views of a coupon screen layout: an apply button, a close image, a code entry field, a
 * header, a progress bar, three lists with their labels, and three constraint Groups. inflate
 * builds the view tree and passes it to bind. bind resolves each of the fourteen children by id
 * and returns a binding only when all are present; otherwise it throws, naming the first missing
 * id. The public final fields are set once in the constructor and never reassigned.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class FragmentApplyCouponsBinding implements ViewBinding {
  /**
   * This is the root view passed to bind, cast to ConstraintLayout. Any other root type throws a
   * ClassCastException inside bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText etCouponCode;

  /**
   * A ConstraintLayout Group sets the visibility of every view it references as one unit. Changing
   * the visibility of groupCoupons therefore affects all views the layout lists for it, not a
   * single widget.
   */
  @NonNull
  public final Group groupCoupons;

  @NonNull
  public final Group groupOffers;

  @NonNull
  public final Group groupSavedCoupons;

  @NonNull
  public final RelativeLayout header;

  /**
   * This field is filled from the id named progressbar, in lower case, not from an id matching the
   * field's own name. Renaming that id in the layout means changing the lookup in bind as well.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The three RecyclerViews are only located here. This class sets no adapter or layout manager on
   * them.
   */
  @NonNull
  public final RecyclerView rvAvailableCoupons;

  @NonNull
  public final RecyclerView rvPaymentOffers;

  @NonNull
  public final RecyclerView rvSavedCoupons;

  @NonNull
  public final TextView tvAvailableCouponsLabel;

  @NonNull
  public final TextView tvPaymentOffersLabel;

  @NonNull
  public final TextView tvSavedCouponsLabel;

  /**
   * The constructor is private, so only bind can create an instance, and only after all fourteen
   * lookups succeed.
   */
  private FragmentApplyCouponsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnApply,
      @NonNull ImageView close, @NonNull EditText etCouponCode, @NonNull Group groupCoupons,
      @NonNull Group groupOffers, @NonNull Group groupSavedCoupons,
      @NonNull RelativeLayout header, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvAvailableCoupons, @NonNull RecyclerView rvPaymentOffers,
      @NonNull RecyclerView rvSavedCoupons, @NonNull TextView tvAvailableCouponsLabel,
      @NonNull TextView tvPaymentOffersLabel, @NonNull TextView tvSavedCouponsLabel) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.close = close;
    this.etCouponCode = etCouponCode;
    this.groupCoupons = groupCoupons;
    this.groupOffers = groupOffers;
    this.groupSavedCoupons = groupSavedCoupons;
    this.header = header;
    this.progressBar = progressBar;
    this.rvAvailableCoupons = rvAvailableCoupons;
    this.rvPaymentOffers = rvPaymentOffers;
    this.rvSavedCoupons = rvSavedCoupons;
    this.tvAvailableCouponsLabel = tvAvailableCouponsLabel;
    this.tvPaymentOffersLabel = tvPaymentOffersLabel;
    this.tvSavedCouponsLabel = tvSavedCouponsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflate call never attaches the view; it is added to parent afterwards, and only if
   * requested. parent may be null only when attachToParent is false, because addView is then
   * skipped.
   */
  @NonNull
  public static FragmentApplyCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.fragment_apply_coupons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplyCouponsBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup, so the failure path after the block can report exactly which
    // view was missing.
    int id;
    // A null result from any lookup breaks out of this block, jumping past the return to the throw
    // below. Lookups run top to bottom, so if both btnApply and close are missing, only btnApply
    // is reported.
    missingId: {
      id = ViewIds.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.etCouponCode;
      EditText etCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (etCouponCode == null) {
        break missingId;
      }

      id = ViewIds.groupCoupons;
      Group groupCoupons = ViewBindings.findChildViewById(rootView, id);
      if (groupCoupons == null) {
        break missingId;
      }

      id = ViewIds.groupOffers;
      Group groupOffers = ViewBindings.findChildViewById(rootView, id);
      if (groupOffers == null) {
        break missingId;
      }

      id = ViewIds.groupSavedCoupons;
      Group groupSavedCoupons = ViewBindings.findChildViewById(rootView, id);
      if (groupSavedCoupons == null) {
        break missingId;
      }

      id = ViewIds.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // This is the only lookup whose id name differs from the variable it fills.
      id = ViewIds.progressbar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.rvAvailableCoupons;
      RecyclerView rvAvailableCoupons = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailableCoupons == null) {
        break missingId;
      }

      id = ViewIds.rvPaymentOffers;
      RecyclerView rvPaymentOffers = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentOffers == null) {
        break missingId;
      }

      id = ViewIds.rvSavedCoupons;
      RecyclerView rvSavedCoupons = ViewBindings.findChildViewById(rootView, id);
      if (rvSavedCoupons == null) {
        break missingId;
      }

      id = ViewIds.tvAvailableCouponsLabel;
      TextView tvAvailableCouponsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableCouponsLabel == null) {
        break missingId;
      }

      id = ViewIds.tvPaymentOffersLabel;
      TextView tvPaymentOffersLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentOffersLabel == null) {
        break missingId;
      }

      id = ViewIds.tvSavedCouponsLabel;
      TextView tvSavedCouponsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedCouponsLabel == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found. The argument order must match the
      // constructor's parameter order, but the compiler checks only types. Several arguments share
      // a type, such as three RecyclerViews, three Groups and three TextViews, so a swap would
      // compile and bind the wrong views.
      return new FragmentApplyCouponsBinding((ConstraintLayout) rootView, btnApply, close,
          etCouponCode, groupCoupons, groupOffers, groupSavedCoupons, header, progressBar,
          rvAvailableCoupons, rvPaymentOffers, rvSavedCoupons, tvAvailableCouponsLabel,
          tvPaymentOffersLabel, tvSavedCouponsLabel);
    }
    // getResourceName gives the package-qualified name of the id, so the exception message names
    // the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
