/*
 * Holds typed references to the screen built from the fragment_feltboard_prints layout. Its parts
 * are a continue button, a main container, two progress bars, a loading overlay, a pages list, a
 * toolbar and a nested header binding. inflate creates the tree and passes its root to bind. bind
 * checks eight ids in order, wraps the header view in its own HeaderToolbarBinding, and returns an
 * instance rooted at a ConstraintLayout. Any missing id stops binding with an exception naming
 * that id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class FeltboardPrintsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final LinearLayout llMain;

  /**
   * This field is bound to R.id.progress_bar, while progressBarBottom is bound to
   * R.id.progressBar. The two ids differ only in spelling, so swapping them in the layout swaps
   * which field each bar lands in.
   */
  @NonNull
  public final ProgressBar progressBarTop;

  @NonNull
  public final ProgressBar progressBarBottom;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final RecyclerView rvPages;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This is a nested binding rather than a view; bind builds it from the view with id viewHeader.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  private FeltboardPrintsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinue, @NonNull LinearLayout llMain,
      @NonNull ProgressBar progressBarTop, @NonNull ProgressBar progressBarBottom,
      @NonNull RelativeLayout loadingView, @NonNull RecyclerView rvPages,
      @NonNull Toolbar toolbar, @NonNull HeaderToolbarBinding header) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.llMain = llMain;
    this.progressBarTop = progressBarTop;
    this.progressBarBottom = progressBarBottom;
    this.loadingView = loadingView;
    this.rvPages = rvPages;
    this.toolbar = toolbar;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeltboardPrintsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feltboard_prints, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeltboardPrintsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Some fields take names unlike their ids: loadingView comes from rlLoadingView and toolbar
    // comes from tbContinue.
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBarTop = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTop == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBarBottom = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBottom == null) {
        break missingId;
      }

      id = R.id.rlLoadingView;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rvPages;
      RecyclerView rvPages = ViewBindings.findChildViewById(rootView, id);
      if (rvPages == null) {
        break missingId;
      }

      id = R.id.tbContinue;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      View viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }
      // The header binding is created only after viewHeader is found, and any exception from
      // HeaderToolbarBinding.bind passes out of this method unchanged.
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(viewHeader);

      // The cast needs the layout root to be a ConstraintLayout. The header argument is the nested
      // binding, not the raw viewHeader view.
      return new FeltboardPrintsBinding((ConstraintLayout) rootView, btnContinue, llMain,
          progressBarTop, progressBarBottom, loadingView, rvPages, toolbar, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
