/*
 * Binds the views of the fragment_gifts layout to typed final fields so they are looked up once.
 * inflate creates the view tree detached, optionally adds it to parent, and passes the root to
 * bind; bind may also be called directly on a root inflated elsewhere. bind resolves twenty-three
 * child ids in a fixed order. It turns two of them, the header and the theme selection, into
 * nested bindings instead of keeping raw views. The instance is built only when every lookup
 * succeeds; otherwise bind throws with the resource name of the first id not found.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dordetro.main.products.SquareRecyclerView;
import com.dordetro.zoominphotoprints.R;
import com.dordetro.zoominphotoprints.ViewIds;

public final class GiftsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout bottomNew;

  /**
   * Typed as TextView while the other two actions are Buttons; the field type must match the view
   * class in the layout, since bind's lookup result is cast to it.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ConstraintLayout previewLayout;

  /**
   * Nested binding built from the view under the header id by HeaderToolbarBinding.bind.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final ImageView cancelStickerDrawerImage;

  /**
   * Nested binding built by ThemesListBinding.bind from the view under llThemeSelection, so
   * callers reach its children through this object rather than through a raw view.
   */
  @NonNull
  public final ThemesListBinding themeSelection;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView categoryRecycler;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final RecyclerView eventRecycler;

  @NonNull
  public final RelativeLayout eventContainer;

  @NonNull
  public final RecyclerView eventClickRecycler;

  @NonNull
  public final SquareRecyclerView stickerRecycler;

  @NonNull
  public final SimpleDraweeView backgroundDraweeView;

  @NonNull
  public final SimpleDraweeView puzzleBackground;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final ScrollView previewScroll;

  @NonNull
  public final TextInputLayout searchInputLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView instructionText;

  /**
   * Private so bind is the single entry point. Several parameters share a type, such as the three
   * RecyclerViews and the two SimpleDraweeViews, so the order must match the new call at the end
   * of bind or views would be swapped silently.
   */
  private GiftsBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout bottomNew,
      @NonNull TextView cancelButton, @NonNull Button continueButton, @NonNull Button doneButton,
      @NonNull ConstraintLayout frameLayout, @NonNull ConstraintLayout previewLayout,
      @NonNull HeaderToolbarBinding header, @NonNull ImageView cancelStickerDrawerImage,
      @NonNull ThemesListBinding themeSelection, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView categoryRecycler, @NonNull LinearLayout categoryContainer,
      @NonNull RecyclerView eventRecycler, @NonNull RelativeLayout eventContainer,
      @NonNull RecyclerView eventClickRecycler, @NonNull SquareRecyclerView stickerRecycler,
      @NonNull SimpleDraweeView backgroundDraweeView, @NonNull SimpleDraweeView puzzleBackground,
      @NonNull TextInputEditText searchEditText, @NonNull ScrollView previewScroll,
      @NonNull TextInputLayout searchInputLayout, @NonNull Toolbar toolbar,
      @NonNull TextView instructionText) {
    this.root = root;
    this.bottomNew = bottomNew;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.doneButton = doneButton;
    this.frameLayout = frameLayout;
    this.previewLayout = previewLayout;
    this.header = header;
    this.cancelStickerDrawerImage = cancelStickerDrawerImage;
    this.themeSelection = themeSelection;
    this.progressBar = progressBar;
    this.categoryRecycler = categoryRecycler;
    this.categoryContainer = categoryContainer;
    this.eventRecycler = eventRecycler;
    this.eventContainer = eventContainer;
    this.eventClickRecycler = eventClickRecycler;
    this.stickerRecycler = stickerRecycler;
    this.backgroundDraweeView = backgroundDraweeView;
    this.puzzleBackground = puzzleBackground;
    this.searchEditText = searchEditText;
    this.previewScroll = previewScroll;
    this.searchInputLayout = searchInputLayout;
    this.toolbar = toolbar;
    this.instructionText = instructionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GiftsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the layout root while parent only supplies layout
    // parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_gifts, parent, false);
    // parent must be non-null on this path. Because addView runs before bind, a later missing-view
    // failure leaves the root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all required children of an inflated fragment_gifts root, which must be a
   * ConstraintLayout, and returns a fully populated binding or throws.
   */
  @NonNull
  public static GiftsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping every later lookup. For
    // example, if the first five views are found but constraintPreview is not, id holds
    // ViewIds.constraintPreview when control reaches the throw, and the message names that view.
    missingId: {
      id = ViewIds.btm_new;
      // findChildViewById searches the children of rootView, and its generic result is cast to
      // LinearLayout on assignment, so a view of a different class under this id throws
      // ClassCastException rather than breaking out.
      LinearLayout bottomNew = ViewBindings.findChildViewById(rootView, id);
      if (bottomNew == null) {
        break missingId;
      }

      id = ViewIds.btnCancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.btnContinue;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = ViewIds.btnDone;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = ViewIds.constraintFrame;
      ConstraintLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.constraintPreview;
      ConstraintLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = ViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      id = ViewIds.imgCancelStickerDrawer;
      ImageView cancelStickerDrawerImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelStickerDrawerImage == null) {
        break missingId;
      }

      id = ViewIds.llThemeSelection;
      // Kept as a plain View only long enough to be null-checked and wrapped; the check before
      // ThemesListBinding.bind makes a missing view report llThemeSelection by name.
      View themeSelection = ViewBindings.findChildViewById(rootView, id);
      if (themeSelection == null) {
        break missingId;
      }
      ThemesListBinding binding_themeSelection = ThemesListBinding.bind(themeSelection);

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.recyclerview_ecategory;
      RecyclerView categoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecycler == null) {
        break missingId;
      }

      id = ViewIds.recyclerview_ecategory_container;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = ViewIds.recyclerview_event;
      RecyclerView eventRecycler = ViewBindings.findChildViewById(rootView, id);
      if (eventRecycler == null) {
        break missingId;
      }

      id = ViewIds.recyclerview_event_container;
      RelativeLayout eventContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventContainer == null) {
        break missingId;
      }

      id = ViewIds.recyclerview_eventclick;
      RecyclerView eventClickRecycler = ViewBindings.findChildViewById(rootView, id);
      if (eventClickRecycler == null) {
        break missingId;
      }

      id = ViewIds.recyclerview_eventclick_sticker;
      SquareRecyclerView stickerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (stickerRecycler == null) {
        break missingId;
      }

      id = ViewIds.sdvBg;
      SimpleDraweeView backgroundDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDraweeView == null) {
        break missingId;
      }

      id = ViewIds.sdvBgPuzzle;
      SimpleDraweeView puzzleBackground = ViewBindings.findChildViewById(rootView, id);
      if (puzzleBackground == null) {
        break missingId;
      }

      id = ViewIds.searchEditText;
      TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = ViewIds.svPreview;
      ScrollView previewScroll = ViewBindings.findChildViewById(rootView, id);
      if (previewScroll == null) {
        break missingId;
      }

      id = ViewIds.textInputLayout;
      TextInputLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tv_edit_photo_upgrade_instruction;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout is checked only here, after every child lookup
      // has passed; a root of another class throws ClassCastException.
      return new GiftsBinding((ConstraintLayout) rootView, bottomNew, cancelButton, continueButton,
          doneButton, frameLayout, previewLayout, binding_header, cancelStickerDrawerImage,
          binding_themeSelection, progressBar, categoryRecycler, categoryContainer, eventRecycler,
          eventContainer, eventClickRecycler, stickerRecycler, backgroundDraweeView,
          puzzleBackground, searchEditText, previewScroll, searchInputLayout, toolbar,
          instructionText);
    }
    // Reached only by a break; getResourceName converts the id still held in id into a resource
    // name of the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a GiftsBinding, once obtained, has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
