/*
 * Binds fragment_order_history: a LinearLayout root with an included header, a RecyclerView, a
 * SwipeRefreshLayout and two TextViews. Its shape matches ClassicOrderHistoryBinding plus
 * tvClassicOrderHistory, and it uses the same ids for the header, list, refresh and empty-text
 * views. inflate creates the tree and calls bind. bind resolves the children in order, wraps the
 * header in a HeaderToolbarBinding, and builds the binding only when every lookup succeeded.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class OrderHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final RecyclerView orderHistoryList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvClassicOrderHistory;

  @NonNull
  public final TextView tvNoDataFound;

  private OrderHistoryBinding(@NonNull LinearLayout rootView, @NonNull HeaderToolbarBinding header,
      @NonNull RecyclerView orderHistoryList, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvClassicOrderHistory, @NonNull TextView tvNoDataFound) {
    this.rootView = rootView;
    this.header = header;
    this.orderHistoryList = orderHistoryList;
    this.swipeRefresh = swipeRefresh;
    this.tvClassicOrderHistory = tvClassicOrderHistory;
    this.tvNoDataFound = tvNoDataFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the inflater returns this layout's root; addView attaches it only on
    // request, which requires a non-null parent.
    View root = inflater.inflate(Layout.fragment_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Checks on the header's children are left to HeaderToolbarBinding.bind. Whatever it checks
      // runs before the remaining lookups below.
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      id = ViewIds.rvOrderHistory;
      RecyclerView orderHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryList == null) {
        break missingId;
      }

      id = ViewIds.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // tvClassicOrderHistory is checked after swipeRefresh. If both it and tvNoDataFound were
      // absent, the error would name tvClassicOrderHistory, because the break happens at the first
      // null.
      id = ViewIds.tvClassicOrderHistory;
      TextView tvClassicOrderHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClassicOrderHistory == null) {
        break missingId;
      }

      id = ViewIds.tvNoDataFound;
      TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      return new OrderHistoryBinding((LinearLayout) rootView, binding_header, orderHistoryList,
          swipeRefresh, tvClassicOrderHistory, tvNoDataFound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
