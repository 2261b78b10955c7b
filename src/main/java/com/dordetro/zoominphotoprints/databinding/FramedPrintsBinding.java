/*
 * Holds typed references to every view of the fragment_framed_prints layout, whose root is a
 * ConstraintLayout. Code driving the framed-print screen uses it to reach the lists, image
 * previews, search field, frame labels and price text directly. inflate creates the tree and
 * delegates to bind. bind checks each child id one after another in a fixed order, stops at the
 * first absent one and throws with that id's resource name. The header child is wrapped in its own
 * HeaderToolbarBinding during that sequence. The immutable instance is built only after every
 * lookup succeeds, so no public field of a returned binding is null.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dordetro.zoominphotoprints.R;
import com.dordetro.zoominphotoprints.ViewIds;

public final class FramedPrintsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btmNew;

  /**
   * Typed as TextView rather than Button, so only TextView members are available through this
   * field.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final ConstraintLayout clFrameColorSize;

  @NonNull
  public final ConstraintLayout clFrameSize;

  @NonNull
  public final ConstraintLayout constraintFrame;

  @NonNull
  public final ConstraintLayout constraintPreview;

  @NonNull
  public final FrameLayout flSelectedLayout;

  /**
   * This and the next two fields are ConstraintLayout Group helpers. Setting a group's visibility
   * applies it to all the views the group references, so one call can show or hide several widgets
   * at once.
   */
  @NonNull
  public final Group groupFrameColor;

  @NonNull
  public final Group groupFrameSize;

  @NonNull
  public final Group groupLayout;

  /**
   * Nested binding built in bind from the raw child view whose id is ViewIds.header.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final ImageView imgCancelStickerDrawer;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final RecyclerView recyclerviewEcategory;

  @NonNull
  public final LinearLayout recyclerviewEcategoryContainer;

  @NonNull
  public final RecyclerView recyclerviewEvent;

  @NonNull
  public final RelativeLayout recyclerviewEventContainer;

  @NonNull
  public final RecyclerView recyclerviewEventclick;

  /**
   * Declared with the project's SquareRecyclerView type. bind assigns the lookup result to that
   * type, so a view of another class under this id fails there.
   */
  @NonNull
  public final SquareRecyclerView recyclerviewEventclickSticker;

  @NonNull
  public final RecyclerView rvColors;

  /**
   * Fresco image view; callers load images into it with setImageURI or a controller.
   */
  @NonNull
  public final SimpleDraweeView sdvBg;

  @NonNull
  public final SimpleDraweeView sdvSelectedLayout;

  /**
   * Material TextInputEditText, bound separately from textInputLayout so each can be used without
   * walking the hierarchy.
   */
  @NonNull
  public final TextInputEditText searchEditText;

  /**
   * A ScrollView accepts only one direct child.
   */
  @NonNull
  public final ScrollView svPreview;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * AppCompat Toolbar looked up under the root, separate from the header binding.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAvailableLayouts;

  @NonNull
  public final TextView tvChangeOrientation;

  @NonNull
  public final TextView tvEditPhotoUpgradeInstruction;

  @NonNull
  public final TextView tvFrameColorLabel;

  @NonNull
  public final TextView tvFrameLayoutLabel;

  @NonNull
  public final TextView tvFramePrice;

  @NonNull
  public final TextView tvFrameSize;

  @NonNull
  public final TextView tvFrameSizeLabel;

  /**
   * Only bind calls this, passing the views in the same order the fields are declared.
   */
  private FramedPrintsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btmNew,
      @NonNull TextView btnCancel, @NonNull Button btnContinue, @NonNull Button btnDone,
      @NonNull ConstraintLayout clFrameColorSize, @NonNull ConstraintLayout clFrameSize,
      @NonNull ConstraintLayout constraintFrame, @NonNull ConstraintLayout constraintPreview,
      @NonNull FrameLayout flSelectedLayout, @NonNull Group groupFrameColor,
      @NonNull Group groupFrameSize, @NonNull Group groupLayout, @NonNull HeaderToolbarBinding header,
      @NonNull ImageView imgCancelStickerDrawer, @NonNull ImageView ivDown,
      @NonNull RecyclerView recyclerviewEcategory, @NonNull LinearLayout recyclerviewEcategoryContainer,
      @NonNull RecyclerView recyclerviewEvent, @NonNull RelativeLayout recyclerviewEventContainer,
      @NonNull RecyclerView recyclerviewEventclick,
      @NonNull SquareRecyclerView recyclerviewEventclickSticker, @NonNull RecyclerView rvColors,
      @NonNull SimpleDraweeView sdvBg, @NonNull SimpleDraweeView sdvSelectedLayout,
      @NonNull TextInputEditText searchEditText, @NonNull ScrollView svPreview,
      @NonNull TextInputLayout textInputLayout, @NonNull Toolbar toolbar,
      @NonNull TextView tvAvailableLayouts, @NonNull TextView tvChangeOrientation,
      @NonNull TextView tvEditPhotoUpgradeInstruction, @NonNull TextView tvFrameColorLabel,
      @NonNull TextView tvFrameLayoutLabel, @NonNull TextView tvFramePrice,
      @NonNull TextView tvFrameSize, @NonNull TextView tvFrameSizeLabel) {
    this.rootView = rootView;
    this.btmNew = btmNew;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.btnDone = btnDone;
    this.clFrameColorSize = clFrameColorSize;
    this.clFrameSize = clFrameSize;
    this.constraintFrame = constraintFrame;
    this.constraintPreview = constraintPreview;
    this.flSelectedLayout = flSelectedLayout;
    this.groupFrameColor = groupFrameColor;
    this.groupFrameSize = groupFrameSize;
    this.groupLayout = groupLayout;
    this.header = header;
    this.imgCancelStickerDrawer = imgCancelStickerDrawer;
    this.ivDown = ivDown;
    this.recyclerviewEcategory = recyclerviewEcategory;
    this.recyclerviewEcategoryContainer = recyclerviewEcategoryContainer;
    this.recyclerviewEvent = recyclerviewEvent;
    this.recyclerviewEventContainer = recyclerviewEventContainer;
    this.recyclerviewEventclick = recyclerviewEventclick;
    this.recyclerviewEventclickSticker = recyclerviewEventclickSticker;
    this.rvColors = rvColors;
    this.sdvBg = sdvBg;
    this.sdvSelectedLayout = sdvSelectedLayout;
    this.searchEditText = searchEditText;
    this.svPreview = svPreview;
    this.textInputLayout = textInputLayout;
    this.toolbar = toolbar;
    this.tvAvailableLayouts = tvAvailableLayouts;
    this.tvChangeOrientation = tvChangeOrientation;
    this.tvEditPhotoUpgradeInstruction = tvEditPhotoUpgradeInstruction;
    this.tvFrameColorLabel = tvFrameColorLabel;
    this.tvFrameLayoutLabel = tvFrameLayoutLabel;
    this.tvFramePrice = tvFramePrice;
    this.tvFrameSize = tvFrameSize;
    this.tvFrameSizeLabel = tvFrameSizeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FramedPrintsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view; attaching is done just below. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_framed_prints, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation happens only in bind, so a tree missing a view throws here even after it was
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FramedPrintsBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found breaks out with its id.
    int id;
    // A break leaves the block with id still holding the lookup that failed, which skips the
    // return and reaches the exception. For example, if btnDone is absent, the first three lookups
    // succeed and id equals ViewIds.btnDone afterwards.
    missingId: {
      id = ViewIds.btm_new;
      // findChildViewById returns a generic result, so a view of the wrong class under a matching
      // id throws ClassCastException at this assignment instead of taking the missing-view path.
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

      id = ViewIds.clFrameColorSize;
      ConstraintLayout clFrameColorSize = ViewBindings.findChildViewById(rootView, id);
      if (clFrameColorSize == null) {
        break missingId;
      }

      id = ViewIds.clFrameSize;
      ConstraintLayout clFrameSize = ViewBindings.findChildViewById(rootView, id);
      if (clFrameSize == null) {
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

      id = ViewIds.flSelectedLayout;
      FrameLayout flSelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (flSelectedLayout == null) {
        break missingId;
      }

      id = ViewIds.groupFrameColor;
      Group groupFrameColor = ViewBindings.findChildViewById(rootView, id);
      if (groupFrameColor == null) {
        break missingId;
      }

      id = ViewIds.groupFrameSize;
      Group groupFrameSize = ViewBindings.findChildViewById(rootView, id);
      if (groupFrameSize == null) {
        break missingId;
      }

      id = ViewIds.groupLayout;
      Group groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      id = ViewIds.header;
      // The raw header view is checked for null like any other child before it is wrapped.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Named headerBinding because the local header already holds the raw view; this binding is
      // what fills the header field. It is discarded if any later lookup fails.
      HeaderToolbarBinding headerBinding = HeaderToolbarBinding.bind(header);

      id = ViewIds.imgCancelStickerDrawer;
      ImageView imgCancelStickerDrawer = ViewBindings.findChildViewById(rootView, id);
      if (imgCancelStickerDrawer == null) {
        break missingId;
      }

      id = ViewIds.ivDown;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      // Several ids here are snake_case while the fields are camelCase. The lookup uses the
      // ViewIds constant, so renaming a field does not change which view is found.
      id = ViewIds.recyclerview_ecategory;
      RecyclerView recyclerviewEcategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewEcategory == null) {
        break missingId;
      }

      id = ViewIds.recyclerview_ecategory_container;
      LinearLayout recyclerviewEcategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewEcategoryContainer == null) {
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
      RecyclerView recyclerviewEventclick = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewEventclick == null) {
        break missingId;
      }

      id = ViewIds.recyclerview_eventclick_sticker;
      SquareRecyclerView recyclerviewEventclickSticker = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewEventclickSticker == null) {
        break missingId;
      }

      id = ViewIds.rvColors;
      RecyclerView rvColors = ViewBindings.findChildViewById(rootView, id);
      if (rvColors == null) {
        break missingId;
      }

      id = ViewIds.sdvBg;
      SimpleDraweeView sdvBg = ViewBindings.findChildViewById(rootView, id);
      if (sdvBg == null) {
        break missingId;
      }

      id = ViewIds.sdvSelectedLayout;
      SimpleDraweeView sdvSelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (sdvSelectedLayout == null) {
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

      // Looked up in the root's hierarchy like the other children, independent of any view the
      // header binding holds.
      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tvAvailableLayouts;
      TextView tvAvailableLayouts = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableLayouts == null) {
        break missingId;
      }

      id = ViewIds.tvChangeOrientation;
      TextView tvChangeOrientation = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeOrientation == null) {
        break missingId;
      }

      // Same naming split: the id constant is tv_edit_photo_upgrade_instruction while the field is
      // tvEditPhotoUpgradeInstruction.
      id = ViewIds.tv_edit_photo_upgrade_instruction;
      TextView tvEditPhotoUpgradeInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPhotoUpgradeInstruction == null) {
        break missingId;
      }

      id = ViewIds.tvFrameColorLabel;
      TextView tvFrameColorLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameColorLabel == null) {
        break missingId;
      }

      id = ViewIds.tvFrameLayoutLabel;
      TextView tvFrameLayoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameLayoutLabel == null) {
        break missingId;
      }

      id = ViewIds.tvFramePrice;
      TextView tvFramePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFramePrice == null) {
        break missingId;
      }

      id = ViewIds.tvFrameSize;
      TextView tvFrameSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameSize == null) {
        break missingId;
      }

      id = ViewIds.tvFrameSizeLabel;
      TextView tvFrameSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameSizeLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout. Arguments
      // must follow the constructor's parameter order. Many adjacent parameters share a type, such
      // as the TextView labels or the ConstraintLayout sections, so swapping two would still
      // compile but bind the wrong views.
      return new FramedPrintsBinding((ConstraintLayout) rootView, btmNew, btnCancel, btnContinue,
          btnDone, clFrameColorSize, clFrameSize, constraintFrame, constraintPreview,
          flSelectedLayout, groupFrameColor, groupFrameSize, groupLayout, headerBinding,
          imgCancelStickerDrawer, ivDown, recyclerviewEcategory, recyclerviewEcategoryContainer,
          recyclerviewEvent, recyclerviewEventContainer, recyclerviewEventclick,
          recyclerviewEventclickSticker, rvColors, sdvBg, sdvSelectedLayout, searchEditText,
          svPreview, textInputLayout, toolbar, tvAvailableLayouts, tvChangeOrientation,
          tvEditPhotoUpgradeInstruction, tvFrameColorLabel, tvFrameLayoutLabel, tvFramePrice,
          tvFrameSize, tvFrameSizeLabel);
    }
    // id holds the id of the failed lookup. For example, if only tvFramePrice is missing, every
    // earlier lookup succeeds and the message carries the resource name for ViewIds.tvFramePrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
