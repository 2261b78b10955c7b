/*
 * Binds the views of the fragment_add_sticker layout to typed final fields so callers reach them
 * without repeated lookups. inflate builds the view tree detached, adds it to the parent only on
 * request, and passes the root to bind. bind can also be called on its own for a root that was
 * inflated elsewhere. bind resolves each required child id in a fixed order and wraps the header
 * view in its own nested binding. It builds the instance only once every lookup has succeeded, and
 * otherwise throws with the resource name of the first missing id.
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
import com.dordetro.zoominphotoprints.R;
import com.dordetro.zoominphotoprints.ViewIds;

/**
 * Each field is final and set once by the private constructor, so an instance exists only after
 * bind has found every required view.
 */
public final class AddStickerBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ConstraintLayout previewLayout;

  /**
   * Holds a nested binding instead of a raw view: bind finds the view under the header id and
   * passes it to HeaderToolbarBinding.bind.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final ImageView cancelStickerDrawerImage;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView bringToFrontImage;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final RecyclerView categoryRecycler;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final SquareRecyclerView stickerRecycler;

  @NonNull
  public final SimpleDraweeView backgroundDraweeView;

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
   * Private so that bind is the single entry point. The parameter order must match the argument
   * order of the new call at the end of bind, or views of the same type, such as the five
   * ImageViews, would be swapped without any error.
   */
  private AddStickerBinding(@NonNull CoordinatorLayout root, @NonNull Button updateButton,
      @NonNull ConstraintLayout frameLayout, @NonNull ConstraintLayout previewLayout,
      @NonNull HeaderToolbarBinding header, @NonNull ImageView cancelStickerDrawerImage,
      @NonNull ImageView addImage, @NonNull ImageView backgroundImage,
      @NonNull ImageView bringToFrontImage, @NonNull ImageView deleteImage,
      @NonNull RecyclerView categoryRecycler, @NonNull LinearLayout categoryContainer,
      @NonNull SquareRecyclerView stickerRecycler,
      @NonNull SimpleDraweeView backgroundDraweeView, @NonNull TextInputEditText searchEditText,
      @NonNull StickerView stickerView, @NonNull Toolbar toolbar,
      @NonNull TextInputLayout searchInputLayout, @NonNull TextView addText,
      @NonNull TextView bringToFrontText, @NonNull TextView deleteText) {
    this.root = root;
    this.updateButton = updateButton;
    this.frameLayout = frameLayout;
    this.previewLayout = previewLayout;
    this.header = header;
    this.cancelStickerDrawerImage = cancelStickerDrawerImage;
    this.addImage = addImage;
    this.backgroundImage = backgroundImage;
    this.bringToFrontImage = bringToFrontImage;
    this.deleteImage = deleteImage;
    this.categoryRecycler = categoryRecycler;
    this.categoryContainer = categoryContainer;
    this.stickerRecycler = stickerRecycler;
    this.backgroundDraweeView = backgroundDraweeView;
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
    return root;
  }

  /**
   * Inflates and binds in one step; passing attachToParent true requires a non-null parent, since
   * addView is called on it directly.
   */
  @NonNull
  public static AddStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than parent, while
    // still letting parent supply layout parameters; the optional attach happens separately below.
    View root = inflater.inflate(R.layout.fragment_add_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Resolves every required child of an already inflated root and builds the binding; the root
   * must be a CoordinatorLayout and must contain all twenty ids looked up below.
   */
  @NonNull
  public static AddStickerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below, so only the return
    // inside it produces an instance. For example, if btnUpdate is found but constraintFrame is
    // not, id still holds ViewIds.constraintFrame when the block is left, and the message names
    // that view; later ids are never looked up.
    missingId: {
      id = ViewIds.btnUpdate;
      // findChildViewById searches the children of rootView, and its generic result is cast to the
      // declared type at this assignment, so a view of another class under this id throws
      // ClassCastException instead of taking the missing-view path.
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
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
      // Looked up as a plain View because only its nested binding is kept; the null check comes
      // first so a missing header is reported under this id rather than handed to
      // HeaderToolbarBinding.bind.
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

      id = ViewIds.ivAdd;
      ImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = ViewIds.ivBg;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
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
      RecyclerView categoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecycler == null) {
        break missingId;
      }

      id = ViewIds.recyclerview_ecategory_container;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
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

      // The cast requires the layout's root to be a CoordinatorLayout; any other root fails here
      // with ClassCastException, after all child lookups have passed.
      return new AddStickerBinding((CoordinatorLayout) rootView, updateButton, frameLayout,
          previewLayout, binding_header, cancelStickerDrawerImage, addImage, backgroundImage,
          bringToFrontImage, deleteImage, categoryRecycler, categoryContainer, stickerRecycler,
          backgroundDraweeView, searchEditText, stickerView, toolbar, searchInputLayout, addText,
          bringToFrontText, deleteText);
    }
    // Reached only through a break; getResourceName turns the numeric id left in id into its
    // package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled by an exception rather than a null return, so callers never
    // receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
