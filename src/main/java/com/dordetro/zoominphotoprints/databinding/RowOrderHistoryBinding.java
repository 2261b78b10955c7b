/*
 * Binds an order-history card: a CardView root holding three buttons, four guidelines and five
 * text views, one of them an AppCompatTextView. inflate builds it from Layout.row_order_history
 * and calls bind. bind resolves twelve ids in a fixed order and either returns the immutable
 * holder or stops at the first missing id. bind alone serves cards that already exist.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnOrderStatus;

  @NonNull
  public final Button btnReOrder;

  @NonNull
  public final Button btnShare;

  /**
   * The four Guideline fields are required like every other view here, so a layout that drops any
   * guideline makes bind throw.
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
  public final TextView tvOrderID;

  /**
   * This field is narrower than TextView. The view under ViewIds.tvOrderStatus must be an
   * AppCompatTextView, or assigning findChildViewById's generic result throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvOrderStatus;

  private RowOrderHistoryBinding(@NonNull CardView rootView, @NonNull Button btnOrderStatus,
      @NonNull Button btnReOrder, @NonNull Button btnShare, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull TextView tvAddress, @NonNull TextView tvAmount,
      @NonNull TextView tvDate, @NonNull TextView tvOrderID,
      @NonNull AppCompatTextView tvOrderStatus) {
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
    this.tvOrderID = tvOrderID;
    this.tvOrderStatus = tvOrderStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated unattached and added to parent afterwards only on request. That step
    // needs a non-null parent.
    View root = inflater.inflate(Layout.row_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Twelve lookups run in sequence, and the first null breaks out with id still naming it. For
    // example, if guidelineStart is missing, the three buttons and two guidelines before it are
    // found, and the message names ViewIds.guidelineStart.
    missingId: {
      id = ViewIds.btnOrderStatus;
      Button btnOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderStatus == null) {
        break missingId;
      }

      id = ViewIds.btnReOrder;
      Button btnReOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnReOrder == null) {
        break missingId;
      }

      id = ViewIds.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = ViewIds.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = ViewIds.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = ViewIds.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = ViewIds.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = ViewIds.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = ViewIds.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = ViewIds.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = ViewIds.tvOrderID;
      TextView tvOrderID = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderID == null) {
        break missingId;
      }

      id = ViewIds.tvOrderStatus;
      // The assignment to AppCompatTextView is where a plain TextView under this id would fail
      // with ClassCastException, before the null check is reached.
      AppCompatTextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      // The root must be a CardView to satisfy the cast, which matches getRoot's return type.
      return new RowOrderHistoryBinding((CardView) rootView, btnOrderStatus, btnReOrder, btnShare,
          guidelineBottom, guidelineEnd, guidelineStart, guidelineTop, tvAddress, tvAmount, tvDate,
          tvOrderID, tvOrderStatus);
    }
    // The leftover id is turned into its resource name so the exception identifies which of the
    // twelve views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
