/*
 * Binds one order-history row: a CardView root holding text views for order ID, name, address,
 * date, amount and status, three text views named as buttons, a details text view and four
 * guidelines. bind looks up all fourteen children in declaration order and stops at the first
 * absent one, throwing NullPointerException with its resource name. Otherwise it builds the
 * binding through the private constructor. inflate only produces the tree from
 * R.layout.row_new_order_history, optionally adds it to the parent, and delegates to bind.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class RowNewOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as TextView even though it is named as a button. The similarly named tvOrderStatus is a
   * separate view, typed as AppCompatTextView.
   */
  @NonNull
  public final TextView btnOrderStatus;

  @NonNull
  public final TextView btnReOrder;

  @NonNull
  public final TextView btnShare;

  /**
   * Guidelines are required like any other child: a row layout lacking any of the four fails bind,
   * even though guidelines draw nothing.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  /**
   * Filled from ID tvOrderID, whose capital D the field name does not keep.
   */
  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final AppCompatTextView tvOrderStatus;

  /**
   * Filled from ID view_details.
   */
  @NonNull
  public final TextView viewDetails;

  private RowNewOrderHistoryBinding(@NonNull CardView rootView, @NonNull TextView btnOrderStatus,
      @NonNull TextView btnReOrder, @NonNull TextView btnShare, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull TextView tvAddress, @NonNull TextView tvAmount,
      @NonNull TextView tvDate, @NonNull TextView tvName, @NonNull TextView tvOrderId,
      @NonNull AppCompatTextView tvOrderStatus, @NonNull TextView viewDetails) {
    this.rootView = rootView;
    this.btnOrderStatus = btnOrderStatus;
    this.btnReOrder = btnReOrder;
    this.btnShare = btnShare;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.tvAddress = tvAddress;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvOrderId = tvOrderId;
    this.tvOrderStatus = tvOrderStatus;
    this.viewDetails = viewDetails;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNewOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the parent only supplies layout params. A true
    // attachToParent then relies on a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.row_new_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNewOrderHistoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // id is reassigned before every lookup. A row missing both tvAmount and tvName therefore
    // reports tvAmount, the earlier of the two.
    missingId: {
      id = R.id.btnOrderStatus;
      TextView btnOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderStatus == null) {
        break missingId;
      }

      id = R.id.btnReOrder;
      TextView btnReOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnReOrder == null) {
        break missingId;
      }

      id = R.id.btnShare;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOrderID;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      // Assigned to an AppCompatTextView variable, so a view of another class under this ID fails
      // with ClassCastException instead of the missing-view message.
      AppCompatTextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.view_details;
      TextView viewDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewDetails == null) {
        break missingId;
      }

      // The cast requires a CardView root and runs only once all fourteen lookups have passed.
      return new RowNewOrderHistoryBinding((CardView) rootView, btnOrderStatus, btnReOrder,
          btnShare, guidelineBottom, guidelineEnd, guidelineStart, guidelineTop, tvAddress,
          tvAmount, tvDate, tvName, tvOrderId, tvOrderStatus, viewDetails);
    }
    // The message reads e.g. "Missing required view with ID:
    // com.dordetro.zoominphotoprints:id/tvOrderID".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
