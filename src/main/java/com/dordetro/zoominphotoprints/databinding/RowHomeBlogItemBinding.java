/*
 * Keeps typed references to a home screen row made of a RecyclerView plus a view-more text inside
 * a RelativeLayout, under a LinearLayout root. inflate creates the row and passes it to bind. bind
 * checks the three children in order and throws, naming the first one missing.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowHomeBlogItemBinding implements ViewBinding {
  /**
   * The row root is kept private and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView blogsList;

  /**
   * The container is held separately from viewMoreText, because the two are looked up under
   * different ids.
   */
  @NonNull
  public final RelativeLayout viewMoreContainer;

  @NonNull
  public final TextView viewMoreText;

  /**
   * The constructor is private, so instances exist only once all three lookups succeed.
   */
  private RowHomeBlogItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView blogsList, @NonNull RelativeLayout viewMoreContainer,
      @NonNull TextView viewMoreText) {
    this.rootView = rootView;
    this.blogsList = blogsList;
    this.viewMoreContainer = viewMoreContainer;
    this.viewMoreText = viewMoreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeBlogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters unless attachToParent is set, in which case
    // the root is added afterwards.
    View root = inflater.inflate(Layout.row_home_our_blog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeBlogItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // If rvblogs is absent, id keeps that value and the two later lookups are skipped.
      id = ViewIds.rvblogs;
      RecyclerView blogsList = ViewBindings.findChildViewById(rootView, id);
      if (blogsList == null) {
        break missingId;
      }

      id = ViewIds.tv_rtViewMore_container;
      RelativeLayout viewMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreContainer == null) {
        break missingId;
      }

      id = ViewIds.tvvewmore;
      TextView viewMoreText = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreText == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout for this cast to succeed.
      return new RowHomeBlogItemBinding((LinearLayout) rootView, blogsList, viewMoreContainer,
          viewMoreText);
    }
    // The message names the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
