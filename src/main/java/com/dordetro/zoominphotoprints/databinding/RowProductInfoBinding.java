/*
 * Binds a product info row layout. The row has three buttons, a tracking Group, five Guidelines, a
 * SimpleDraweeView and thirteen text views, most paired as a value and its label. inflate builds
 * the row and hands it to bind. bind resolves all twenty-three children by id in a fixed order and
 * builds the binding only when every one is present. If any is missing, bind throws a
 * NullPointerException naming the first absent id in that order, so callers never receive a
 * partially filled binding. No state is held beyond the final fields set in the constructor.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowProductInfoBinding implements ViewBinding {
  /**
   * This is the root of the row. bind casts its argument to ConstraintLayout and throws a
   * ClassCastException for any other root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final Button btnView;

  /**
   * A ConstraintLayout Group: changing its visibility changes every view it references in the
   * layout. Hiding it hides all the views the layout assigns to it at once.
   */
  @NonNull
  public final Group groupTracking;

  /**
   * Guidelines are invisible positioning references inside a ConstraintLayout. They are looked up
   * like any other view, so each of the five must exist in the layout for bind to succeed.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * An image view from the Fresco library; this class only exposes the reference.
   */
  @NonNull
  public final SimpleDraweeView sdvItem;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameLabel;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceLabel;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvQuantityLabel;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusLabel;

  @NonNull
  public final TextView tvSubOrder;

  @NonNull
  public final TextView tvSubOrderLabel;

  @NonNull
  public final TextView tvTrackShipment;

  @NonNull
  public final TextView tvTrackingId;

  @NonNull
  public final TextView tvTrackingIdLabel;

  /**
   * The constructor is private. bind calls it only after all twenty-three lookups have returned
   * views.
   */
  private RowProductInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPrint,
      @NonNull Button btnShare, @NonNull Button btnView, @NonNull Group groupTracking,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineCenter,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull SimpleDraweeView sdvItem, @NonNull TextView tvName,
      @NonNull TextView tvNameLabel, @NonNull TextView tvPrice, @NonNull TextView tvPriceLabel,
      @NonNull TextView tvQuantity, @NonNull TextView tvQuantityLabel, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusLabel, @NonNull TextView tvSubOrder,
      @NonNull TextView tvSubOrderLabel, @NonNull TextView tvTrackShipment,
      @NonNull TextView tvTrackingId, @NonNull TextView tvTrackingIdLabel) {
    this.rootView = rootView;
    this.btnPrint = btnPrint;
    this.btnShare = btnShare;
    this.btnView = btnView;
    this.groupTracking = groupTracking;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.sdvItem = sdvItem;
    this.tvName = tvName;
    this.tvNameLabel = tvNameLabel;
    this.tvPrice = tvPrice;
    this.tvPriceLabel = tvPriceLabel;
    this.tvQuantity = tvQuantity;
    this.tvQuantityLabel = tvQuantityLabel;
    this.tvStatus = tvStatus;
    this.tvStatusLabel = tvStatusLabel;
    this.tvSubOrder = tvSubOrder;
    this.tvSubOrderLabel = tvSubOrderLabel;
    this.tvTrackShipment = tvTrackShipment;
    this.tvTrackingId = tvTrackingId;
    this.tvTrackingIdLabel = tvTrackingIdLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflate call never attaches the row. The root is added to parent afterwards only when
   * attachToParent is true, and in that case parent must be non-null because addView is invoked on
   * it.
   */
  @NonNull
  public static RowProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.row_product_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root itself. The same lookup and failure rules therefore apply
    // whether the caller inflated here or already had the view.
    return bind(root);
  }

  @NonNull
  public static RowProductInfoBinding bind(@NonNull View rootView) {
    // Always equals the id of the lookup in progress. When a lookup breaks out, it identifies the
    // missing view.
    int id;
    // Each null lookup breaks out of this labeled block and skips the constructor. For example, if
    // guidelineTop and tvStatus are both missing, guidelineTop is reported because it is looked up
    // earlier.
    missingId: {
      id = ViewIds.btnPrint;
      // findChildViewById searches below rootView and never matches rootView itself.
      Button btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = ViewIds.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = ViewIds.btnView;
      Button btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = ViewIds.groupTracking;
      Group groupTracking = ViewBindings.findChildViewById(rootView, id);
      if (groupTracking == null) {
        break missingId;
      }

      id = ViewIds.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = ViewIds.guidelineCenter;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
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

      id = ViewIds.sdvItem;
      SimpleDraweeView sdvItem = ViewBindings.findChildViewById(rootView, id);
      if (sdvItem == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tvNameLabel;
      TextView tvNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLabel == null) {
        break missingId;
      }

      id = ViewIds.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = ViewIds.tvPriceLabel;
      TextView tvPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceLabel == null) {
        break missingId;
      }

      id = ViewIds.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = ViewIds.tvQuantityLabel;
      TextView tvQuantityLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantityLabel == null) {
        break missingId;
      }

      id = ViewIds.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = ViewIds.tvStatusLabel;
      TextView tvStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusLabel == null) {
        break missingId;
      }

      id = ViewIds.tvSubOrder;
      TextView tvSubOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvSubOrder == null) {
        break missingId;
      }

      id = ViewIds.tvSubOrderLabel;
      TextView tvSubOrderLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubOrderLabel == null) {
        break missingId;
      }

      id = ViewIds.tvTrackShipment;
      TextView tvTrackShipment = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackShipment == null) {
        break missingId;
      }

      id = ViewIds.tvTrackingId;
      TextView tvTrackingId = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackingId == null) {
        break missingId;
      }

      id = ViewIds.tvTrackingIdLabel;
      TextView tvTrackingIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackingIdLabel == null) {
        break missingId;
      }

      // Reached only when all twenty-three views were found. Thirteen arguments are TextViews and
      // five are Guidelines, so swapping two of the same type would compile and quietly bind views
      // to the wrong fields. Keep this order aligned with the constructor's parameters.
      return new RowProductInfoBinding((ConstraintLayout) rootView, btnPrint, btnShare, btnView,
          groupTracking, guidelineBottom, guidelineCenter, guidelineEnd, guidelineStart,
          guidelineTop, sdvItem, tvName, tvNameLabel, tvPrice, tvPriceLabel, tvQuantity,
          tvQuantityLabel, tvStatus, tvStatusLabel, tvSubOrder, tvSubOrderLabel, tvTrackShipment,
          tvTrackingId, tvTrackingIdLabel);
    }
    // getResourceName maps the integer id to its resource name, so the exception message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
