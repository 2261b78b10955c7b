/*
 * Binds Layout.fragment_new_order_history to typed references for its back and filter icons, a
 * RecyclerView inside a SwipeRefreshLayout id, a CardView, and two text views. inflate loads the
 * layout unattached, adds it to the parent only when asked, and passes the root to bind. bind
 * resolves each child in declaration order and aborts at the first absent id with a
 * NullPointerException. On success the private constructor fills public final fields, and getRoot
 * returns the LinearLayout root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class NewOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final RecyclerView rvOrderHistory;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Typed CardView despite its tv prefix, so TextView methods such as setText are not available on
   * it without reaching into its children.
   */
  @NonNull
  public final CardView tvClassicOrderHistory;

  @NonNull
  public final TextView tvNoDataFound;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller, and it passes the views in the field order.
   */
  private NewOrderHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivFilter, @NonNull RecyclerView rvOrderHistory,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull CardView tvClassicOrderHistory,
      @NonNull TextView tvNoDataFound, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFilter = ivFilter;
    this.rvOrderHistory = rvOrderHistory;
    this.swipeRefresh = swipeRefresh;
    this.tvClassicOrderHistory = tvClassicOrderHistory;
    this.tvNoDataFound = tvNoDataFound;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewOrderHistoryBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be reported by name.
    int id;
    missingId: {
      // The field ivBack is filled from ViewIds.ivBack1, not an id named ivBack, and ivFilter and
      // tvTitle likewise use ids ending in 1. Error messages therefore name ivBack1, ivFilter1 or
      // tvTitle1.
      id = ViewIds.ivBack1;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.ivFilter1;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = ViewIds.rvOrderHistory;
      // Assigning to a RecyclerView inserts a cast, so a view that has this id but another class
      // throws ClassCastException rather than breaking out.
      RecyclerView rvOrderHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderHistory == null) {
        break missingId;
      }

      id = ViewIds.swipeRefresh;
      // swipeRefresh and rvOrderHistory are found independently; bind does not check that one
      // contains the other.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ViewIds.tvClassicOrderHistory;
      CardView tvClassicOrderHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClassicOrderHistory == null) {
        break missingId;
      }

      // tvNoDataFound is required as well, so the layout must contain it even when data is
      // present.
      id = ViewIds.tvNoDataFound;
      TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      id = ViewIds.tvTitle1;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root class throws ClassCastException even when
      // all seven children were found.
      return new NewOrderHistoryBinding((LinearLayout) rootView, ivBack, ivFilter, rvOrderHistory,
          swipeRefresh, tvClassicOrderHistory, tvNoDataFound, tvTitle);
    }
    // For example, a layout that lacks the back icon reaches here with id = ViewIds.ivBack1, and
    // the message ends in id/ivBack1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NewOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that root is this layout's own top view; parent only
    // contributes layout params.
    View root = inflater.inflate(Layout.fragment_new_order_history, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }
}
