/*
 * Binds the fragment_product_review_list layout: an app logo image, a menu image and a reviews
 * list under a LinearLayout root. inflate builds the layout and forwards its root to bind. bind
 * looks up the three views in order and returns them wrapped with the root, or throws naming the
 * first id it cannot find.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class ProductReviewListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final ImageView ivMenuSelect;

  @NonNull
  public final RecyclerView rvProductReviews;

  private ProductReviewListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAppLogo,
      @NonNull ImageView ivMenuSelect, @NonNull RecyclerView rvProductReviews) {
    this.rootView = rootView;
    this.ivAppLogo = ivAppLogo;
    this.ivMenuSelect = ivMenuSelect;
    this.rvProductReviews = rvProductReviews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductReviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent shape the layout params. addView then attaches by
    // hand when asked, which fails on a null parent.
    View root = inflater.inflate(R.layout.fragment_product_review_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductReviewListBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // ivMenuSelect comes from iv_menuselect and rvProductReviews from rvProductReviewList, so the
    // field names do not match the ids one to one.
    missingId: {
      id = R.id.ivAppLogo;
      ImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.iv_menuselect;
      ImageView ivMenuSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSelect == null) {
        break missingId;
      }

      id = R.id.rvProductReviewList;
      RecyclerView rvProductReviews = ViewBindings.findChildViewById(rootView, id);
      if (rvProductReviews == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails this cast with ClassCastException.
      return new ProductReviewListBinding((LinearLayout) rootView, ivAppLogo, ivMenuSelect,
          rvProductReviews);
    }
    // id holds whichever of the three ids failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
