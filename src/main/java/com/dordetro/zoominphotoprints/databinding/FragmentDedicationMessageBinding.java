/*
 * Binds the fragment_dedication_message layout, rooted at a ConstraintLayout, to typed fields for
 * its button, layouts, group, list, image, scroll view and toolbar. inflate builds the tree and
 * delegates to bind. bind looks each child up by its ViewIds constant in order and throws a
 * NullPointerException naming the first missing id. The child under ViewIds.header is not stored
 * as a raw view: bind wraps it in a HeaderToolbarBinding, so that nested binding is built as part
 * of this one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class FragmentDedicationMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ConstraintLayout constraintFrame;

  @NonNull
  public final ConstraintLayout constraintPreview;

  /**
   * A ConstraintLayout Group is stored like any other view and found under ViewIds.groupPreview.
   */
  @NonNull
  public final Group previewGroup;

  /**
   * This is a nested binding for the subtree under ViewIds.header; views inside it are reached
   * through this object.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView themeList;

  /**
   * This Fresco image view is found under ViewIds.sdvBg.
   */
  @NonNull
  public final SimpleDraweeView background;

  @NonNull
  public final ScrollView previewScroll;

  @NonNull
  public final Toolbar toolbar;

  private FragmentDedicationMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueButton, @NonNull ConstraintLayout constraintFrame,
      @NonNull ConstraintLayout constraintPreview, @NonNull Group previewGroup,
      @NonNull HeaderToolbarBinding header, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView themeList, @NonNull SimpleDraweeView background,
      @NonNull ScrollView previewScroll, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.constraintFrame = constraintFrame;
    this.constraintPreview = constraintPreview;
    this.previewGroup = previewGroup;
    this.header = header;
    this.progressBar = progressBar;
    this.themeList = themeList;
    this.background = background;
    this.previewScroll = previewScroll;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDedicationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the ConstraintLayout root itself, which bind
    // later casts; adding to the parent is done by hand afterwards.
    View root = inflater.inflate(Layout.fragment_dedication_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDedicationMessageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = ViewIds.btnContinue;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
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

      id = ViewIds.groupPreview;
      Group previewGroup = ViewBindings.findChildViewById(rootView, id);
      if (previewGroup == null) {
        break missingId;
      }

      id = ViewIds.header;
      // Fetched as a plain View because it serves only as the root handed to
      // HeaderToolbarBinding.bind; its concrete type is not needed here.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs at this point in the sequence, before progressBar and the later
      // children are checked, so its outcome comes ahead of theirs.
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.rvTheme;
      RecyclerView themeList = ViewBindings.findChildViewById(rootView, id);
      if (themeList == null) {
        break missingId;
      }

      id = ViewIds.sdvBg;
      SimpleDraweeView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.svPreview;
      ScrollView previewScroll = ViewBindings.findChildViewById(rootView, id);
      if (previewScroll == null) {
        break missingId;
      }

      // ViewIds.tb is searched from rootView. If more than one descendant carries it, the lookup
      // returns the first one found.
      id = ViewIds.tb;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The constructor stores binding_header, the nested binding, in the header field, not the
      // raw header view.
      return new FragmentDedicationMessageBinding((ConstraintLayout) rootView, continueButton,
          constraintFrame, constraintPreview, previewGroup, binding_header, progressBar, themeList,
          background, previewScroll, toolbar);
    }
    // Only a break reaches here, and id names the lookup that failed, for example btnContinue if
    // the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
