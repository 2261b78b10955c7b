/*
 * Gives a screen layout one object that holds each of its required views, so callers read fields
 * instead of searching the view tree repeatedly. An instance comes either from inflate, which
 * inflates Layout.fragment_bagtag and then binds it, or from bind on a root that was already
 * inflated. bind looks up every view ID in a fixed order and stops at the first one that is
 * absent, throwing an exception that names that ID, so a returned binding never has a null field.
 * The two included sub-layouts under ViewIds.header and ViewIds.llThemeSelection are wrapped in
 * their own binding objects rather than stored as plain views.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class BagtagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ConstraintLayout constraintFrame;

  @NonNull
  public final ConstraintLayout constraintPreview;

  @NonNull
  public final ConstraintLayout constraintPreviewBack;

  @NonNull
  public final ConstraintLayout constraintPreviewFront;

  /**
   * A ConstraintLayout Group, so one visibility change on it applies to every view the group
   * references instead of to each view separately.
   */
  @NonNull
  public final Group groupPreview;

  /**
   * Nested binding for the included header layout, built by passing the view found under
   * ViewIds.header to HeaderToolbarBinding.bind.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  /**
   * Nested binding for the included theme list, built the same way as header from the view under
   * ViewIds.llThemeSelection.
   */
  @NonNull
  public final ThemesListBinding llThemeSelection;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SimpleDraweeView sdvBgBack;

  @NonNull
  public final SimpleDraweeView sdvBgFront;

  @NonNull
  public final ScrollView svPreview;

  @NonNull
  public final Toolbar tb;

  @NonNull
  public final TextView tvBackCover;

  @NonNull
  public final TextView tvFrontCover;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null before calling this.
   */
  private BagtagBinding(@NonNull RelativeLayout rootView, @NonNull Button btnContinue,
      @NonNull ConstraintLayout constraintFrame, @NonNull ConstraintLayout constraintPreview,
      @NonNull ConstraintLayout constraintPreviewBack,
      @NonNull ConstraintLayout constraintPreviewFront, @NonNull Group groupPreview,
      @NonNull HeaderToolbarBinding header, @NonNull ThemesListBinding llThemeSelection,
      @NonNull ProgressBar progressBar, @NonNull SimpleDraweeView sdvBgBack,
      @NonNull SimpleDraweeView sdvBgFront, @NonNull ScrollView svPreview, @NonNull Toolbar tb,
      @NonNull TextView tvBackCover, @NonNull TextView tvFrontCover) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.constraintFrame = constraintFrame;
    this.constraintPreview = constraintPreview;
    this.constraintPreviewBack = constraintPreviewBack;
    this.constraintPreviewFront = constraintPreviewFront;
    this.groupPreview = groupPreview;
    this.header = header;
    this.llThemeSelection = llThemeSelection;
    this.progressBar = progressBar;
    this.sdvBgBack = sdvBgBack;
    this.sdvBgFront = sdvBgFront;
    this.svPreview = svPreview;
    this.tb = tb;
    this.tvBackCover = tvBackCover;
    this.tvFrontCover = tvFrontCover;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BagtagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach set to false, so the root is bound the same way whether or not
    // the caller asked to attach; passing parent still lets the inflater give the root layout
    // parameters that match that parent.
    View root = inflater.inflate(Layout.fragment_bagtag, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; a null parent with true fails on this
      // call before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BagtagBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // just failed.
    int id;
    // Each step sets id before its lookup and breaks out of this block on null; only when all
    // sixteen views are found does control reach the return at its end.
    missingId: {
      id = ViewIds.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = ViewIds.constraintFrame;
      ConstraintLayout constraintFrame = ViewBindings.findChildViewById(rootView, id);
      if (constraintFrame == null) {
        break missingId;
      }

      id = ViewIds.constraintPreview;
      ConstraintLayout constraintPreview = ViewBindings.findChildViewById(rootView, id);
      if (constraintPreview == null) {
        break missingId;
      }

      id = ViewIds.constraintPreviewBack;
      ConstraintLayout constraintPreviewBack = ViewBindings.findChildViewById(rootView, id);
      if (constraintPreviewBack == null) {
        break missingId;
      }

      id = ViewIds.constraintPreviewFront;
      ConstraintLayout constraintPreviewFront = ViewBindings.findChildViewById(rootView, id);
      if (constraintPreviewFront == null) {
        break missingId;
      }

      id = ViewIds.groupPreview;
      Group groupPreview = ViewBindings.findChildViewById(rootView, id);
      if (groupPreview == null) {
        break missingId;
      }

      id = ViewIds.header;
      // The include is first found as a plain View and only then handed to
      // HeaderToolbarBinding.bind, so the header field holds the nested binding object, not the
      // raw view.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      id = ViewIds.llThemeSelection;
      View llThemeSelection = ViewBindings.findChildViewById(rootView, id);
      if (llThemeSelection == null) {
        break missingId;
      }
      ThemesListBinding binding_llThemeSelection = ThemesListBinding.bind(llThemeSelection);

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.sdvBgBack;
      SimpleDraweeView sdvBgBack = ViewBindings.findChildViewById(rootView, id);
      if (sdvBgBack == null) {
        break missingId;
      }

      id = ViewIds.sdvBgFront;
      SimpleDraweeView sdvBgFront = ViewBindings.findChildViewById(rootView, id);
      if (sdvBgFront == null) {
        break missingId;
      }

      id = ViewIds.svPreview;
      ScrollView svPreview = ViewBindings.findChildViewById(rootView, id);
      if (svPreview == null) {
        break missingId;
      }

      id = ViewIds.tb;
      Toolbar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = ViewIds.tvBackCover;
      TextView tvBackCover = ViewBindings.findChildViewById(rootView, id);
      if (tvBackCover == null) {
        break missingId;
      }

      id = ViewIds.tvFrontCover;
      TextView tvFrontCover = ViewBindings.findChildViewById(rootView, id);
      if (tvFrontCover == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException here, even though every lookup above succeeded.
      return new BagtagBinding((RelativeLayout) rootView, btnContinue, constraintFrame,
          constraintPreview, constraintPreviewBack, constraintPreviewFront, groupPreview,
          binding_header, binding_llThemeSelection, progressBar, sdvBgBack, sdvBgFront, svPreview,
          tb, tvBackCover, tvFrontCover);
    }
    // Reached only through a break. The integer ID is turned into its resource name for the
    // message, and since lookups run in a fixed order, if both tvBackCover and tvFrontCover are
    // absent only tvBackCover is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the non-null contract of bind, so callers never
    // check the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
