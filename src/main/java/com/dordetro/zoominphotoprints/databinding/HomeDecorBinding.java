/*
 * Holds typed references to the views with ids in the fragment_home_decor layout, so callers reach
 * them without their own findViewById calls. inflate builds the view tree from that layout and
 * passes its root to bind; a caller that already has the tree can call bind directly. bind looks
 * up each required id in a fixed order. It returns a fully populated instance only when every
 * lookup succeeds, and otherwise throws naming the first id it could not find. All fields are
 * final, so an instance never changes after bind creates it.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dordetro.main.products.SquareRecyclerView;
import com.dordetro.zoominphotoprints.ViewIds;
import com.dordetro.zoominphotoprints.Layout;

/**
 * Immutable once built: the only constructor is private and stores final references, so every
 * instance comes from bind or inflate and has each reference already checked for null.
 */
public final class HomeDecorBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot; bind casts the view it is given
   * to RelativeLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btmNew;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final ConstraintLayout constraintFrame;

  @NonNull
  public final ConstraintLayout constraintPreview;

  /**
   * A ConstraintLayout Group: setting its visibility applies that visibility to every view it
   * references.
   */
  @NonNull
  public final Group groupChangeOrientation;

  /**
   * A ConstraintLayout Group like groupChangeOrientation, so changing its visibility also changes
   * the visibility of the views it references.
   */
  @NonNull
  public final Group groupSticker;

  /**
   * Not a View but a nested binding built by HeaderToolbarBinding.bind over the included header
   * view; the header's own root is reached through header.getRoot().
   */
  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final ImageView imgCancelStickerDrawer;

  @NonNull
  public final ImageView ivAdjust;

  @NonNull
  public final ImageView ivChangeOrientation;

  @NonNull
  public final ImageView ivSticker;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerviewECategory;

  @NonNull
  public final LinearLayout recyclerviewECategoryContainer;

  @NonNull
  public final RecyclerView recyclerviewEvent;

  @NonNull
  public final RelativeLayout recyclerviewEventContainer;

  @NonNull
  public final RecyclerView recyclerviewEventClick;

  @NonNull
  public final SquareRecyclerView recyclerviewEventClickSticker;

  @NonNull
  public final SimpleDraweeView sdvBg;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final ScrollView svPreview;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAdjust;

  @NonNull
  public final TextView tvChangeOrientation;

  @NonNull
  public final TextView tvEditPhotoUpgradeInstruction;

  @NonNull
  public final TextView tvSticker;

  private HomeDecorBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btmNew,
      @NonNull TextView btnCancel, @NonNull Button btnContinue, @NonNull Button btnDone,
      @NonNull ConstraintLayout constraintFrame, @NonNull ConstraintLayout constraintPreview,
      @NonNull Group groupChangeOrientation, @NonNull Group groupSticker,
      @NonNull HeaderToolbarBinding header, @NonNull ImageView imgCancelStickerDrawer,
      @NonNull ImageView ivAdjust, @NonNull ImageView ivChangeOrientation,
      @NonNull ImageView ivSticker, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerviewECategory,
      @NonNull LinearLayout recyclerviewECategoryContainer, @NonNull RecyclerView recyclerviewEvent,
      @NonNull RelativeLayout recyclerviewEventContainer,
      @NonNull RecyclerView recyclerviewEventClick,
      @NonNull SquareRecyclerView recyclerviewEventClickSticker,
      @NonNull SimpleDraweeView sdvBg, @NonNull TextInputEditText searchEditText,
      @NonNull ScrollView svPreview, @NonNull TextInputLayout textInputLayout,
      @NonNull Toolbar toolbar, @NonNull TextView tvAdjust, @NonNull TextView tvChangeOrientation,
      @NonNull TextView tvEditPhotoUpgradeInstruction, @NonNull TextView tvSticker) {
    this.rootView = rootView;
    this.btmNew = btmNew;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.btnDone = btnDone;
    this.constraintFrame = constraintFrame;
    this.constraintPreview = constraintPreview;
    this.groupChangeOrientation = groupChangeOrientation;
    this.groupSticker = groupSticker;
    this.header = header;
    this.imgCancelStickerDrawer = imgCancelStickerDrawer;
    this.ivAdjust = ivAdjust;
    this.ivChangeOrientation = ivChangeOrientation;
    this.ivSticker = ivSticker;
    this.progressBar = progressBar;
    this.recyclerviewECategory = recyclerviewECategory;
    this.recyclerviewECategoryContainer = recyclerviewECategoryContainer;
    this.recyclerviewEvent = recyclerviewEvent;
    this.recyclerviewEventContainer = recyclerviewEventContainer;
    this.recyclerviewEventClick = recyclerviewEventClick;
    this.recyclerviewEventClickSticker = recyclerviewEventClickSticker;
    this.sdvBg = sdvBg;
    this.searchEditText = searchEditText;
    this.svPreview = svPreview;
    this.textInputLayout = textInputLayout;
    this.toolbar = toolbar;
    this.tvAdjust = tvAdjust;
    this.tvChangeOrientation = tvChangeOrientation;
    this.tvEditPhotoUpgradeInstruction = tvEditPhotoUpgradeInstruction;
    this.tvSticker = tvSticker;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers get the
   * concrete root type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates with attachToRoot false, so the parent only supplies layout params for the
   * root's layout_ attributes and the call returns the layout's own root rather than the parent;
   * bind therefore never receives the parent by mistake.
   */
  @NonNull
  public static HomeDecorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.fragment_home_decor, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDecorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    // Each successful lookup falls through to the next, and only the final step builds the
    // instance; a null jumps past the return to the exception below with id still set to the
    // failing lookup. For example, if btm_new is found but btnCancel is not, the block exits at
    // the second check and the message names btnCancel.
    missingId: {
      id = ViewIds.btm_new;
      // findChildViewById searches the descendants of rootView; its generic result is cast to the
      // variable's type, so an id that belongs to a view of another class fails here with
      // ClassCastException instead of returning null.
      LinearLayout btmNew = ViewBindings.findChildViewById(rootView, id);
      if (btmNew == null) {
        break missingId;
      }

      id = ViewIds.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ViewIds.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = ViewIds.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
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

      id = ViewIds.groupChangeOrientation;
      Group groupChangeOrientation = ViewBindings.findChildViewById(rootView, id);
      if (groupChangeOrientation == null) {
        break missingId;
      }

      id = ViewIds.groupSticker;
      Group groupSticker = ViewBindings.findChildViewById(rootView, id);
      if (groupSticker == null) {
        break missingId;
      }

      // The header is looked up as a plain View because only its presence is checked here; the
      // views inside it are resolved by its own binding on the next step.
      id = ViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only after the header view was found, so the nested bind always receives a non-null
      // view.
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      id = ViewIds.imgCancelStickerDrawer;
      ImageView imgCancelStickerDrawer = ViewBindings.findChildViewById(rootView, id);
      if (imgCancelStickerDrawer == null) {
        break missingId;
      }

      id = ViewIds.ivAdjust;
      ImageView ivAdjust = ViewBindings.findChildViewById(rootView, id);
      if (ivAdjust == null) {
        break missingId;
      }

      id = ViewIds.ivChangeOrientation;
      ImageView ivChangeOrientation = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeOrientation == null) {
        break missingId;
      }

      id = ViewIds.ivSticker;
      ImageView ivSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivSticker == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.recyclerview_ecategory;
      RecyclerView recyclerviewECategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewECategory == null) {
        break missingId;
      }

      id = ViewIds.recyclerview_ecategory_container;
      LinearLayout recyclerviewECategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewECategoryContainer == null) {
        break missingId;
      }

      id = ViewIds.recyclerview_event;
      RecyclerView recyclerviewEvent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewEvent == null) {
        break missingId;
      }

      id = ViewIds.recyclerview_event_container;
      RelativeLayout recyclerviewEventContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewEventContainer == null) {
        break missingId;
      }

      id = ViewIds.recyclerview_eventclick;
      RecyclerView recyclerviewEventClick = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewEventClick == null) {
        break missingId;
      }

      id = ViewIds.recyclerview_eventclick_sticker;
      SquareRecyclerView recyclerviewEventClickSticker = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewEventClickSticker == null) {
        break missingId;
      }

      id = ViewIds.sdvBg;
      SimpleDraweeView sdvBg = ViewBindings.findChildViewById(rootView, id);
      if (sdvBg == null) {
        break missingId;
      }

      id = ViewIds.searchEditText;
      TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = ViewIds.svPreview;
      ScrollView svPreview = ViewBindings.findChildViewById(rootView, id);
      if (svPreview == null) {
        break missingId;
      }

      id = ViewIds.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tvAdjust;
      TextView tvAdjust = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjust == null) {
        break missingId;
      }

      id = ViewIds.tvChangeOrientation;
      TextView tvChangeOrientation = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeOrientation == null) {
        break missingId;
      }

      id = ViewIds.tv_edit_photo_upgrade_instruction;
      TextView tvEditPhotoUpgradeInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPhotoUpgradeInstruction == null) {
        break missingId;
      }

      id = ViewIds.tvSticker;
      TextView tvSticker = ViewBindings.findChildViewById(rootView, id);
      if (tvSticker == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the cast assumes the inflated root
      // is a RelativeLayout.
      return new HomeDecorBinding((RelativeLayout) rootView, btmNew, btnCancel, btnContinue,
          btnDone, constraintFrame, constraintPreview, groupChangeOrientation, groupSticker,
          binding_header, imgCancelStickerDrawer, ivAdjust, ivChangeOrientation, ivSticker,
          progressBar, recyclerviewECategory, recyclerviewECategoryContainer, recyclerviewEvent,
          recyclerviewEventContainer, recyclerviewEventClick, recyclerviewEventClickSticker, sdvBg,
          searchEditText, svPreview, textInputLayout, toolbar, tvAdjust, tvChangeOrientation,
          tvEditPhotoUpgradeInstruction, tvSticker);
    }
    // Runs only when the block was left by break; id then holds the first missing view's id, and
    // getResourceName turns it into a readable name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The check order above decides which id is reported when several views are missing, since the
    // block stops at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
