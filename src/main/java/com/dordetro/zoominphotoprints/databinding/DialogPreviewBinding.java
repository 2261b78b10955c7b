/*
 * Binds the dialog_preview layout, a LinearLayout containing a ViewPager2 for paging previews,
 * previous, next and close ImageViews, an IndicatorView, two guidelines, a start LinearLayout and
 * two TextViews. inflate creates the tree detached from parent, optionally attaches it, then calls
 * bind. bind looks up all ten children in a fixed order and either returns a binding holding every
 * one of them or throws. Callers keep the binding and read its public final fields instead of
 * calling findViewById.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;
import com.dordetro.zoominphotoprints.R;

public final class DialogPreviewBinding implements ViewBinding {

  private final LinearLayout root;

  public final Guideline guidelineEnd;

  public final Guideline guidelineStart;

  public final ImageView ivClose;

  public final ImageView ivNext;

  public final ImageView ivPrevious;

  public final LinearLayout llStart;

  public final IndicatorView pagerIndicator;

  public final TextView tvName;

  public final TextView tvStart;

  public final ViewPager2 vpPreview;

  private DialogPreviewBinding(LinearLayout root, Guideline guidelineEnd, Guideline guidelineStart,
      ImageView ivClose, ImageView ivNext, ImageView ivPrevious, LinearLayout llStart,
      IndicatorView pagerIndicator, TextView tvName, TextView tvStart, ViewPager2 vpPreview) {
    this.root = root;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivClose = ivClose;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.llStart = llStart;
    this.pagerIndicator = pagerIndicator;
    this.tvName = tvName;
    this.tvStart = tvStart;
    this.vpPreview = vpPreview;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Each lookup goes through ViewBindings.findChildViewById, which searches the descendants of
   * rootView, not rootView itself; a null result breaks out of the labeled block with id still set
   * to the resource being sought.
   */
  public static DialogPreviewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPrevious;
      ImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.llStart;
      LinearLayout llStart = ViewBindings.findChildViewById(rootView, id);
      if (llStart == null) {
        break missingId;
      }

      id = R.id.pagerIndicator;
      IndicatorView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.vpPreview;
      ViewPager2 vpPreview = ViewBindings.findChildViewById(rootView, id);
      if (vpPreview == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root cast assumes the layout's top
      // element is a LinearLayout.
      return new DialogPreviewBinding((LinearLayout) rootView, guidelineEnd, guidelineStart, ivClose,
          ivNext, ivPrevious, llStart, pagerIndicator, tvName, tvStart, vpPreview);
    }
    // Because lookups stop at the first null, a layout lacking both ivNext and tvName reports only
    // ivNext, the earlier one in this order.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
        .getResourceName(id)));
  }

  /**
   * The view is inflated with attachToParent false so the parent only supplies layout parameters;
   * attaching is done by addView instead, which needs a non-null parent whenever attachToParent is
   * true.
   */
  public static DialogPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
