/*
 * Wraps the calendar edit page layout in an object whose public final fields hold its required
 * child views, so callers reach them without repeated findViewById calls. inflate builds the view
 * tree from R.layout.fragment_calendar_edit_page and hands its root to bind. bind can also be
 * called alone on a tree inflated elsewhere. bind looks up every id in a fixed order, stops at the
 * first one that is absent and throws a NullPointerException naming it, so a binding object exists
 * only when every view was found. The view under the header id is wrapped in its own
 * HeaderToolbarBinding, and getRoot returns the top-level RelativeLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dordetro.main.products.SquareRecyclerView;
import com.dordetro.zoominphotoprints.R;

/**
 * Instances come only from bind, through the private constructor, and bind calls it only after
 * every lookup returned non-null, so no field of a returned binding is null.
 */
public final class CalendarEditPageBinding implements ViewBinding {
  /**
   * Top-level view of the layout; kept private and exposed through getRoot, whose return type
   * narrows ViewBinding's View to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btmNew;

  @NonNull
  public final Button btnAddEdit;

  /**
   * Filled from the layout id btnSave1, not btnSave, so renaming either the field or the id means
   * updating the lookup in bind as well.
   */
  @NonNull
  public final Button btnSave;

  @NonNull
  public final RelativeLayout clMain;

  @NonNull
  public final LinearLayout groupAdjust;

  @NonNull
  public final LinearLayout groupChangeLayout;

  @NonNull
  public final LinearLayout groupSticker;

  /**
   * Holds a nested binding rather than a view; bind passes the view found under the header id to
   * HeaderToolbarBinding.bind, so the header's own children are reached through this object.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final ImageView imgCancelStickerDrawer;

  @NonNull
  public final ImageView ivAdjust;

  @NonNull
  public final ImageView ivChangeLayout;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrev;

  @NonNull
  public final ImageView ivSticker;

  @NonNull
  public final ConstraintLayout llcl;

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

  @NonNull
  public final SquareRecyclerView recyclerviewEventclickSticker;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAdjust;

  @NonNull
  public final TextView tvChangeLayout;

  @NonNull
  public final TextView tvPageCount;

  @NonNull
  public final TextView tvSticker;

  @NonNull
  public final TextView tvStickerInstruction;

  @NonNull
  public final TextView tvSwipeInstruction;

  /**
   * Looked up by the id viewTransparent1 and typed as plain View, so any view class placed under
   * that id in the layout satisfies the lookup.
   */
  @NonNull
  public final View viewTransparent;

  @NonNull
  public final ViewPager2 vpCalender;

  @NonNull
  public final ImageView ivCloseInfo;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivRemoveInfo;

  @NonNull
  public final RelativeLayout rlCalendar;

  @NonNull
  public final TextView tvEnhancer;

  /**
   * Only bind calls this, and it just stores the references; many parameters share a type (several
   * ImageViews, TextViews and LinearLayouts), so swapping two of them in the call would still
   * compile but wire the fields to the wrong views.
   */
  private CalendarEditPageBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btmNew,
      @NonNull Button btnAddEdit, @NonNull Button btnSave, @NonNull RelativeLayout clMain,
      @NonNull LinearLayout groupAdjust, @NonNull LinearLayout groupChangeLayout,
      @NonNull LinearLayout groupSticker, @NonNull HeaderToolbarBinding header,
      @NonNull ImageView imgCancelStickerDrawer, @NonNull ImageView ivAdjust,
      @NonNull ImageView ivChangeLayout, @NonNull ImageView ivNext, @NonNull ImageView ivPrev,
      @NonNull ImageView ivSticker, @NonNull ConstraintLayout llcl, @NonNull ProgressBar
      progressBar,
      @NonNull RecyclerView recyclerviewEcategory,
      @NonNull LinearLayout recyclerviewEcategoryContainer,
      @NonNull RecyclerView recyclerviewEvent, @NonNull RelativeLayout recyclerviewEventContainer,
      @NonNull RecyclerView recyclerviewEventclick,
      @NonNull SquareRecyclerView recyclerviewEventclickSticker,
      @NonNull TextInputEditText searchEditText, @NonNull TextInputLayout textInputLayout,
      @NonNull Toolbar toolbar, @NonNull TextView tvAdjust, @NonNull TextView tvChangeLayout,
      @NonNull TextView tvPageCount, @NonNull TextView tvSticker,
      @NonNull TextView tvStickerInstruction, @NonNull TextView tvSwipeInstruction,
      @NonNull View viewTransparent, @NonNull ViewPager2 vpCalender, @NonNull ImageView ivCloseInfo,
      @NonNull ImageView ivInfo, @NonNull ImageView ivRefresh, @NonNull ImageView ivRemoveInfo,
      @NonNull RelativeLayout rlCalendar, @NonNull TextView tvEnhancer) {
    this.rootView = rootView;
    this.btmNew = btmNew;
    this.btnAddEdit = btnAddEdit;
    this.btnSave = btnSave;
    this.clMain = clMain;
    this.groupAdjust = groupAdjust;
    this.groupChangeLayout = groupChangeLayout;
    this.groupSticker = groupSticker;
    this.header = header;
    this.imgCancelStickerDrawer = imgCancelStickerDrawer;
    this.ivAdjust = ivAdjust;
    this.ivChangeLayout = ivChangeLayout;
    this.ivNext = ivNext;
    this.ivPrev = ivPrev;
    this.ivSticker = ivSticker;
    this.llcl = llcl;
    this.progressBar = progressBar;
    this.recyclerviewEcategory = recyclerviewEcategory;
    this.recyclerviewEcategoryContainer = recyclerviewEcategoryContainer;
    this.recyclerviewEvent = recyclerviewEvent;
    this.recyclerviewEventContainer = recyclerviewEventContainer;
    this.recyclerviewEventclick = recyclerviewEventclick;
    this.recyclerviewEventclickSticker = recyclerviewEventclickSticker;
    this.searchEditText = searchEditText;
    this.textInputLayout = textInputLayout;
    this.toolbar = toolbar;
    this.tvAdjust = tvAdjust;
    this.tvChangeLayout = tvChangeLayout;
    this.tvPageCount = tvPageCount;
    this.tvSticker = tvSticker;
    this.tvStickerInstruction = tvStickerInstruction;
    this.tvSwipeInstruction = tvSwipeInstruction;
    this.viewTransparent = viewTransparent;
    this.vpCalender = vpCalender;
    this.ivCloseInfo = ivCloseInfo;
    this.ivInfo = ivInfo;
    this.ivRefresh = ivRefresh;
    this.ivRemoveInfo = ivRemoveInfo;
    this.rlCalendar = rlCalendar;
    this.tvEnhancer = tvEnhancer;
  }

  /**
   * Returns the view bind received, cast to RelativeLayout; after inflate this is the new tree's
   * root whether or not it was attached to the parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The parent goes to the inflater with attachToRoot false, which lets the root take layout
   * params from the parent without being added to it. The view is added separately only when
   * attachToParent is true, and then parent must not be null because addView is called on it
   * directly. A null parent with false gives an unattached tree.
   */
  @NonNull
  public static CalendarEditPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calendar_edit_page, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so it is already in the parent even if bind then
      // throws for a missing id.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required child by id below rootView and builds the binding. rootView must be the
   * root of this layout, since it is cast to RelativeLayout once all lookups succeed. On a null
   * lookup the labeled block is left with break, which skips construction and falls through to the
   * error path after the block.
   */
  @NonNull
  public static CalendarEditPageBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each lookup below sets id first, then searches, then breaks on null; setting id before the
    // search is what lets the error path name the view that failed.
    missingId: {
      // Lookups run in this fixed order and only the first missing id is reported: if btm_new and
      // tvEnhancer were both absent, the message would name btm_new.
      id = R.id.btm_new;
      LinearLayout btmNew = ViewBindings.findChildViewById(rootView, id);
      if (btmNew == null) {
        break missingId;
      }

      id = R.id.btnAddEdit;
      Button btnAddEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEdit == null) {
        break missingId;
      }

      // The layout id btnSave1 backs the btnSave field.
      id = R.id.btnSave1;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clMain;
      RelativeLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.groupAdjust;
      LinearLayout groupAdjust = ViewBindings.findChildViewById(rootView, id);
      if (groupAdjust == null) {
        break missingId;
      }

      id = R.id.groupChangeLayout;
      LinearLayout groupChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupChangeLayout == null) {
        break missingId;
      }

      id = R.id.groupSticker;
      LinearLayout groupSticker = ViewBindings.findChildViewById(rootView, id);
      if (groupSticker == null) {
        break missingId;
      }

      // The header is fetched as a plain View, then HeaderToolbarBinding.bind turns it into the
      // nested binding stored in the header field.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderToolbarBinding headerBinding = HeaderToolbarBinding.bind(header);

      id = R.id.imgCancelStickerDrawer;
      ImageView imgCancelStickerDrawer = ViewBindings.findChildViewById(rootView, id);
      if (imgCancelStickerDrawer == null) {
        break missingId;
      }

      id = R.id.ivAdjust;
      ImageView ivAdjust = ViewBindings.findChildViewById(rootView, id);
      if (ivAdjust == null) {
        break missingId;
      }

      id = R.id.ivChangeLayout;
      ImageView ivChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeLayout == null) {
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

      id = R.id.ivSticker;
      ImageView ivSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivSticker == null) {
        break missingId;
      }

      id = R.id.llcl;
      ConstraintLayout llcl = ViewBindings.findChildViewById(rootView, id);
      if (llcl == null) {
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
      SquareRecyclerView recyclerviewEventclickSticker = ViewBindings.findChildViewById(rootView,
      id);
      if (recyclerviewEventclickSticker == null) {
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
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAdjust;
      TextView tvAdjust = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjust == null) {
        break missingId;
      }

      id = R.id.tvChangeLayout;
      TextView tvChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLayout == null) {
        break missingId;
      }

      id = R.id.tvPageCount;
      TextView tvPageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPageCount == null) {
        break missingId;
      }

      id = R.id.tvSticker;
      TextView tvSticker = ViewBindings.findChildViewById(rootView, id);
      if (tvSticker == null) {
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

      // The layout id viewTransparent1 backs the viewTransparent field.
      id = R.id.viewTransparent1;
      View viewTransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewTransparent == null) {
        break missingId;
      }

      id = R.id.vpCalender;
      ViewPager2 vpCalender = ViewBindings.findChildViewById(rootView, id);
      if (vpCalender == null) {
        break missingId;
      }

      id = R.id.ivCloseInfo;
      ImageView ivCloseInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseInfo == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ivRemoveInfo;
      ImageView ivRemoveInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveInfo == null) {
        break missingId;
      }

      id = R.id.rlCalendar;
      RelativeLayout rlCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rlCalendar == null) {
        break missingId;
      }

      id = R.id.tvEnhancer;
      TextView tvEnhancer = ViewBindings.findChildViewById(rootView, id);
      if (tvEnhancer == null) {
        break missingId;
      }

      // Reached only when no lookup returned null. The cast throws ClassCastException if rootView
      // is some other view type, and the argument order must match the constructor's parameter
      // list exactly.
      return new CalendarEditPageBinding((RelativeLayout) rootView, btmNew, btnAddEdit, btnSave,
          clMain, groupAdjust, groupChangeLayout, groupSticker, headerBinding,
          imgCancelStickerDrawer, ivAdjust, ivChangeLayout, ivNext, ivPrev, ivSticker, llcl,
          progressBar, recyclerviewEcategory, recyclerviewEcategoryContainer, recyclerviewEvent,
          recyclerviewEventContainer, recyclerviewEventclick, recyclerviewEventclickSticker,
          searchEditText, textInputLayout, toolbar, tvAdjust, tvChangeLayout, tvPageCount,
          tvSticker, tvStickerInstruction, tvSwipeInstruction, viewTransparent, vpCalender,
          ivCloseInfo, ivInfo, ivRefresh, ivRemoveInfo, rlCalendar, tvEnhancer);
    }
    // Only reached through a break, so id still holds the id whose lookup failed; getResourceName
    // turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing btm_new, for example, produces a message ending in id/btm_new, which points
    // straight at the layout entry to check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
