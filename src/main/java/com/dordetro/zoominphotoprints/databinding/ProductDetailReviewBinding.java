/*
 * Gives typed access to the views of the product_detail_review_list layout: a RelativeLayout root
 * with text views, a RatingBar and several LinearLayouts. inflate creates the tree and passes its
 * root to bind. bind looks up each id in a fixed order and either builds an instance whose final
 * fields never change or throws naming the first id it could not find.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.ViewIds;
import com.dordetro.zoominphotoprints.Layout;

public final class ProductDetailReviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView datetv;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReviewText;

  @NonNull
  public final LinearLayout view;

  @NonNull
  public final LinearLayout view1;

  private ProductDetailReviewBinding(@NonNull RelativeLayout rootView, @NonNull TextView datetv,
      @NonNull LinearLayout parentLayout, @NonNull RatingBar ratingBar, @NonNull TextView tvName,
      @NonNull TextView tvReviewText, @NonNull LinearLayout view, @NonNull LinearLayout view1) {
    this.rootView = rootView;
    this.datetv = datetv;
    this.parentLayout = parentLayout;
    this.ratingBar = ratingBar;
    this.tvName = tvName;
    this.tvReviewText = tvReviewText;
    this.view = view;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the returned view is the layout's own root rather than the
   * parent, then attaches it by hand; passing true needs a non-null parent.
   */
  @NonNull
  public static ProductDetailReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.product_detail_review_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    // A null at any step breaks out here with id set to that step's id; for example, a missing
    // ratingBar skips the tvName and later checks, and the error names ratingBar.
    missingId: {
      id = ViewIds.datetv;
      TextView datetv = ViewBindings.findChildViewById(rootView, id);
      if (datetv == null) {
        break missingId;
      }

      id = ViewIds.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = ViewIds.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tv_review_text;
      TextView tvReviewText = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewText == null) {
        break missingId;
      }

      id = ViewIds.view;
      LinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = ViewIds.view1;
      LinearLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type ends in
      // ClassCastException here.
      return new ProductDetailReviewBinding((RelativeLayout) rootView, datetv, parentLayout,
          ratingBar, tvName, tvReviewText, view, view1);
    }
    // Reached only through a break, so id is the first lookup that returned null, and
    // getResourceName makes it readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
