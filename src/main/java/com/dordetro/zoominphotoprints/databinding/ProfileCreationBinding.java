/*
 * Collects the views of Layout.fragment_profile_creation under a LinearLayout root into public
 * final fields. inflate builds the tree, optionally adds it to a parent, then calls bind. bind
 * looks up every id in a fixed order, wraps the header child in a HeaderToolbarBinding, and either
 * constructs the holder or throws naming the first absent id. Besides ordinary widgets it requires
 * two ConstraintLayout Group helpers and three Guideline helpers, all found by id the same way. No
 * field is reassigned after construction.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public final class ProfileCreationBinding implements ViewBinding {
  private final LinearLayout root;

  public final Button btnNoDataFound;

  public final CardView clLastSavedCreation;

  /**
   * Group and Guideline fields hold ConstraintLayout helper views; bind requires each by id just
   * like visible widgets, so removing one from the layout makes bind throw.
   */
  public final Group groupAllCreationsWidgets;

  public final Group groupLastSavedWidgets;

  public final Guideline guidelineBottom;

  public final Guideline guidelineCenter;

  public final Guideline guidelineEnd;

  /**
   * A nested binding over the header view, so its inner views come through HeaderToolbarBinding
   * rather than fields here.
   */
  public final HeaderToolbarBinding header;

  public final TextView ivLastSavedCopy;

  public final TextView ivLastSavedDelete;

  public final TextView ivLastSavedEdit;

  public final LinearLayout layoutNoDataFound;

  public final NestedScrollView nsvCreationsContainer;

  public final RecyclerView rvCreationItems;

  public final SimpleDraweeView sdvLastSaved;

  public final SwipeRefreshLayout swipeRefresh;

  public final TextView tvLabelCreation;

  public final TextView tvLastSavedCreationName;

  public final TextView tvLastSavedProductName;

  public final TextView tvLastSavedSyncCreation;

  /**
   * Private; bind is the only caller, after each looked-up view has passed its null check.
   */
  private ProfileCreationBinding(LinearLayout root, Button btnNoDataFound,
      CardView clLastSavedCreation, Group groupAllCreationsWidgets, Group groupLastSavedWidgets,
      Guideline guidelineBottom, Guideline guidelineCenter, Guideline guidelineEnd,
      HeaderToolbarBinding header, TextView ivLastSavedCopy, TextView ivLastSavedDelete,
      TextView ivLastSavedEdit, LinearLayout layoutNoDataFound, NestedScrollView nsvCreationsContainer,
      RecyclerView rvCreationItems, SimpleDraweeView sdvLastSaved, SwipeRefreshLayout swipeRefresh,
      TextView tvLabelCreation, TextView tvLastSavedCreationName, TextView tvLastSavedProductName,
      TextView tvLastSavedSyncCreation) {
    this.root = root;
    this.btnNoDataFound = btnNoDataFound;
    this.clLastSavedCreation = clLastSavedCreation;
    this.groupAllCreationsWidgets = groupAllCreationsWidgets;
    this.groupLastSavedWidgets = groupLastSavedWidgets;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.header = header;
    this.ivLastSavedCopy = ivLastSavedCopy;
    this.ivLastSavedDelete = ivLastSavedDelete;
    this.ivLastSavedEdit = ivLastSavedEdit;
    this.layoutNoDataFound = layoutNoDataFound;
    this.nsvCreationsContainer = nsvCreationsContainer;
    this.rvCreationItems = rvCreationItems;
    this.sdvLastSaved = sdvLastSaved;
    this.swipeRefresh = swipeRefresh;
    this.tvLabelCreation = tvLabelCreation;
    this.tvLastSavedCreationName = tvLastSavedCreationName;
    this.tvLastSavedProductName = tvLastSavedProductName;
    this.tvLastSavedSyncCreation = tvLastSavedSyncCreation;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The parent goes to the inflater only for layout params, with attachToRoot false; addView
   * attaches afterwards, so parent must be non-null when attachToParent is true.
   */
  public static ProfileCreationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(Layout.fragment_profile_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written and stop at the first null, so only that id is reported;
   * rootView must also be a LinearLayout for the final cast.
   */
  public static ProfileCreationBinding bind(View rootView) {
    // Set before each lookup and kept outside the block, so after a break it holds the failing id.
    int id;
    // The success path returns inside this block; control falls out of it only through break.
    missingId: {
      id = ViewIds.btnNoDataFound;
      Button btnNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (btnNoDataFound == null) {
        break missingId;
      }

      id = ViewIds.clLastSavedCreation;
      CardView clLastSavedCreation = ViewBindings.findChildViewById(rootView, id);
      if (clLastSavedCreation == null) {
        break missingId;
      }

      id = ViewIds.groupAllCreationsWidgets;
      // findChildViewById searches beneath rootView's children at any depth, so a Group nested
      // inside a ConstraintLayout is still found; it returns null rather than throwing when
      // absent.
      Group groupAllCreationsWidgets = ViewBindings.findChildViewById(rootView, id);
      if (groupAllCreationsWidgets == null) {
        break missingId;
      }

      id = ViewIds.groupLastSavedWidgets;
      Group groupLastSavedWidgets = ViewBindings.findChildViewById(rootView, id);
      if (groupLastSavedWidgets == null) {
        break missingId;
      }

      id = ViewIds.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = ViewIds.guidelineCenter;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = ViewIds.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = ViewIds.header;
      // Found as a plain View first so a missing header is reported by this method; the found view
      // is then handed to HeaderToolbarBinding.bind.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderToolbarBinding headerBinding = HeaderToolbarBinding.bind(header);

      id = ViewIds.ivLastSavedCopy;
      TextView ivLastSavedCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivLastSavedCopy == null) {
        break missingId;
      }

      id = ViewIds.ivLastSavedDelete;
      TextView ivLastSavedDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivLastSavedDelete == null) {
        break missingId;
      }

      id = ViewIds.ivLastSavedEdit;
      TextView ivLastSavedEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivLastSavedEdit == null) {
        break missingId;
      }

      id = ViewIds.layoutNoDataFound;
      LinearLayout layoutNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoDataFound == null) {
        break missingId;
      }

      id = ViewIds.nsvCreationsContainer;
      NestedScrollView nsvCreationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvCreationsContainer == null) {
        break missingId;
      }

      id = ViewIds.rvCreationItems;
      RecyclerView rvCreationItems = ViewBindings.findChildViewById(rootView, id);
      if (rvCreationItems == null) {
        break missingId;
      }

      id = ViewIds.sdvLastSaved;
      SimpleDraweeView sdvLastSaved = ViewBindings.findChildViewById(rootView, id);
      if (sdvLastSaved == null) {
        break missingId;
      }

      id = ViewIds.swipeRefresh;
      // Lookup order follows the field list, not the view hierarchy; because the search covers all
      // depths, nested views can be looked up before or after their containers.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ViewIds.tvLabelCreation;
      TextView tvLabelCreation = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCreation == null) {
        break missingId;
      }

      id = ViewIds.tvLastSavedCreationName;
      TextView tvLastSavedCreationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSavedCreationName == null) {
        break missingId;
      }

      id = ViewIds.tvLastSavedProductName;
      TextView tvLastSavedProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSavedProductName == null) {
        break missingId;
      }

      id = ViewIds.tvLastSavedSyncCreation;
      TextView tvLastSavedSyncCreation = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSavedSyncCreation == null) {
        break missingId;
      }

      // The cast of rootView happens only after all checks pass, so a non-LinearLayout root fails
      // with ClassCastException instead of the missing-view message.
      return new ProfileCreationBinding((LinearLayout) rootView, btnNoDataFound, clLastSavedCreation,
          groupAllCreationsWidgets, groupLastSavedWidgets, guidelineBottom, guidelineCenter,
          guidelineEnd, headerBinding, ivLastSavedCopy, ivLastSavedDelete, ivLastSavedEdit,
          layoutNoDataFound, nsvCreationsContainer, rvCreationItems, sdvLastSaved, swipeRefresh,
          tvLabelCreation, tvLastSavedCreationName, tvLastSavedProductName, tvLastSavedSyncCreation);
    }
    // getResourceName gives the package:type/entry form of the failing id and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking both guidelineEnd and swipeRefresh reports only guidelineEnd,
    // since its lookup comes earlier.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
