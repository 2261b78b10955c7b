/*
 * Binds the fragment_option_photo_selection layout, a RelativeLayout root with an ImageView, a
 * RecyclerView and nine LinearLayout children. bind walks the ids in a fixed sequence, stops at
 * the first one not found under the root and throws an exception naming it; otherwise it builds
 * one instance holding all eleven views. Several fields carry names that differ from their layout
 * ids, so the mapping in bind, not the field name, tells which element each field refers to.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class FragmentOptionPhotoSelectionBinding implements ViewBinding {

  private final RelativeLayout root;

  /**
   * Bound from the layout id btm.
   */
  public final LinearLayout bottomContainer;

  public final ImageView ivBack;

  public final LinearLayout llDownArrow;

  public final LinearLayout llOrderStatus;

  public final LinearLayout llPhotoPicker;

  public final LinearLayout llUpArrow;

  /**
   * Bound from the layout id llbottom, a different element from bottomContainer.
   */
  public final LinearLayout bottomLayout;

  public final LinearLayout lldown;

  public final LinearLayout llNotClickPreview;

  public final LinearLayout llPreview;

  public final RecyclerView rvOrderStatus;

  private FragmentOptionPhotoSelectionBinding(RelativeLayout root, LinearLayout bottomContainer,
      ImageView ivBack, LinearLayout llDownArrow, LinearLayout llOrderStatus,
      LinearLayout llPhotoPicker, LinearLayout llUpArrow, LinearLayout bottomLayout,
      LinearLayout lldown, LinearLayout llNotClickPreview, LinearLayout llPreview,
      RecyclerView rvOrderStatus) {
    this.root = root;
    this.bottomContainer = bottomContainer;
    this.ivBack = ivBack;
    this.llDownArrow = llDownArrow;
    this.llOrderStatus = llOrderStatus;
    this.llPhotoPicker = llPhotoPicker;
    this.llUpArrow = llUpArrow;
    this.bottomLayout = bottomLayout;
    this.lldown = lldown;
    this.llNotClickPreview = llNotClickPreview;
    this.llPreview = llPreview;
    this.rvOrderStatus = rvOrderStatus;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * The ids here mix underscore and run-together forms such as ll_down_arrow, llbottom and
   * rv_orderstatus, and each must match the layout exactly or the lookup returns null and bind
   * throws.
   */
  public static FragmentOptionPhotoSelectionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btm;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_down_arrow;
      LinearLayout llDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (llDownArrow == null) {
        break missingId;
      }

      id = R.id.ll_order_status;
      LinearLayout llOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (llOrderStatus == null) {
        break missingId;
      }

      id = R.id.llPhotoPicker;
      LinearLayout llPhotoPicker = ViewBindings.findChildViewById(rootView, id);
      if (llPhotoPicker == null) {
        break missingId;
      }

      id = R.id.ll_up_arrow;
      LinearLayout llUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (llUpArrow == null) {
        break missingId;
      }

      id = R.id.llbottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.lldown;
      LinearLayout lldown = ViewBindings.findChildViewById(rootView, id);
      if (lldown == null) {
        break missingId;
      }

      id = R.id.llnotclickpreview;
      LinearLayout llNotClickPreview = ViewBindings.findChildViewById(rootView, id);
      if (llNotClickPreview == null) {
        break missingId;
      }

      id = R.id.llpreview;
      LinearLayout llPreview = ViewBindings.findChildViewById(rootView, id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.rv_orderstatus;
      RecyclerView rvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderStatus == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all eleven children are found, so a wrongly typed
      // root shows up as a ClassCastException rather than the missing-view message.
      return new FragmentOptionPhotoSelectionBinding((RelativeLayout) rootView, bottomContainer,
          ivBack, llDownArrow, llOrderStatus, llPhotoPicker, llUpArrow, bottomLayout, lldown,
          llNotClickPreview, llPreview, rvOrderStatus);
    }
    // getResourceName turns the failed id into its full name, for example
    // com.dordetro.zoominphotoprints:id/llpreview, which is appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
        .getResourceName(id)));
  }

  /**
   * Inflates with attachToParent false so parent only contributes layout params, adds the root to
   * parent when asked, and hands it to bind; parent may be null only when attachToParent is false.
   */
  public static FragmentOptionPhotoSelectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_option_photo_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
