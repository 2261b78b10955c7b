/*
 * Binds the fragment_planner layout, rooted at a ConstraintLayout, to its continue button, preview
 * layout and group, progress bar, scroll view, toolbar and notebooks pager. inflate creates the
 * tree and passes the root to bind. bind looks up each child by ViewIds in sequence and throws a
 * NullPointerException naming the first one it cannot find. The view under ViewIds.header is
 * wrapped in its own HeaderToolbarBinding before the later lookups continue.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class FragmentPlannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueButton;

  /**
   * Bound from ViewIds.clPreview. FragmentDedicationMessageBinding binds a similarly named layout
   * under a different id.
   */
  @NonNull
  public final ConstraintLayout previewLayout;

  @NonNull
  public final Group previewGroup;

  /**
   * This nested binding for the subtree under ViewIds.header is built by HeaderToolbarBinding.bind
   * during this class's bind.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView previewScroll;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The ViewPager2 is found under ViewIds.vpNotebooks and is checked last in bind.
   */
  @NonNull
  public final ViewPager2 notebooksPager;

  private FragmentPlannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueButton, @NonNull ConstraintLayout previewLayout,
      @NonNull Group previewGroup, @NonNull HeaderToolbarBinding header,
      @NonNull ProgressBar progressBar, @NonNull ScrollView previewScroll,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 notebooksPager) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.previewLayout = previewLayout;
    this.previewGroup = previewGroup;
    this.header = header;
    this.progressBar = progressBar;
    this.previewScroll = previewScroll;
    this.toolbar = toolbar;
    this.notebooksPager = notebooksPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.fragment_planner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is btnContinue, clPreview, groupPreview, header, progressBar, svPreview, tb,
   * vpNotebooks. The first null in that order is the id reported.
   */
  @NonNull
  public static FragmentPlannerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = ViewIds.btnContinue;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = ViewIds.clPreview;
      ConstraintLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = ViewIds.groupPreview;
      Group previewGroup = ViewBindings.findChildViewById(rootView, id);
      if (previewGroup == null) {
        break missingId;
      }

      id = ViewIds.header;
      // Kept as a plain View because only HeaderToolbarBinding needs its contents.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.svPreview;
      ScrollView previewScroll = ViewBindings.findChildViewById(rootView, id);
      if (previewScroll == null) {
        break missingId;
      }

      id = ViewIds.tb;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.vpNotebooks;
      ViewPager2 notebooksPager = ViewBindings.findChildViewById(rootView, id);
      if (notebooksPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after every child has been found.
      return new FragmentPlannerBinding((ConstraintLayout) rootView, continueButton, previewLayout,
          previewGroup, binding_header, progressBar, previewScroll, toolbar, notebooksPager);
    }
    // id holds the id whose lookup returned null when the block was left by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
