/*
 * Binds the fragment_change_frame_page layout, a ConstraintLayout root whose children include a
 * continue Button, two nested ConstraintLayouts, an ImageView, a FrameLayout, a RecyclerView of
 * pages, a SimpleDraweeView background and a Toolbar. bind resolves eight children by id and
 * stores them in public final fields; inflate creates the view tree and delegates to bind. A
 * lookup that finds nothing aborts the whole binding with an exception naming the id.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.R;

public final class FragmentChangeFramePageBinding implements ViewBinding {

  private final ConstraintLayout root;

  public final Button btnContinue;

  public final ConstraintLayout constraintFrame;

  public final ConstraintLayout constraintPreview;

  /**
   * Typed as ImageView; the lookup result is assigned to this type in bind, so the layout element
   * with id fabContentMode has to be an ImageView or a subclass of it.
   */
  public final ImageView fabContentMode;

  public final FrameLayout flLayoutsPhotos;

  public final RecyclerView rvPages;

  public final SimpleDraweeView sdvBg;

  /**
   * Filled from the view with resource id tb, not an id named toolbar; the field name and the
   * layout id differ.
   */
  public final Toolbar toolbar;

  private FragmentChangeFramePageBinding(ConstraintLayout root, Button btnContinue,
      ConstraintLayout constraintFrame, ConstraintLayout constraintPreview,
      ImageView fabContentMode, FrameLayout flLayoutsPhotos, RecyclerView rvPages,
      SimpleDraweeView sdvBg, Toolbar toolbar) {
    this.root = root;
    this.btnContinue = btnContinue;
    this.constraintFrame = constraintFrame;
    this.constraintPreview = constraintPreview;
    this.fabContentMode = fabContentMode;
    this.flLayoutsPhotos = flLayoutsPhotos;
    this.rvPages = rvPages;
    this.sdvBg = sdvBg;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static FragmentChangeFramePageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.constraintFrame;
      ConstraintLayout constraintFrame = ViewBindings.findChildViewById(rootView, id);
      if (constraintFrame == null) {
        break missingId;
      }

      id = R.id.constraintPreview;
      ConstraintLayout constraintPreview = ViewBindings.findChildViewById(rootView, id);
      if (constraintPreview == null) {
        break missingId;
      }

      id = R.id.fabContentMode;
      ImageView fabContentMode = ViewBindings.findChildViewById(rootView, id);
      if (fabContentMode == null) {
        break missingId;
      }

      id = R.id.flLayoutsPhotos;
      FrameLayout flLayoutsPhotos = ViewBindings.findChildViewById(rootView, id);
      if (flLayoutsPhotos == null) {
        break missingId;
      }

      id = R.id.rvPages;
      RecyclerView rvPages = ViewBindings.findChildViewById(rootView, id);
      if (rvPages == null) {
        break missingId;
      }

      id = R.id.sdvBg;
      SimpleDraweeView sdvBg = ViewBindings.findChildViewById(rootView, id);
      if (sdvBg == null) {
        break missingId;
      }

      // A missing tb view is reported under that id in the exception, since id is set here before
      // the lookup.
      id = R.id.tb;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentChangeFramePageBinding((ConstraintLayout) rootView, btnContinue,
          constraintFrame, constraintPreview, fabContentMode, flLayoutsPhotos, rvPages, sdvBg,
          toolbar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
        .getResourceName(id)));
  }

  /**
   * With attachToParent true the new root is added as the last child of parent before bind runs,
   * so parent must not be null in that case; with false the caller attaches the returned getRoot()
   * itself.
   */
  public static FragmentChangeFramePageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_frame_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
