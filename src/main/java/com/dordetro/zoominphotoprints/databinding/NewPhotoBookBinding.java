/*
 * Binds a LinearLayout-rooted screen to fourteen required children: a button, an included header,
 * six LinearLayouts, two ProgressBars, a RelativeLayout, two RecyclerViews and a Toolbar. inflate
 * builds the tree from Layout.fragment_new_photo_book and delegates to bind. Callers can also call
 * bind directly on a tree that already exists. Lookups run in the order the fields are declared
 * and stop at the first missing id, which is reported by resource name in a NullPointerException.
 * The private constructor runs only after all of them succeed, so every public field of a returned
 * binding refers to a view in that one tree.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class NewPhotoBookBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, whose return type narrows View to LinearLayout for
   * callers.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final LinearLayout llDownArrow;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llOrderStatus;

  @NonNull
  public final LinearLayout llUpArrow;

  @NonNull
  public final LinearLayout llbottom;

  @NonNull
  public final LinearLayout lldown;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A separate view from progressBar, found under a different id, so showing or hiding one has no
   * effect on the other.
   */
  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final RelativeLayout rlLoadingView;

  @NonNull
  public final RecyclerView rvOrderstatus;

  @NonNull
  public final RecyclerView rvPreview;

  /**
   * The androidx.appcompat Toolbar type. Because the generic lookup result is assigned to this
   * type, a view of any other class under that id throws ClassCastException during bind.
   */
  @NonNull
  public final Toolbar tbContinue;

  private NewPhotoBookBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinue,
      @NonNull HeaderToolbarBinding header, @NonNull LinearLayout llDownArrow,
      @NonNull LinearLayout llMain, @NonNull LinearLayout llOrderStatus,
      @NonNull LinearLayout llUpArrow, @NonNull LinearLayout llbottom, @NonNull LinearLayout lldown,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBar1,
      @NonNull RelativeLayout rlLoadingView, @NonNull RecyclerView rvOrderstatus,
      @NonNull RecyclerView rvPreview, @NonNull Toolbar tbContinue) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.header = header;
    this.llDownArrow = llDownArrow;
    this.llMain = llMain;
    this.llOrderStatus = llOrderStatus;
    this.llUpArrow = llUpArrow;
    this.llbottom = llbottom;
    this.lldown = lldown;
    this.progressBar = progressBar;
    this.progressBar1 = progressBar1;
    this.rlLoadingView = rlLoadingView;
    this.rvOrderstatus = rvOrderstatus;
    this.rvPreview = rvPreview;
    this.tbContinue = tbContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPhotoBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root gets layout parameters from parent but is added only
    // by the explicit addView below. That call requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(Layout.fragment_new_photo_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root has already been added to parent at this point. If a child is missing, bind throws
    // while the partly used tree stays attached.
    return bind(root);
  }

  @NonNull
  public static NewPhotoBookBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it names the view being searched for at the moment a break
    // leaves the block.
    int id;
    missingId: {
      id = ViewIds.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = ViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested binding resolves the header's inner views before llDownArrow is checked. A
      // header that fails there stops bind before any later id is tried.
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      id = ViewIds.ll_down_arrow;
      LinearLayout llDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (llDownArrow == null) {
        break missingId;
      }

      id = ViewIds.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = ViewIds.ll_order_status;
      LinearLayout llOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (llOrderStatus == null) {
        break missingId;
      }

      id = ViewIds.ll_up_arrow;
      LinearLayout llUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (llUpArrow == null) {
        break missingId;
      }

      id = ViewIds.llbottom;
      LinearLayout llbottom = ViewBindings.findChildViewById(rootView, id);
      if (llbottom == null) {
        break missingId;
      }

      id = ViewIds.lldown;
      LinearLayout lldown = ViewBindings.findChildViewById(rootView, id);
      if (lldown == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.progress_bar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = ViewIds.rlLoadingView;
      RelativeLayout rlLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (rlLoadingView == null) {
        break missingId;
      }

      id = ViewIds.rv_orderstatus;
      RecyclerView rvOrderstatus = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderstatus == null) {
        break missingId;
      }

      id = ViewIds.rvPreview;
      RecyclerView rvPreview = ViewBindings.findChildViewById(rootView, id);
      if (rvPreview == null) {
        break missingId;
      }

      id = ViewIds.tbContinue;
      Toolbar tbContinue = ViewBindings.findChildViewById(rootView, id);
      if (tbContinue == null) {
        break missingId;
      }

      // Casts the root to LinearLayout. A root of any other type fails here, even when every child
      // was found.
      return new NewPhotoBookBinding((LinearLayout) rootView, btnContinue, binding_header,
          llDownArrow, llMain, llOrderStatus, llUpArrow, llbottom, lldown, progressBar,
          progressBar1, rlLoadingView, rvOrderstatus, rvPreview, tbContinue);
    }
    // For example, if every view up to lldown resolves but progressBar does not, id still holds
    // ViewIds.progressBar, and the exception text is the fixed prefix followed by that resource's
    // full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
