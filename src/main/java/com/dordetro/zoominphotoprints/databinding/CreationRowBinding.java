/*
 * Holds typed references to the views of the row_creation layout, whose root is a CardView.
 * inflate builds the layout and passes the new root to bind. bind looks up the ten required
 * children by id in a fixed order. It throws at the first one that is absent, and otherwise hands
 * them all to the private constructor. Every field is final and set once there, so a binding stays
 * tied to the one view tree it was built from.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.R;

/**
 * Instances come only from bind, since the constructor is private, so every instance has all ten
 * children resolved and non-null.
 */
public final class CreationRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final TextView ivCopy;

  @NonNull
  public final TextView ivDelete;

  @NonNull
  public final TextView ivEdit;

  @NonNull
  public final SimpleDraweeView sdvItem;

  @NonNull
  public final TextView tvCreationName;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvSyncCreation;

  private CreationRowBinding(@NonNull CardView rootView, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineCenter, @NonNull Guideline guidelineEnd,
      @NonNull TextView ivCopy, @NonNull TextView ivDelete, @NonNull TextView ivEdit,
      @NonNull SimpleDraweeView sdvItem, @NonNull TextView tvCreationName,
      @NonNull TextView tvProductName, @NonNull TextView tvSyncCreation) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.ivCopy = ivCopy;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.sdvItem = sdvItem;
    this.tvCreationName = tvCreationName;
    this.tvProductName = tvProductName;
    this.tvSyncCreation = tvSyncCreation;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the call returns the layout's own CardView rather than
    // parent; a non-null parent still supplies layout params for it. Attaching is then done by
    // hand with addView.
    View root = inflater.inflate(R.layout.row_creation, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreationRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.guidelineBottom;
      // findChildViewById searches the descendants of rootView and returns null if none has the
      // id. The result is cast to the declared type, so a view with this id but another class
      // fails with ClassCastException here.
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      TextView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      TextView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      TextView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.sdvItem;
      SimpleDraweeView sdvItem = ViewBindings.findChildViewById(rootView, id);
      if (sdvItem == null) {
        break missingId;
      }

      id = R.id.tvCreationName;
      TextView tvCreationName = ViewBindings.findChildViewById(rootView, id);
      if (tvCreationName == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvSyncCreation;
      TextView tvSyncCreation = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncCreation == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view. The cast requires the row's root to be a
      // CardView and throws ClassCastException otherwise, after every child was already found.
      return new CreationRowBinding((CardView) rootView, guidelineBottom, guidelineCenter,
          guidelineEnd, ivCopy, ivDelete, ivEdit, sdvItem, tvCreationName, tvProductName,
          tvSyncCreation);
    }
    // Runs only after a break. Lookups go in field order and stop at the first null, so when both
    // ivEdit and tvProductName are absent, the message names ivEdit, in the form
    // package:id/ivEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
