/*
 * Binds a ConstraintLayout-rooted address row to a CheckedTextView, four Guidelines, an ImageView
 * and two TextViews, keeping each as a public final field. inflate builds the row from
 * Layout.row_select_address and passes it to bind. bind looks up the eight ids in order and throws
 * a NullPointerException naming the first missing one, so the constructor runs only when all are
 * present.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowSelectAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckedTextView ctvName;

  /**
   * The four Guidelines are as required as the visible views. A layout without any one of them
   * makes bind throw, even though nothing is drawn from them.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvMobile;

  private RowSelectAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckedTextView ctvName, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull ImageView ivEdit, @NonNull TextView tvAddress,
      @NonNull TextView tvMobile) {
    this.rootView = rootView;
    this.ctvName = ctvName;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.ivEdit = ivEdit;
    this.tvAddress = tvAddress;
    this.tvMobile = tvMobile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the root takes layout parameters from parent, and
    // attaches only when attachToParent is true. In that case parent must be non-null.
    View root = inflater.inflate(Layout.row_select_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectAddressBinding bind(@NonNull View rootView) {
    // Tracks the id being searched for, so when a break leaves the labelled block the exception
    // below can name the first absent view.
    int id;
    missingId: {
      id = ViewIds.ctvName;
      CheckedTextView ctvName = ViewBindings.findChildViewById(rootView, id);
      if (ctvName == null) {
        break missingId;
      }

      id = ViewIds.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = ViewIds.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = ViewIds.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = ViewIds.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = ViewIds.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = ViewIds.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = ViewIds.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a ConstraintLayout. Any other type throws
      // ClassCastException here, after every child has been found.
      return new RowSelectAddressBinding((ConstraintLayout) rootView, ctvName, guidelineBottom,
          guidelineEnd, guidelineStart, guidelineTop, ivEdit, tvAddress, tvMobile);
    }
    // For example, if ctvName and all four guidelines resolve but ivEdit does not, id is
    // ViewIds.ivEdit, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
