/*
 * Gives the edit-page screen typed handles on its buttons, containers, lists, images and toolbar
 * in one immutable object. inflate builds the tree from Layout.fragment_edit_page and defers to
 * bind. bind resolves ten ids in a fixed order and stops at the first one it cannot find. One
 * lookup, the header, is wrapped in its own nested binding, so that part of the screen is reached
 * through a second holder. Every field refers to a view in the single tree the object was bound
 * from.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class FragmentEditPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ConstraintLayout constraintFrame;

  @NonNull
  public final ConstraintLayout constraintPreview;

  @NonNull
  public final ImageView fabContentMode;

  @NonNull
  public final FrameLayout flLayoutsPhotos;

  /**
   * This is a HeaderToolbarBinding rather than a raw view, so the header's inner views are reached
   * through this field and not through fields of this class.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final RecyclerView rvPages;

  @NonNull
  public final SimpleDraweeView sdvBg;

  @NonNull
  public final ScrollView svPreview;

  @NonNull
  public final Toolbar tb;

  private FragmentEditPageBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnContinue,
      @NonNull ConstraintLayout constraintFrame, @NonNull ConstraintLayout constraintPreview,
      @NonNull ImageView fabContentMode, @NonNull FrameLayout flLayoutsPhotos,
      @NonNull HeaderToolbarBinding header, @NonNull RecyclerView rvPages,
      @NonNull SimpleDraweeView sdvBg, @NonNull ScrollView svPreview, @NonNull Toolbar tb) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.constraintFrame = constraintFrame;
    this.constraintPreview = constraintPreview;
    this.fabContentMode = fabContentMode;
    this.flLayoutsPhotos = flLayoutsPhotos;
    this.header = header;
    this.rvPages = rvPages;
    this.sdvBg = sdvBg;
    this.svPreview = svPreview;
    this.tb = tb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards means bind always sees the same
    // detached-then-attached root. attachToParent true with a null parent would call addView on
    // null.
    View root = inflater.inflate(Layout.fragment_edit_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ten ids are checked in the order written, and the first that finds nothing ends the
    // block with id still set to it. For example, if rvPages is missing after the header was
    // bound, the message names the resource for ViewIds.rvPages.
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

      id = ViewIds.fabContentMode;
      ImageView fabContentMode = ViewBindings.findChildViewById(rootView, id);
      if (fabContentMode == null) {
        break missingId;
      }

      id = ViewIds.flLayoutsPhotos;
      FrameLayout flLayoutsPhotos = ViewBindings.findChildViewById(rootView, id);
      if (flLayoutsPhotos == null) {
        break missingId;
      }

      id = ViewIds.header;
      // The header is fetched as a plain View because only its presence is tested here. Its typed
      // inner lookups are left to HeaderToolbarBinding.bind.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it never receives null. It also runs
      // before the remaining lookups, so its own work happens in the middle of this sequence.
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      id = ViewIds.rvPages;
      RecyclerView rvPages = ViewBindings.findChildViewById(rootView, id);
      if (rvPages == null) {
        break missingId;
      }

      id = ViewIds.sdvBg;
      SimpleDraweeView sdvBg = ViewBindings.findChildViewById(rootView, id);
      if (sdvBg == null) {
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

      // The root is cast to ConstraintLayout, and the nested header binding is stored in place of
      // the header view itself.
      return new FragmentEditPageBinding((ConstraintLayout) rootView, btnContinue,
          constraintFrame, constraintPreview, fabContentMode, flLayoutsPhotos, binding_header,
          rvPages, sdvBg, svPreview, tb);
    }
    // The id left from the failed step is resolved to its resource name, so the exception names
    // the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
