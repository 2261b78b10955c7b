/*
 * Binds fragment_zoom_and_rotation, a RelativeLayout-rooted screen with many required children:
 * layouts, frame containers, two recycler views, two toolbars, a seek bar, a ZoomImageView, text
 * labels and a nested HeaderToolbarBinding. inflate builds the tree detached, optionally attaches
 * it, and calls bind. bind looks up each id in a fixed sequence and passes every result to the
 * private constructor in one call. The first absent id aborts with a NullPointerException naming
 * it, so the constructor runs only after every lookup has succeeded.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xw.repo.BubbleSeekBar;
import com.dordetro.customgesture.ZoomImageView;
import com.dordetro.zoominphotoprints.R;

public final class ZoomAndRotationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Resolved from R.id.btm_new; the field name does not match the layout id.
   */
  @NonNull
  public final LinearLayout bottomNewLayout;

  @NonNull
  public final Button btnUpdateEdit;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final FrameLayout flFilter;

  @NonNull
  public final FrameLayout flLoader;

  @NonNull
  public final FrameLayout flReplace;

  @NonNull
  public final FrameLayout flRotateLeft;

  @NonNull
  public final FrameLayout flRotateRight;

  /**
   * A nested binding built from the view with R.id.header, so the header's own views are reached
   * through its fields.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final LinearLayout layoutEditFrame;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final RecyclerView rvImagesFilter;

  /**
   * Typed as BubbleSeekBar from com.xw.repo, so the view under R.id.seekBar must be that class or
   * a subclass, or the cast in bind fails.
   */
  @NonNull
  public final BubbleSeekBar seekBar;

  @NonNull
  public final ScrollView svPreview;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Resolved from R.id.toolbar2.
   */
  @NonNull
  public final Toolbar toolbarSecond;

  @NonNull
  public final TextView tvBackground;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvReplace;

  @NonNull
  public final TextView tvRotateLeft;

  @NonNull
  public final TextView tvRotateRight;

  /**
   * Cast to ZoomImageView from com.dordetro.customgesture, so the layout must declare that type
   * under R.id.zivImage.
   */
  @NonNull
  public final ZoomImageView zivImage;

  /**
   * Six FrameLayout and five TextView parameters sit side by side, so the compiler cannot catch a
   * swapped argument; the call in bind must keep this exact order.
   */
  private ZoomAndRotationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomNewLayout, @NonNull Button btnUpdateEdit,
      @NonNull ConstraintLayout clMain, @NonNull FrameLayout flBackground,
      @NonNull FrameLayout flFilter, @NonNull FrameLayout flLoader, @NonNull FrameLayout flReplace,
      @NonNull FrameLayout flRotateLeft, @NonNull FrameLayout flRotateRight,
      @NonNull HeaderToolbarBinding header, @NonNull LinearLayout layoutEditFrame,
      @NonNull RecyclerView rvImages, @NonNull RecyclerView rvImagesFilter,
      @NonNull BubbleSeekBar seekBar, @NonNull ScrollView svPreview, @NonNull Toolbar toolbar,
      @NonNull Toolbar toolbarSecond, @NonNull TextView tvBackground, @NonNull TextView tvFilter,
      @NonNull TextView tvReplace, @NonNull TextView tvRotateLeft, @NonNull TextView tvRotateRight,
      @NonNull ZoomImageView zivImage) {
    this.rootLayout = rootView;
    this.bottomNewLayout = bottomNewLayout;
    this.btnUpdateEdit = btnUpdateEdit;
    this.clMain = clMain;
    this.flBackground = flBackground;
    this.flFilter = flFilter;
    this.flLoader = flLoader;
    this.flReplace = flReplace;
    this.flRotateLeft = flRotateLeft;
    this.flRotateRight = flRotateRight;
    this.header = header;
    this.layoutEditFrame = layoutEditFrame;
    this.rvImages = rvImages;
    this.rvImagesFilter = rvImagesFilter;
    this.seekBar = seekBar;
    this.svPreview = svPreview;
    this.toolbar = toolbar;
    this.toolbarSecond = toolbarSecond;
    this.tvBackground = tvBackground;
    this.tvFilter = tvFilter;
    this.tvReplace = tvReplace;
    this.tvRotateLeft = tvRotateLeft;
    this.tvRotateRight = tvRotateRight;
    this.zivImage = zivImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ZoomAndRotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a true flag adds the root to parent afterwards, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.fragment_zoom_and_rotation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomAndRotationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups follow the constructor's parameter order and the first failure fixes id; e.g. with
    // flFilter and tvReplace both absent, the message names R.id.flFilter, since tvReplace is
    // never searched.
    missingId: {
      id = R.id.btm_new;
      LinearLayout bottomNewLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomNewLayout == null) {
        break missingId;
      }

      id = R.id.btnUpdateEdit;
      Button btnUpdateEdit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateEdit == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.flBackground;
      FrameLayout flBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.flFilter;
      FrameLayout flFilter = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flFilter == null) {
        break missingId;
      }

      id = R.id.flLoader;
      FrameLayout flLoader = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flLoader == null) {
        break missingId;
      }

      id = R.id.flReplace;
      FrameLayout flReplace = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flReplace == null) {
        break missingId;
      }

      id = R.id.flRotateLeft;
      FrameLayout flRotateLeft = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flRotateLeft == null) {
        break missingId;
      }

      id = R.id.flRotateRight;
      FrameLayout flRotateRight = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flRotateRight == null) {
        break missingId;
      }

      // The header is found mid-sequence and bound at once; if a later lookup such as rvImages
      // fails, that HeaderToolbarBinding is simply dropped, and an exception from
      // HeaderToolbarBinding.bind itself propagates outside the missingId path.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderToolbarBinding headerBinding = HeaderToolbarBinding.bind(header);

      id = R.id.layoutEditFrame;
      LinearLayout layoutEditFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEditFrame == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.rvImagesFilter;
      RecyclerView rvImagesFilter = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvImagesFilter == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // Casts like this throw ClassCastException, not the missing-id NullPointerException, when a
      // view exists under the id but has another class.
      BubbleSeekBar seekBar = (BubbleSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.svPreview;
      ScrollView svPreview = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svPreview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The second toolbar comes from R.id.toolbar2 while the first uses R.id.toolbar; swapping
      // them in the layout swaps the fields with no error.
      id = R.id.toolbar2;
      Toolbar toolbarSecond = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSecond == null) {
        break missingId;
      }

      id = R.id.tvBackground;
      TextView tvBackground = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBackground == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvReplace;
      TextView tvReplace = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReplace == null) {
        break missingId;
      }

      id = R.id.tvRotateLeft;
      TextView tvRotateLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRotateLeft == null) {
        break missingId;
      }

      id = R.id.tvRotateRight;
      TextView tvRotateRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRotateRight == null) {
        break missingId;
      }

      id = R.id.zivImage;
      ZoomImageView zivImage = (ZoomImageView) ViewBindings.findChildViewById(rootView, id);
      if (zivImage == null) {
        break missingId;
      }

      // A single constructor call with every resolved view; control reaches here only when all
      // lookups succeeded, since each failure breaks out before it.
      return new ZoomAndRotationBinding((RelativeLayout) rootView, bottomNewLayout, btnUpdateEdit,
          clMain, flBackground, flFilter, flLoader, flReplace, flRotateLeft, flRotateRight,
          headerBinding, layoutEditFrame, rvImages, rvImagesFilter, seekBar, svPreview, toolbar,
          toolbarSecond, tvBackground, tvFilter, tvReplace, tvRotateLeft, tvRotateRight, zivImage);
    }
    // Reached only through a break; getResourceName turns the stored integer into the readable
    // entry name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
