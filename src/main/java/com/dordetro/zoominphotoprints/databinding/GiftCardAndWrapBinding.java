/*
 * Collects the views of Layout.fragment_gift_card_and_wrap into one holder whose public final
 * fields point straight at them, so callers skip repeated lookups. inflate builds the tree,
 * optionally adds it to a parent, and passes it to bind. bind looks up each required id in a fixed
 * order under the root, and either calls the private constructor with all of them or stops at the
 * first absent id and throws. The header child is wrapped in its own HeaderToolbarBinding before
 * it is stored. After construction nothing changes: every field is final and no method mutates
 * state.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class GiftCardAndWrapBinding implements ViewBinding {
  /**
   * Top of the tree handed to bind, cast to LinearLayout; kept private and reached through
   * getRoot, which the ViewBinding interface requires.
   */
  private final LinearLayout root;

  public final Button btnAddToCart;

  public final Button btnCheckout;

  public final TextView btnSkip;

  public final Button btnUpdate;

  public final ConstraintLayout constraintFrame;

  public final ConstraintLayout constraintPreview;

  public final FrameLayout flProductDetails;

  /**
   * Stored as a nested binding rather than a raw View, so the header's inner views are reached
   * through HeaderToolbarBinding instead of through fields on this class.
   */
  public final HeaderToolbarBinding header;

  public final LinearLayout llContent;

  public final LinearLayout llDownArrow;

  public final LinearLayout llOrderStatus;

  public final LinearLayout llUpArrow;

  public final LinearLayout llBottom;

  public final LinearLayout llDown;

  public final ProgressBar progressBar;

  public final RecyclerView rvCartSummaryItems;

  public final RecyclerView rvOrderStatus;

  public final RecyclerView rvTheme;

  public final SimpleDraweeView sdvBg;

  public final NestedScrollView svPreview;

  public final LinearLayout tb;

  public final LinearLayout tbCheckout;

  public final TextView tvDescription;

  public final TextView tvLrfAction;

  public final TextView tvPrice;

  public final TextView tvTotal;

  public final TextView tvTotalLabel;

  /**
   * Private, so instances come only from bind or inflate; bind checks each looked-up view against
   * null before calling it, and every argument is stored as given.
   */
  private GiftCardAndWrapBinding(LinearLayout root, Button btnAddToCart, Button btnCheckout,
      TextView btnSkip, Button btnUpdate, ConstraintLayout constraintFrame,
      ConstraintLayout constraintPreview, FrameLayout flProductDetails, HeaderToolbarBinding header,
      LinearLayout llContent, LinearLayout llDownArrow, LinearLayout llOrderStatus,
      LinearLayout llUpArrow, LinearLayout llBottom, LinearLayout llDown, ProgressBar progressBar,
      RecyclerView rvCartSummaryItems, RecyclerView rvOrderStatus, RecyclerView rvTheme,
      SimpleDraweeView sdvBg, NestedScrollView svPreview, LinearLayout tb, LinearLayout tbCheckout,
      TextView tvDescription, TextView tvLrfAction, TextView tvPrice, TextView tvTotal,
      TextView tvTotalLabel) {
    this.root = root;
    this.btnAddToCart = btnAddToCart;
    this.btnCheckout = btnCheckout;
    this.btnSkip = btnSkip;
    this.btnUpdate = btnUpdate;
    this.constraintFrame = constraintFrame;
    this.constraintPreview = constraintPreview;
    this.flProductDetails = flProductDetails;
    this.header = header;
    this.llContent = llContent;
    this.llDownArrow = llDownArrow;
    this.llOrderStatus = llOrderStatus;
    this.llUpArrow = llUpArrow;
    this.llBottom = llBottom;
    this.llDown = llDown;
    this.progressBar = progressBar;
    this.rvCartSummaryItems = rvCartSummaryItems;
    this.rvOrderStatus = rvOrderStatus;
    this.rvTheme = rvTheme;
    this.sdvBg = sdvBg;
    this.svPreview = svPreview;
    this.tb = tb;
    this.tbCheckout = tbCheckout;
    this.tvDescription = tvDescription;
    this.tvLrfAction = tvLrfAction;
    this.tvPrice = tvPrice;
    this.tvTotal = tvTotal;
    this.tvTotalLabel = tvTotalLabel;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The parent goes to the inflater with attachToRoot false, only so it can build layout params
   * that suit that parent. Attaching is then done by addView, so parent must be non-null whenever
   * attachToParent is true, while a null parent with false is passed through to the inflater.
   */
  public static GiftCardAndWrapBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(Layout.fragment_gift_card_and_wrap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose descendants carry every id below. The first absent one,
   * in the order the lookups appear, ends the search and is reported, even if later ids are
   * missing too.
   */
  public static GiftCardAndWrapBinding bind(View rootView) {
    // Declared outside the labelled block and overwritten before each lookup, so after a break it
    // still holds the id that failed.
    int id;
    // Every successful path returns from inside this block, so the lines after it run only when
    // one of the break statements fires.
    missingId: {
      id = ViewIds.btnAddToCart;
      // ViewBindings.findChildViewById searches the subtrees of rootView's children, not rootView
      // itself, and yields null when no match exists; id is set on the line above first so a null
      // here reports this id.
      Button btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = ViewIds.btnCheckout;
      Button btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }

      id = ViewIds.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = ViewIds.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = ViewIds.constraintFrame;
      ConstraintLayout constraintFrame = ViewBindings.findChildViewById(rootView, id);
      if (constraintFrame == null) {
        break missingId;
      }

      id = ViewIds.constraintPreview;
      ConstraintLayout constraintPreview = ViewBindings.findChildViewById(rootView, id);
      if (constraintPreview == null) {
        break missingId;
      }

      id = ViewIds.flProductDetails;
      FrameLayout flProductDetails = ViewBindings.findChildViewById(rootView, id);
      if (flProductDetails == null) {
        break missingId;
      }

      id = ViewIds.header;
      // Looked up as a plain View so a missing header is reported by this method's own exception;
      // only a found header is passed to HeaderToolbarBinding.bind on the next step.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderToolbarBinding headerBinding = HeaderToolbarBinding.bind(header);

      id = ViewIds.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // Several resource names differ from their field names (ll_down_arrow for llDownArrow,
      // llbottom for llBottom, tvLRFAction for tvLrfAction); the error message uses the resource
      // form.
      id = ViewIds.ll_down_arrow;
      LinearLayout llDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (llDownArrow == null) {
        break missingId;
      }

      id = ViewIds.ll_order_status;
      LinearLayout llOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (llOrderStatus == null) {
        break missingId;
      }

      id = ViewIds.ll_up_arrow;
      LinearLayout llUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (llUpArrow == null) {
        break missingId;
      }

      id = ViewIds.llbottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = ViewIds.lldown;
      LinearLayout llDown = ViewBindings.findChildViewById(rootView, id);
      if (llDown == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.rvCartSummaryItems;
      RecyclerView rvCartSummaryItems = ViewBindings.findChildViewById(rootView, id);
      if (rvCartSummaryItems == null) {
        break missingId;
      }

      id = ViewIds.rv_orderstatus;
      RecyclerView rvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderStatus == null) {
        break missingId;
      }

      id = ViewIds.rvTheme;
      RecyclerView rvTheme = ViewBindings.findChildViewById(rootView, id);
      if (rvTheme == null) {
        break missingId;
      }

      id = ViewIds.sdvBg;
      SimpleDraweeView sdvBg = ViewBindings.findChildViewById(rootView, id);
      if (sdvBg == null) {
        break missingId;
      }

      id = ViewIds.svPreview;
      NestedScrollView svPreview = ViewBindings.findChildViewById(rootView, id);
      if (svPreview == null) {
        break missingId;
      }

      id = ViewIds.tb;
      LinearLayout tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = ViewIds.tbCheckout;
      LinearLayout tbCheckout = ViewBindings.findChildViewById(rootView, id);
      if (tbCheckout == null) {
        break missingId;
      }

      id = ViewIds.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = ViewIds.tvLRFAction;
      TextView tvLrfAction = ViewBindings.findChildViewById(rootView, id);
      if (tvLrfAction == null) {
        break missingId;
      }

      id = ViewIds.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = ViewIds.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = ViewIds.tvTotalLabel;
      TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every lookup has succeeded, so a root of another
      // type fails here with ClassCastException rather than the missing-view error.
      return new GiftCardAndWrapBinding((LinearLayout) rootView, btnAddToCart, btnCheckout, btnSkip,
          btnUpdate, constraintFrame, constraintPreview, flProductDetails, headerBinding, llContent,
          llDownArrow, llOrderStatus, llUpArrow, llBottom, llDown, progressBar, rvCartSummaryItems,
          rvOrderStatus, rvTheme, sdvBg, svPreview, tb, tbCheckout, tvDescription, tvLrfAction,
          tvPrice, tvTotal, tvTotalLabel);
    }
    // getResourceName turns the numeric id into its package:type/entry name and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // If both tvPrice and tvTotal were absent, only tvPrice would be named, because its lookup
    // comes first and breaks out before tvTotal is tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
