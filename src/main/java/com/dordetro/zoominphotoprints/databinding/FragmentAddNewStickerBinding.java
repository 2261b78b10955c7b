/*
 * Binds the sticker-editing fragment layout, whose root is a CoordinatorLayout, to typed fields
 * for its buttons, images, text views, lists, search input, toolbar and sticker canvas. inflate
 * builds the tree and calls bind. bind looks up twenty children in a fixed order. The header child
 * is wrapped in its own HeaderToolbarBinding. If any lookup returns null, bind throws at once with
 * that child's resource name. A caller therefore gets either a binding with every field set or an
 * exception, never a partly filled object.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.xiaopo.flying.sticker.StickerView;
import com.dordetro.main.products.SquareRecyclerView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

/**
 * Every field is final and set once by the private constructor, so the views never change for the
 * life of the binding. A caller that needs the views of a new inflation must call inflate or bind
 * again.
 */
public final class FragmentAddNewStickerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final ConstraintLayout constraintFrame;

  @NonNull
  public final ConstraintLayout constraintPreview;

  /**
   * Unlike the other fields, this holds a nested binding rather than a view. Callers reach the
   * header's own children through it.
   */
  @NonNull
  public final HeaderToolbarBinding headerLayout;

  @NonNull
  public final ImageView cancelStickerDrawerImage;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView bringToFrontImage;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final RecyclerView recyclerviewEcategory;

  @NonNull
  public final LinearLayout recyclerviewEcategoryContainer;

  /**
   * Typed as the project's SquareRecyclerView, so the view found by id must be that class or a
   * subclass. Otherwise the generic lookup fails with a ClassCastException when its result is
   * assigned.
   */
  @NonNull
  public final SquareRecyclerView stickerRecycler;

  @NonNull
  public final SimpleDraweeView backgroundImage;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputLayout searchInputLayout;

  @NonNull
  public final TextView addText;

  @NonNull
  public final TextView bringToFrontText;

  @NonNull
  public final TextView deleteText;

  /**
   * Private, so instances come only from bind. By then every argument has already passed its null
   * check.
   */
  private FragmentAddNewStickerBinding(@NonNull CoordinatorLayout root,
      @NonNull Button updateButton, @NonNull ConstraintLayout constraintFrame,
      @NonNull ConstraintLayout constraintPreview, @NonNull HeaderToolbarBinding headerLayout,
      @NonNull ImageView cancelStickerDrawerImage, @NonNull ImageView addImage,
      @NonNull ImageView bgImage, @NonNull ImageView bringToFrontImage,
      @NonNull ImageView deleteImage, @NonNull RecyclerView recyclerviewEcategory,
      @NonNull LinearLayout recyclerviewEcategoryContainer,
      @NonNull SquareRecyclerView stickerRecycler, @NonNull SimpleDraweeView backgroundImage,
      @NonNull TextInputEditText searchEditText, @NonNull StickerView stickerView,
      @NonNull Toolbar toolbar, @NonNull TextInputLayout searchInputLayout, @NonNull TextView addText,
      @NonNull TextView bringToFrontText, @NonNull TextView deleteText) {
    this.root = root;
    this.updateButton = updateButton;
    this.constraintFrame = constraintFrame;
    this.constraintPreview = constraintPreview;
    this.headerLayout = headerLayout;
    this.cancelStickerDrawerImage = cancelStickerDrawerImage;
    this.addImage = addImage;
    this.bgImage = bgImage;
    this.bringToFrontImage = bringToFrontImage;
    this.deleteImage = deleteImage;
    this.recyclerviewEcategory = recyclerviewEcategory;
    this.recyclerviewEcategoryContainer = recyclerviewEcategoryContainer;
    this.stickerRecycler = stickerRecycler;
    this.backgroundImage = backgroundImage;
    this.searchEditText = searchEditText;
    this.stickerView = stickerView;
    this.toolbar = toolbar;
    this.searchInputLayout = searchInputLayout;
    this.addText = addText;
    this.bringToFrontText = bringToFrontText;
    this.deleteText = deleteText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the concrete CoordinatorLayout rather than plain View. Callers can use coordinator
    // features without a cast.
    return root;
  }

  @NonNull
  public static FragmentAddNewStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached even when attachToParent is true. This way bind receives the
    // layout root, not the parent. Parent is still passed here so that the root gets layout params
    // from it.
    View root = inflater.inflate(Layout.fragment_add_new_sticker, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddNewStickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks run top to bottom, and the first missing view ends the block with id still set to it.
    // For example, with btnUpdate and constraintFrame present but constraintPreview absent, the
    // exception names constraintPreview. Later ids are not checked at all.
    missingId: {
      id = ViewIds.btnUpdate;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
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

      id = ViewIds.header;
      // The header is fetched as a plain View because its type does not matter here. Only its
      // presence is checked before it is bound.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The nested bind runs only after the header view is known to exist. Any missing child
      // inside the header surfaces from that call, before the remaining lookups here.
      HeaderToolbarBinding binding_headerLayout = HeaderToolbarBinding.bind(headerLayout);

      id = ViewIds.imgCancelStickerDrawer;
      ImageView cancelStickerDrawerImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelStickerDrawerImage == null) {
        break missingId;
      }

      id = ViewIds.ivAdd;
      ImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = ViewIds.ivBg;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = ViewIds.ivBringToFront;
      ImageView bringToFrontImage = ViewBindings.findChildViewById(rootView, id);
      if (bringToFrontImage == null) {
        break missingId;
      }

      id = ViewIds.ivDelete;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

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

      // The lookup generic takes its type from the variable. A view with this id that is not a
      // SquareRecyclerView causes a ClassCastException here, not a null break.
      id = ViewIds.recyclerview_eventclick_sticker;
      SquareRecyclerView stickerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (stickerRecycler == null) {
        break missingId;
      }

      id = ViewIds.sdvBg;
      SimpleDraweeView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = ViewIds.searchEditText;
      TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = ViewIds.stickerView;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = ViewIds.tb;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.textInputLayout;
      TextInputLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      id = ViewIds.tvAdd;
      TextView addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      id = ViewIds.tvBringToFront;
      TextView bringToFrontText = ViewBindings.findChildViewById(rootView, id);
      if (bringToFrontText == null) {
        break missingId;
      }

      id = ViewIds.tvDelete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast requires the layout root to be a
      // CoordinatorLayout.
      return new FragmentAddNewStickerBinding((CoordinatorLayout) rootView, updateButton,
          constraintFrame, constraintPreview, binding_headerLayout, cancelStickerDrawerImage,
          addImage, bgImage, bringToFrontImage, deleteImage, recyclerviewEcategory,
          recyclerviewEcategoryContainer, stickerRecycler, backgroundImage, searchEditText,
          stickerView, toolbar, searchInputLayout, addText, bringToFrontText, deleteText);
    }
    // Runs only after a break, so id is the lookup that returned null. It is turned into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
