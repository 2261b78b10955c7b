/*
 * Binds fragment_photo_book under a RelativeLayout root: inflate builds the tree detached and
 * optionally attaches it, then bind resolves eight typed children plus a nested header binding and
 * passes them to the private constructor. Lookups run in a fixed order, and the first missing id
 * ends the method with a NullPointerException naming it, so the constructor runs only after every
 * lookup has succeeded. Several fields have names that differ from their layout ids, which matters
 * when editing the layout.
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

import com.dordetro.zoominphotoprints.R;

public final class PhotoBookBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the given view to RelativeLayout, so another root type
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Resolved from R.id.progress_bar1, not from an id matching this field name.
   */
  @NonNull
  public final ProgressBar progressBarSecond;

  @NonNull
  public final RelativeLayout rlLoadingView;

  /**
   * Resolved from R.id.rl_pick_cover_photo_book.
   */
  @NonNull
  public final RelativeLayout rlPickCoverPhotoBook;

  @NonNull
  public final RecyclerView rvPreview;

  @NonNull
  public final Toolbar tbContinue;

  /**
   * Resolved from R.id.viewHeader and wrapped by HeaderToolbarBinding.bind; unlike the other
   * fields, it is a nested binding rather than a view.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  private PhotoBookBinding(@NonNull RelativeLayout rootView, @NonNull Button btnContinue,
      @NonNull LinearLayout llMain, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarSecond, @NonNull RelativeLayout rlLoadingView,
      @NonNull RelativeLayout rlPickCoverPhotoBook, @NonNull RecyclerView rvPreview,
      @NonNull Toolbar tbContinue, @NonNull HeaderToolbarBinding header) {
    this.rootLayout = rootView;
    this.btnContinue = btnContinue;
    this.llMain = llMain;
    this.progressBar = progressBar;
    this.progressBarSecond = progressBarSecond;
    this.rlLoadingView = rlLoadingView;
    this.rlPickCoverPhotoBook = rlPickCoverPhotoBook;
    this.rvPreview = rvPreview;
    this.tbContinue = tbContinue;
    this.header = header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PhotoBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a true flag adds the root to parent afterwards and so requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_photo_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoBookBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order decides which id is reported: if both llMain and rvPreview are absent, id is
    // R.id.llMain at the break, since rvPreview is never searched.
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar1;
      // Every cast like this throws ClassCastException rather than the missing-id
      // NullPointerException when a view exists under the id but has another class.
      ProgressBar progressBarSecond = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarSecond == null) {
        break missingId;
      }

      id = R.id.rlLoadingView;
      RelativeLayout rlLoadingView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLoadingView == null) {
        break missingId;
      }

      id = R.id.rl_pick_cover_photo_book;
      RelativeLayout rlPickCoverPhotoBook = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlPickCoverPhotoBook == null) {
        break missingId;
      }

      id = R.id.rvPreview;
      RecyclerView rvPreview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPreview == null) {
        break missingId;
      }

      id = R.id.tbContinue;
      Toolbar tbContinue = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (tbContinue == null) {
        break missingId;
      }

      // The header is looked up last, so its HeaderToolbarBinding is built only once every other
      // view has been found; any exception from that call propagates outside the missingId path.
      id = R.id.viewHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderToolbarBinding headerBinding = HeaderToolbarBinding.bind(header);

      return new PhotoBookBinding((RelativeLayout) rootView, btnContinue, llMain, progressBar,
          progressBarSecond, rlLoadingView, rlPickCoverPhotoBook, rvPreview, tbContinue,
          headerBinding);
    }
    // Reached only through a break; the integer id is turned into its resource entry name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
