/*
 * Holds typed references to the fourteen child views of the dialog_traditional_product layout,
 * whose root is a LinearLayout. inflate builds the tree from Layout.dialog_traditional_product,
 * optionally adds it to a parent, then hands the root to bind. bind can also be called directly on
 * a tree that is already inflated. It resolves each child by its ViewIds constant in a fixed order
 * and stops at the first one absent, throwing a NullPointerException that names that id. So a
 * binding object exists only when every child was found, and its final fields are set once by the
 * private constructor.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class DialogTraditionalProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout although its id is btnAddToCart. findChildViewById is generic, so if the
   * layout declares another type, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout addToCart;

  @NonNull
  public final Button skip;

  /**
   * The guidelines only position other views, yet bind still requires them, so removing either
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView previous;

  /**
   * IndicatorView comes from the com.zhpan.indicator library and is found under
   * ViewIds.pagerIndicator, separately from previewPager.
   */
  @NonNull
  public final IndicatorView pagerIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView closeTraditional;

  @NonNull
  public final FrameLayout viewPagerContainer;

  /**
   * Bound from ViewIds.vpPreview. Its container is bound on its own as viewPagerContainer, so both
   * ids must stay in the layout.
   */
  @NonNull
  public final ViewPager2 previewPager;

  private DialogTraditionalProductBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addToCart, @NonNull Button skip, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ImageView next, @NonNull ImageView previous,
      @NonNull IndicatorView pagerIndicator, @NonNull Toolbar toolbar,
      @NonNull TextView itemDescription, @NonNull TextView itemPrice, @NonNull TextView itemTitle,
      @NonNull TextView closeTraditional, @NonNull FrameLayout viewPagerContainer,
      @NonNull ViewPager2 previewPager) {
    this.rootView = rootView;
    this.addToCart = addToCart;
    this.skip = skip;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.next = next;
    this.previous = previous;
    this.pagerIndicator = pagerIndicator;
    this.toolbar = toolbar;
    this.itemDescription = itemDescription;
    this.itemPrice = itemPrice;
    this.itemTitle = itemTitle;
    this.closeTraditional = closeTraditional;
    this.viewPagerContainer = viewPagerContainer;
    this.previewPager = previewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because a true flag leads to
   * parent.addView on it.
   */
  @NonNull
  public static DialogTraditionalProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.dialog_traditional_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for each id in the order written. That order decides which id the
   * exception names when several are missing. For example, with both btnSkip and tvItemTitle
   * absent, the message names btnSkip because the search stops there.
   */
  @NonNull
  public static DialogTraditionalProductBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // In this labeled block a failed lookup breaks out to the throw below it, while success
    // returns from inside. So code after the block runs only on failure.
    missingId: {
      id = ViewIds.btnAddToCart;
      LinearLayout addToCart = ViewBindings.findChildViewById(rootView, id);
      if (addToCart == null) {
        break missingId;
      }

      id = ViewIds.btnSkip;
      Button skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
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

      id = ViewIds.ivNext;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = ViewIds.ivPrevious;
      ImageView previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = ViewIds.pagerIndicator;
      IndicatorView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = ViewIds.tb;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tvItemDescription;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = ViewIds.tvItemPrice;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = ViewIds.tvItemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = ViewIds.txtCloseTraditional;
      TextView closeTraditional = ViewBindings.findChildViewById(rootView, id);
      if (closeTraditional == null) {
        break missingId;
      }

      id = ViewIds.viewPagerContainer;
      FrameLayout viewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerContainer == null) {
        break missingId;
      }

      id = ViewIds.vpPreview;
      ViewPager2 previewPager = ViewBindings.findChildViewById(rootView, id);
      if (previewPager == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all fourteen lookups succeed, so a root of
      // another type raises ClassCastException here rather than the missing-view exception.
      return new DialogTraditionalProductBinding((LinearLayout) rootView, addToCart, skip,
          guidelineEnd, guidelineStart, next, previous, pagerIndicator, toolbar, itemDescription,
          itemPrice, itemTitle, closeTraditional, viewPagerContainer, previewPager);
    }
    // id still holds the last value assigned, which is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
