/*
 * Binds the fragment_theme_finder layout, a RelativeLayout root holding a nested header binding, a
 * ProgressBar, a fast-scroll RecyclerView with its RelativeLayout container, a ShimmerFrameLayout,
 * a Spinner and three TextViews. bind first finds the header view and wraps it with
 * HeaderToolbarBinding.bind, then resolves the remaining eight children in order. inflate creates
 * the tree and delegates to bind, so a single call yields both this binding and the header's.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.dordetro.zoominphotoprints.R;

public final class FragmentThemeFinderBinding implements ViewBinding {

  private final RelativeLayout root;

  /**
   * Holds the result of HeaderToolbarBinding.bind applied to the view with id header, so that
   * element's contents are reached through this object.
   */
  public final HeaderToolbarBinding header;

  public final ProgressBar progressBarTheme;

  public final FastScrollRecyclerView rvThemeFinderList;

  public final RelativeLayout rvThemeFinderListContainer;

  public final ShimmerFrameLayout shimmerViewContainer;

  public final Spinner spinnerSortBy;

  public final TextView tvThemeFinderList;

  public final TextView txtThemeFinderDesc;

  public final TextView txtThemeFinderFilter;

  private FragmentThemeFinderBinding(RelativeLayout root, HeaderToolbarBinding header,
      ProgressBar progressBarTheme, FastScrollRecyclerView rvThemeFinderList,
      RelativeLayout rvThemeFinderListContainer, ShimmerFrameLayout shimmerViewContainer,
      Spinner spinnerSortBy, TextView tvThemeFinderList, TextView txtThemeFinderDesc,
      TextView txtThemeFinderFilter) {
    this.root = root;
    this.header = header;
    this.progressBarTheme = progressBarTheme;
    this.rvThemeFinderList = rvThemeFinderList;
    this.rvThemeFinderListContainer = rvThemeFinderListContainer;
    this.shimmerViewContainer = shimmerViewContainer;
    this.spinnerSortBy = spinnerSortBy;
    this.tvThemeFinderList = tvThemeFinderList;
    this.txtThemeFinderDesc = txtThemeFinderDesc;
    this.txtThemeFinderFilter = txtThemeFinderFilter;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static FragmentThemeFinderBinding bind(View rootView) {
    // Kept apart from the typed locals because the header view is only needed long enough to pass
    // it to the nested bind.
    View requiredView;
    int id;
    missingId: {
      id = R.id.header;
      requiredView = ViewBindings.findChildViewById(rootView, id);
      if (requiredView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so if it throws, that exception leaves
      // this method directly and the missingId path below is not used.
      HeaderToolbarBinding header = HeaderToolbarBinding.bind(requiredView);
      id = R.id.progressBarTheme;
      ProgressBar progressBarTheme = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTheme == null) {
        break missingId;
      }

      id = R.id.rvThemeFinderList;
      FastScrollRecyclerView rvThemeFinderList = ViewBindings.findChildViewById(rootView, id);
      if (rvThemeFinderList == null) {
        break missingId;
      }

      id = R.id.rvThemeFinderListContainer;
      RelativeLayout rvThemeFinderListContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvThemeFinderListContainer == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.spinnerSortBy;
      Spinner spinnerSortBy = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSortBy == null) {
        break missingId;
      }

      id = R.id.tvThemeFinderList;
      TextView tvThemeFinderList = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeFinderList == null) {
        break missingId;
      }

      id = R.id.txtThemeFinderDesc;
      TextView txtThemeFinderDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtThemeFinderDesc == null) {
        break missingId;
      }

      id = R.id.txtThemeFinderFilter;
      TextView txtThemeFinderFilter = ViewBindings.findChildViewById(rootView, id);
      if (txtThemeFinderFilter == null) {
        break missingId;
      }

      return new FragmentThemeFinderBinding((RelativeLayout) rootView, header, progressBarTheme,
          rvThemeFinderList, rvThemeFinderListContainer, shimmerViewContainer, spinnerSortBy,
          tvThemeFinderList, txtThemeFinderDesc, txtThemeFinderFilter);
    }
    // Reached for a null from any of the nine lookups in this method, including the header lookup;
    // id holds the one that failed, e.g. com.dordetro.zoominphotoprints:id/spinnerSortBy.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
        .getResourceName(id)));
  }

  /**
   * Inflation does not attach to parent; when attachToParent is true the root is added afterwards
   * via addView, which requires a non-null parent, and bind then resolves the header and the other
   * views.
   */
  public static FragmentThemeFinderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_theme_finder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
