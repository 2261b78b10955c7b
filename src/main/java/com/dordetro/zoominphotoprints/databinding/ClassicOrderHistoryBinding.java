/*
 * Binds the views of fragment_classic_order_history: an included header, a RecyclerView, a
 * SwipeRefreshLayout and a TextView under a LinearLayout root. inflate builds the tree and calls
 * bind. bind looks up each child in a fixed order and wraps the header view in its own
 * HeaderToolbarBinding before constructing this one. Callers reach the header's inner views
 * through that nested binding rather than through fields here.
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

public final class ClassicOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final RecyclerView orderHistoryList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNoDataFound;

  private ClassicOrderHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderToolbarBinding header, @NonNull RecyclerView orderHistoryList,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvNoDataFound) {
    this.rootView = rootView;
    this.header = header;
    this.orderHistoryList = orderHistoryList;
    this.swipeRefresh = swipeRefresh;
    this.tvNoDataFound = tvNoDataFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassicOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached afterwards only if asked, so parent may be null
    // unless attachToParent is true.
    View root = inflater.inflate(Layout.fragment_classic_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassicOrderHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is found as a plain View and handed to HeaderToolbarBinding.bind. Whatever that
      // call checks therefore runs before the list, refresh and empty-text lookups below.
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      // The RecyclerView stored as orderHistoryList is looked up under ViewIds.rvOrderHistory; the
      // field name and the id differ.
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

      id = ViewIds.tvNoDataFound;
      TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      return new ClassicOrderHistoryBinding((LinearLayout) rootView, binding_header,
          orderHistoryList, swipeRefresh, tvNoDataFound);
    }
    // Reached only by a break; id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
