/*
 * Binds the review layout Layout.product_detail_review_screen, holding a date text, a rating bar,
 * name and review text views and three LinearLayout containers. inflate creates the tree and hands
 * it to bind, and bind also accepts a root inflated elsewhere. bind checks seven IDs in a fixed
 * order and throws on the first missing one, so a returned binding has every field set.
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

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class ProductDetailReviewBinding2 implements ViewBinding {
  /**
   * Root, returned by getRoot as a RelativeLayout.
   */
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

  /**
   * Found under ViewIds.tv_review_text, so its field name and ID name are spelled differently; the
   * lookup in bind must follow any rename of the ID.
   */
  @NonNull
  public final TextView tvReviewText;

  @NonNull
  public final LinearLayout view;

  @NonNull
  public final LinearLayout view1;

  /**
   * Private; only bind calls it, after confirming none of the seven views is null.
   */
  private ProductDetailReviewBinding2(@NonNull RelativeLayout rootView, @NonNull TextView datetv,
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

  @NonNull
  public static ProductDetailReviewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so attaching and binding follow one path; parent, if given,
    // supplies layout parameters for the root.
    View root = inflater.inflate(Layout.product_detail_review_screen, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailReviewBinding2 bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still holding the ID that failed; falling
    // through to the return means all views were found.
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

      // The only lookup whose ID name uses underscores; the local and field use tvReviewText.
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

      // Cast assumes a RelativeLayout root; another root type throws ClassCastException.
      return new ProductDetailReviewBinding2((RelativeLayout) rootView, datetv, parentLayout,
          ratingBar, tvName, tvReviewText, view, view1);
    }
    // Only reached after a break; because lookups go in order, if both view and view1 are missing,
    // view is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
