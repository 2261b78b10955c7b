/*
 * Binds the payment-method fragment layout, rooted in a linear layout, to its header, donation
 * card, order-status and payment lists, arrow toggles and included order summary. bind looks up
 * twenty-two ids in a fixed order and wraps the header and order-summary includes in their own
 * bindings. It then passes everything to the private constructor, but the first id not found
 * aborts the whole bind with a NullPointerException naming it. Only the three-argument inflate
 * exists: it inflates without attaching, optionally adds the root to the parent, then binds.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.R;

public final class FragmentPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView clDonation;

  /**
   * A constraint-layout Group is a helper that controls the visibility of the views it references.
   * It is found here by id like any other child.
   */
  @NonNull
  public final Group groupDonationCounter;

  /**
   * Nested binding for the included header, so the header's own views are reached through this
   * object.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final LinearLayout llDownArrow;

  @NonNull
  public final LinearLayout llOrderStatus;

  @NonNull
  public final LinearLayout llPaymentMethods;

  @NonNull
  public final LinearLayout llUpArrow;

  @NonNull
  public final LinearLayout llbottom;

  @NonNull
  public final LinearLayout lldown;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView rvOrderstatus;

  @NonNull
  public final RecyclerView rvPaymentTitle;

  @NonNull
  public final SimpleDraweeView sdvDonation;

  @NonNull
  public final TextView tvAdd10;

  @NonNull
  public final TextView tvAdd20;

  @NonNull
  public final TextView tvAdd5;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDonation;

  @NonNull
  public final TextView tvDonationTitle;

  @NonNull
  public final TextView tvRetry;

  /**
   * Nested binding built by OrderSummaryBinding2.bind from the included view under this id.
   */
  @NonNull
  public final OrderSummaryBinding2 viewOrderSummaryLayout;

  /**
   * Six LinearLayout parameters and eight TextView parameters sit in runs, so the argument order
   * in bind must match this list exactly. A swap compiles and binds the wrong view without any
   * error.
   */
  private FragmentPaymentMethodBinding(@NonNull LinearLayout rootView,
      @NonNull CardView clDonation, @NonNull Group groupDonationCounter,
      @NonNull HeaderToolbarBinding header, @NonNull LinearLayout llDownArrow,
      @NonNull LinearLayout llOrderStatus, @NonNull LinearLayout llPaymentMethods,
      @NonNull LinearLayout llUpArrow, @NonNull LinearLayout llbottom, @NonNull LinearLayout lldown,
      @NonNull ProgressBar progressbar, @NonNull RecyclerView rvOrderstatus,
      @NonNull RecyclerView rvPaymentTitle, @NonNull SimpleDraweeView sdvDonation,
      @NonNull TextView tvAdd10, @NonNull TextView tvAdd20, @NonNull TextView tvAdd5,
      @NonNull TextView tvClear, @NonNull TextView tvDescription, @NonNull TextView tvDonation,
      @NonNull TextView tvDonationTitle, @NonNull TextView tvRetry,
      @NonNull OrderSummaryBinding2 viewOrderSummaryLayout) {
    this.rootView = rootView;
    this.clDonation = clDonation;
    this.groupDonationCounter = groupDonationCounter;
    this.header = header;
    this.llDownArrow = llDownArrow;
    this.llOrderStatus = llOrderStatus;
    this.llPaymentMethods = llPaymentMethods;
    this.llUpArrow = llUpArrow;
    this.llbottom = llbottom;
    this.lldown = lldown;
    this.progressbar = progressbar;
    this.rvOrderstatus = rvOrderstatus;
    this.rvPaymentTitle = rvPaymentTitle;
    this.sdvDonation = sdvDonation;
    this.tvAdd10 = tvAdd10;
    this.tvAdd20 = tvAdd20;
    this.tvAdd5 = tvAdd5;
    this.tvClear = tvClear;
    this.tvDescription = tvDescription;
    this.tvDonation = tvDonation;
    this.tvDonationTitle = tvDonationTitle;
    this.tvRetry = tvRetry;
    this.viewOrderSummaryLayout = viewOrderSummaryLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets the linear-layout root rather than the
    // parent. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup exits this block with id still set. For example, if clDonation and
    // groupDonationCounter exist but header does not, id equals R.id.header on exit, and none of
    // the later ids are checked.
    missingId: {
      id = R.id.clDonation;
      CardView clDonation = ViewBindings.findChildViewById(rootView, id);
      if (clDonation == null) {
        break missingId;
      }

      id = R.id.groupDonationCounter;
      // Group is itself a View subclass, so the same child lookup finds it.
      Group groupDonationCounter = ViewBindings.findChildViewById(rootView, id);
      if (groupDonationCounter == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // A view missing inside the header layout is reported by HeaderToolbarBinding.bind before
      // any of the ids below are checked.
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      id = R.id.ll_down_arrow;
      LinearLayout llDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (llDownArrow == null) {
        break missingId;
      }

      id = R.id.ll_order_status;
      LinearLayout llOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (llOrderStatus == null) {
        break missingId;
      }

      id = R.id.llPaymentMethods;
      LinearLayout llPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentMethods == null) {
        break missingId;
      }

      id = R.id.ll_up_arrow;
      LinearLayout llUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (llUpArrow == null) {
        break missingId;
      }

      id = R.id.llbottom;
      LinearLayout llbottom = ViewBindings.findChildViewById(rootView, id);
      if (llbottom == null) {
        break missingId;
      }

      id = R.id.lldown;
      LinearLayout lldown = ViewBindings.findChildViewById(rootView, id);
      if (lldown == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.rv_orderstatus;
      RecyclerView rvOrderstatus = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderstatus == null) {
        break missingId;
      }

      id = R.id.rvPaymentTitle;
      RecyclerView rvPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentTitle == null) {
        break missingId;
      }

      id = R.id.sdvDonation;
      SimpleDraweeView sdvDonation = ViewBindings.findChildViewById(rootView, id);
      if (sdvDonation == null) {
        break missingId;
      }

      id = R.id.tvAdd10;
      TextView tvAdd10 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd10 == null) {
        break missingId;
      }

      id = R.id.tvAdd20;
      TextView tvAdd20 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd20 == null) {
        break missingId;
      }

      // tvAdd5 is checked after tvAdd10 and tvAdd20. This order only decides which id is named
      // when several are missing.
      id = R.id.tvAdd5;
      TextView tvAdd5 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd5 == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDonation;
      TextView tvDonation = ViewBindings.findChildViewById(rootView, id);
      if (tvDonation == null) {
        break missingId;
      }

      id = R.id.tvDonationTitle;
      TextView tvDonationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDonationTitle == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.viewOrderSummaryLayout;
      View viewOrderSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewOrderSummaryLayout == null) {
        break missingId;
      }
      // Bound last, so a view missing inside the order summary is reported only after every other
      // id in this layout was found.
      OrderSummaryBinding2 binding_viewOrderSummaryLayout = OrderSummaryBinding2.bind(viewOrderSummaryLayout);

      // The cast to LinearLayout happens after all lookups succeed. A root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new FragmentPaymentMethodBinding((LinearLayout) rootView, clDonation,
          groupDonationCounter, binding_header, llDownArrow, llOrderStatus, llPaymentMethods,
          llUpArrow, llbottom, lldown, progressbar, rvOrderstatus, rvPaymentTitle, sdvDonation,
          tvAdd10, tvAdd20, tvAdd5, tvClear, tvDescription, tvDonation, tvDonationTitle, tvRetry,
          binding_viewOrderSummaryLayout);
    }
    // Turns the failing id into its package:id/entry resource name so the message identifies which
    // required view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
