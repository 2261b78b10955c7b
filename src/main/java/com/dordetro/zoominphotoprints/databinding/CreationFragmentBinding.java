/*
 * Gives typed, non-null access to every widget of the creations screen layout, whose root is a
 * SwipeRefreshLayout. A caller can use inflate, which builds the layout and then hands the new
 * root to bind. A caller can also pass an already-inflated root straight to bind. bind looks up
 * each required child by id in a fixed order and builds the holder only when all of them are
 * present. Otherwise it throws an exception that names the first absent id, and once constructed
 * the holder's fields never change.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class CreationFragmentBinding implements ViewBinding {
  /**
   * The layout root that every lookup searches under; bind fills this and refreshLayout from the
   * same view object.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button noDataButton;

  @NonNull
  public final CardView lastSavedCard;

  @NonNull
  public final Group allCreationsGroup;

  @NonNull
  public final Group lastSavedGroup;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView lastSavedCopy;

  @NonNull
  public final TextView lastSavedDelete;

  @NonNull
  public final TextView lastSavedEdit;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final NestedScrollView creationsScrollView;

  @NonNull
  public final RecyclerView creationItems;

  @NonNull
  public final SimpleDraweeView lastSavedImage;

  /**
   * Not a child of the root but the root itself, so it is always the same instance as the one
   * getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView allCreationsTitle;

  @NonNull
  public final TextView lastSavedTitle;

  @NonNull
  public final TextView lastSavedCreationName;

  @NonNull
  public final TextView lastSavedProductName;

  @NonNull
  public final TextView lastSavedSyncStatus;

  /**
   * Private, so instances come only from bind, which has already confirmed that each argument is
   * non-null.
   */
  private CreationFragmentBinding(@NonNull SwipeRefreshLayout rootView, @NonNull Button noDataButton,
      @NonNull CardView lastSavedCard, @NonNull Group allCreationsGroup,
      @NonNull Group lastSavedGroup, @NonNull Guideline bottomGuideline,
      @NonNull Guideline centerGuideline, @NonNull Guideline endGuideline,
      @NonNull TextView lastSavedCopy, @NonNull TextView lastSavedDelete,
      @NonNull TextView lastSavedEdit, @NonNull LinearLayout noDataLayout,
      @NonNull NestedScrollView creationsScrollView, @NonNull RecyclerView creationItems,
      @NonNull SimpleDraweeView lastSavedImage, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView allCreationsTitle, @NonNull TextView lastSavedTitle,
      @NonNull TextView lastSavedCreationName, @NonNull TextView lastSavedProductName,
      @NonNull TextView lastSavedSyncStatus) {
    this.rootView = rootView;
    this.noDataButton = noDataButton;
    this.lastSavedCard = lastSavedCard;
    this.allCreationsGroup = allCreationsGroup;
    this.lastSavedGroup = lastSavedGroup;
    this.bottomGuideline = bottomGuideline;
    this.centerGuideline = centerGuideline;
    this.endGuideline = endGuideline;
    this.lastSavedCopy = lastSavedCopy;
    this.lastSavedDelete = lastSavedDelete;
    this.lastSavedEdit = lastSavedEdit;
    this.noDataLayout = noDataLayout;
    this.creationsScrollView = creationsScrollView;
    this.creationItems = creationItems;
    this.lastSavedImage = lastSavedImage;
    this.refreshLayout = refreshLayout;
    this.allCreationsTitle = allCreationsTitle;
    this.lastSavedTitle = lastSavedTitle;
    this.lastSavedCreationName = lastSavedCreationName;
    this.lastSavedProductName = lastSavedProductName;
    this.lastSavedSyncStatus = lastSavedSyncStatus;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false, so a given parent only supplies layout params,
   * and attaching is then done by addView. When attachToParent is true, parent must be non-null or
   * addView fails with a NullPointerException.
   */
  @NonNull
  public static CreationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.fragment_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * rootView must be a SwipeRefreshLayout holding every listed id among its descendants; if it is
   * another type, the cast below throws a ClassCastException.
   */
  @NonNull
  public static CreationFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // Each lookup first reassigns id, so the lookup order decides which name is reported: with
    // both btnNoDataFound and rvCreationItems absent, only btnNoDataFound is named.
    missingId: {
      id = ViewIds.btnNoDataFound;
      // findChildViewById searches the root's children and their descendants and returns null when
      // none has the id; a view of the wrong type fails at this assignment with a
      // ClassCastException rather than breaking out.
      Button noDataButton = ViewBindings.findChildViewById(rootView, id);
      if (noDataButton == null) {
        break missingId;
      }

      id = ViewIds.clLastSavedCreation;
      CardView lastSavedCard = ViewBindings.findChildViewById(rootView, id);
      if (lastSavedCard == null) {
        break missingId;
      }

      id = ViewIds.groupAllCreationsWidgets;
      Group allCreationsGroup = ViewBindings.findChildViewById(rootView, id);
      if (allCreationsGroup == null) {
        break missingId;
      }

      id = ViewIds.groupLastSavedWidgets;
      Group lastSavedGroup = ViewBindings.findChildViewById(rootView, id);
      if (lastSavedGroup == null) {
        break missingId;
      }

      id = ViewIds.guidelineBottom;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = ViewIds.guidelineCenter;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = ViewIds.guidelineEnd;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.ivLastSavedCopy;
      TextView lastSavedCopy = ViewBindings.findChildViewById(rootView, id);
      if (lastSavedCopy == null) {
        break missingId;
      }

      id = ViewIds.ivLastSavedDelete;
      TextView lastSavedDelete = ViewBindings.findChildViewById(rootView, id);
      if (lastSavedDelete == null) {
        break missingId;
      }

      id = ViewIds.ivLastSavedEdit;
      TextView lastSavedEdit = ViewBindings.findChildViewById(rootView, id);
      if (lastSavedEdit == null) {
        break missingId;
      }

      id = ViewIds.layoutNoDataFound;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = ViewIds.nsvCreationsContainer;
      NestedScrollView creationsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (creationsScrollView == null) {
        break missingId;
      }

      id = ViewIds.rvCreationItems;
      RecyclerView creationItems = ViewBindings.findChildViewById(rootView, id);
      if (creationItems == null) {
        break missingId;
      }

      id = ViewIds.sdvLastSaved;
      SimpleDraweeView lastSavedImage = ViewBindings.findChildViewById(rootView, id);
      if (lastSavedImage == null) {
        break missingId;
      }

      // The refresh layout is the root itself, which findChildViewById never matches because it
      // skips the root, so it is taken by a cast and needs no null check.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = ViewIds.tvAllCreations;
      TextView allCreationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (allCreationsTitle == null) {
        break missingId;
      }

      id = ViewIds.tvLastSaved;
      TextView lastSavedTitle = ViewBindings.findChildViewById(rootView, id);
      if (lastSavedTitle == null) {
        break missingId;
      }

      id = ViewIds.tvLastSavedCreationName;
      TextView lastSavedCreationName = ViewBindings.findChildViewById(rootView, id);
      if (lastSavedCreationName == null) {
        break missingId;
      }

      id = ViewIds.tvLastSavedProductName;
      TextView lastSavedProductName = ViewBindings.findChildViewById(rootView, id);
      if (lastSavedProductName == null) {
        break missingId;
      }

      id = ViewIds.tvLastSavedSyncCreation;
      TextView lastSavedSyncStatus = ViewBindings.findChildViewById(rootView, id);
      if (lastSavedSyncStatus == null) {
        break missingId;
      }

      // Reached only when all the lookups above have returned a view.
      return new CreationFragmentBinding((SwipeRefreshLayout) rootView, noDataButton, lastSavedCard,
          allCreationsGroup, lastSavedGroup, bottomGuideline, centerGuideline, endGuideline,
          lastSavedCopy, lastSavedDelete, lastSavedEdit, noDataLayout, creationsScrollView,
          creationItems, lastSavedImage, refreshLayout, allCreationsTitle, lastSavedTitle,
          lastSavedCreationName, lastSavedProductName, lastSavedSyncStatus);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
