/*
 * Binds the fragment_photo_book_edit_page layout, whose root is a CoordinatorLayout. It exposes
 * thirty-three child views as public final fields: buttons, image views, a ViewPager2, several
 * RecyclerViews and their containers, a text input pair, a progress bar, text views and nested
 * layouts. inflate creates the layout unattached and calls bind. bind resolves every child by id
 * in a fixed order and stops at the first one absent, throwing an exception that names it. Only
 * when all are found does it build the binding through the private constructor, and since the
 * fields are set once, a binding stays tied to that tree.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dordetro.main.products.SquareRecyclerView;
import com.dordetro.zoominphotoprints.R;

/**
 * Every field is non-null once an instance exists, because bind calls the constructor only after
 * all thirty-three lookups succeed.
 */
public final class PhotoBookEditPageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Looked up under the id btm_new. Ids written with underscores map to camelCase field names, as
   * ll_order_status does to llOrderStatus.
   */
  @NonNull
  public final LinearLayout btmNew;

  @NonNull
  public final Button btnAddEdit;

  @NonNull
  public final Button btnSave1;

  @NonNull
  public final RelativeLayout clMain;

  @NonNull
  public final ImageView imgCancelStickerDrawer;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrev;

  @NonNull
  public final LinearLayout llDownArrow;

  @NonNull
  public final LinearLayout llOrderStatus;

  @NonNull
  public final LinearLayout llUpArrow;

  @NonNull
  public final LinearLayout llbottom;

  @NonNull
  public final LinearLayout lldown;

  @NonNull
  public final LinearLayout llnxt;

  @NonNull
  public final LinearLayout llphbk;

  @NonNull
  public final ConstraintLayout phbook;

  @NonNull
  public final ProgressBar progressBar;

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
   * Typed as SquareRecyclerView, so the view at recyclerview_eventclick_sticker must be that class
   * or a subclass of it, not just any RecyclerView.
   */
  @NonNull
  public final SquareRecyclerView recyclerviewEventclickSticker;

  @NonNull
  public final RecyclerView rvOrderstatus;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Unlike in HeaderToolbarBinding, the toolbar here is a child of the root and is found by lookup
   * rather than by casting the root.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEditPhotoUpgradeInstruction;

  @NonNull
  public final TextView tvPageCount;

  @NonNull
  public final TextView tvSInstruction;

  @NonNull
  public final TextView tvStickerInstruction;

  @NonNull
  public final TextView tvSwipeInstruction;

  /**
   * Declared as plain View, so a view of any class with id viewTransparent1 satisfies the lookup.
   */
  @NonNull
  public final View viewTransparent1;

  @NonNull
  public final ViewPager2 vpPhotoBook;

  /**
   * Arguments follow field order and are stored as given, with no checks; bind is the sole caller.
   */
  private PhotoBookEditPageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout btmNew, @NonNull Button btnAddEdit, @NonNull Button btnSave1,
      @NonNull RelativeLayout clMain, @NonNull ImageView imgCancelStickerDrawer,
      @NonNull ImageView ivNext, @NonNull ImageView ivPrev, @NonNull LinearLayout llDownArrow,
      @NonNull LinearLayout llOrderStatus, @NonNull LinearLayout llUpArrow,
      @NonNull LinearLayout llbottom, @NonNull LinearLayout lldown, @NonNull LinearLayout llnxt,
      @NonNull LinearLayout llphbk, @NonNull ConstraintLayout phbook,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerviewEcategory,
      @NonNull LinearLayout recyclerviewEcategoryContainer,
      @NonNull RecyclerView recyclerviewEvent,
      @NonNull RelativeLayout recyclerviewEventContainer,
      @NonNull RecyclerView recyclerviewEventclick,
      @NonNull SquareRecyclerView recyclerviewEventclickSticker,
      @NonNull RecyclerView rvOrderstatus, @NonNull TextInputEditText searchEditText,
      @NonNull TextInputLayout textInputLayout, @NonNull Toolbar toolbar,
      @NonNull TextView tvEditPhotoUpgradeInstruction, @NonNull TextView tvPageCount,
      @NonNull TextView tvSInstruction, @NonNull TextView tvStickerInstruction,
      @NonNull TextView tvSwipeInstruction, @NonNull View viewTransparent1,
      @NonNull ViewPager2 vpPhotoBook) {
    // rootView stays private and is reachable only through getRoot(), while every child is a
    // public field.
    this.rootView = rootView;
    this.btmNew = btmNew;
    this.btnAddEdit = btnAddEdit;
    this.btnSave1 = btnSave1;
    this.clMain = clMain;
    this.imgCancelStickerDrawer = imgCancelStickerDrawer;
    this.ivNext = ivNext;
    this.ivPrev = ivPrev;
    this.llDownArrow = llDownArrow;
    this.llOrderStatus = llOrderStatus;
    this.llUpArrow = llUpArrow;
    this.llbottom = llbottom;
    this.lldown = lldown;
    this.llnxt = llnxt;
    this.llphbk = llphbk;
    this.phbook = phbook;
    this.progressBar = progressBar;
    this.recyclerviewEcategory = recyclerviewEcategory;
    this.recyclerviewEcategoryContainer = recyclerviewEcategoryContainer;
    this.recyclerviewEvent = recyclerviewEvent;
    this.recyclerviewEventContainer = recyclerviewEventContainer;
    this.recyclerviewEventclick = recyclerviewEventclick;
    this.recyclerviewEventclickSticker = recyclerviewEventclickSticker;
    this.rvOrderstatus = rvOrderstatus;
    this.searchEditText = searchEditText;
    this.textInputLayout = textInputLayout;
    this.toolbar = toolbar;
    this.tvEditPhotoUpgradeInstruction = tvEditPhotoUpgradeInstruction;
    this.tvPageCount = tvPageCount;
    this.tvSInstruction = tvSInstruction;
    this.tvStickerInstruction = tvStickerInstruction;
    this.tvSwipeInstruction = tvSwipeInstruction;
    this.viewTransparent1 = viewTransparent1;
    this.vpPhotoBook = vpPhotoBook;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout that bind received, which is the same object inflate created
    // when the binding came from inflate.
    return rootView;
  }

  @NonNull
  public static PhotoBookEditPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to inflate. The layout is created unattached, so the
    // returned view is its own CoordinatorLayout, while a non-null parent still supplies layout
    // params for it.
    View root = inflater.inflate(R.layout.fragment_photo_book_edit_page, parent, false);
    // A true flag with a null parent reaches addView on null and throws NullPointerException, so
    // callers passing true must supply parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root either way; whether it was attached does not change the lookups.
    return bind(root);
  }

  @NonNull
  public static PhotoBookEditPageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btm_new;
      // Each lookup searches all descendants of rootView, not only direct children, and returns
      // null when no view has the id.
      LinearLayout btmNew = ViewBindings.findChildViewById(rootView, id);
      // break leaves the labeled block at once, skipping the remaining lookups and the constructor
      // call. Control falls through to the throw below with id unchanged.
      if (btmNew == null) {
        break missingId;
      }

      id = R.id.btnAddEdit;
      // The type on the left sets the cast inside findChildViewById. If btnAddEdit exists but is
      // not a Button, a ClassCastException is thrown here rather than the missing-view exception.
      Button btnAddEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEdit == null) {
        break missingId;
      }

      id = R.id.btnSave1;
      Button btnSave1 = ViewBindings.findChildViewById(rootView, id);
      if (btnSave1 == null) {
        break missingId;
      }

      id = R.id.clMain;
      RelativeLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.imgCancelStickerDrawer;
      ImageView imgCancelStickerDrawer = ViewBindings.findChildViewById(rootView, id);
      if (imgCancelStickerDrawer == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPrev;
      ImageView ivPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivPrev == null) {
        break missingId;
      }

      // The exception message uses the resource name, so a failure here shows ll_down_arrow, not
      // the field name llDownArrow.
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

      id = R.id.ll_up_arrow;
      LinearLayout llUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (llUpArrow == null) {
        break missingId;
      }

      id = R.id.llbottom;
      LinearLayout llbottom = ViewBindings.findChildViewById(rootView, id);
      if (llbottom == null) {
        break missingId;
      }

      id = R.id.lldown;
      LinearLayout lldown = ViewBindings.findChildViewById(rootView, id);
      if (lldown == null) {
        break missingId;
      }

      id = R.id.llnxt;
      LinearLayout llnxt = ViewBindings.findChildViewById(rootView, id);
      if (llnxt == null) {
        break missingId;
      }

      id = R.id.llphbk;
      LinearLayout llphbk = ViewBindings.findChildViewById(rootView, id);
      if (llphbk == null) {
        break missingId;
      }

      id = R.id.phbook;
      ConstraintLayout phbook = ViewBindings.findChildViewById(rootView, id);
      if (phbook == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerview_ecategory;
      RecyclerView recyclerviewEcategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewEcategory == null) {
        break missingId;
      }

      id = R.id.recyclerview_ecategory_container;
      // The container and the list inside it are each looked up from the root. With a duplicated
      // id, the lookup returns the first match found while scanning rootView's children in order.
      LinearLayout recyclerviewEcategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewEcategoryContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview_event;
      RecyclerView recyclerviewEvent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewEvent == null) {
        break missingId;
      }

      id = R.id.recyclerview_event_container;
      RelativeLayout recyclerviewEventContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewEventContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview_eventclick;
      RecyclerView recyclerviewEventclick = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewEventclick == null) {
        break missingId;
      }

      id = R.id.recyclerview_eventclick_sticker;
      SquareRecyclerView recyclerviewEventclickSticker = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewEventclickSticker == null) {
        break missingId;
      }

      id = R.id.rv_orderstatus;
      RecyclerView rvOrderstatus = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderstatus == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // toolbar is fetched like any other child; the root itself is never returned by
      // findChildViewById, since it searches only under rootView.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_edit_photo_upgrade_instruction;
      TextView tvEditPhotoUpgradeInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPhotoUpgradeInstruction == null) {
        break missingId;
      }

      id = R.id.tvPageCount;
      TextView tvPageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPageCount == null) {
        break missingId;
      }

      id = R.id.tvSInstruction;
      TextView tvSInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvSInstruction == null) {
        break missingId;
      }

      id = R.id.tvStickerInstruction;
      TextView tvStickerInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvStickerInstruction == null) {
        break missingId;
      }

      id = R.id.tvSwipeInstruction;
      TextView tvSwipeInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvSwipeInstruction == null) {
        break missingId;
      }

      id = R.id.viewTransparent1;
      View viewTransparent1 = ViewBindings.findChildViewById(rootView, id);
      if (viewTransparent1 == null) {
        break missingId;
      }

      // vpPhotoBook is the last lookup, so it is reported as missing only when all thirty-two
      // earlier views exist.
      id = R.id.vpPhotoBook;
      ViewPager2 vpPhotoBook = ViewBindings.findChildViewById(rootView, id);
      if (vpPhotoBook == null) {
        break missingId;
      }

      // Reached only when none of the thirty-three lookups broke out. The cast requires the root
      // to be a CoordinatorLayout and throws ClassCastException otherwise, after every child was
      // already found.
      return new PhotoBookEditPageBinding((CoordinatorLayout) rootView, btmNew, btnAddEdit,
          btnSave1, clMain, imgCancelStickerDrawer, ivNext, ivPrev, llDownArrow, llOrderStatus,
          llUpArrow, llbottom, lldown, llnxt, llphbk, phbook, progressBar, recyclerviewEcategory,
          recyclerviewEcategoryContainer, recyclerviewEvent, recyclerviewEventContainer,
          recyclerviewEventclick, recyclerviewEventclickSticker, rvOrderstatus, searchEditText,
          textInputLayout, toolbar, tvEditPhotoUpgradeInstruction, tvPageCount, tvSInstruction,
          tvStickerInstruction, tvSwipeInstruction, viewTransparent1, vpPhotoBook);
    }
    // id still holds the lookup that failed. If only ivNext is absent, the name comes back as
    // com.dordetro.zoominphotoprints:id/ivNext.
    String missingId = rootView.getResources().getResourceName(id);
    // The throw is the only exit after a break, so bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
