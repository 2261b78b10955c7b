/*
 * Keeps typed references to one saved-creation row whose root is a CardView. The row holds three
 * ConstraintLayout guidelines, an image, a name text, a product text and four action texts.
 * inflate creates the row and delegates to bind. bind checks all ten children in a fixed order and
 * throws, naming the first id it cannot find. An instance therefore exists only when the layout
 * supplies every child.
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
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowProfileCreationBinding implements ViewBinding {
  /**
   * Unlike the other rows, this root is a CardView, and getRoot returns it with that type.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The guidelines are bound like any other child, so the layout must declare all three or binding
   * fails.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView copyText;

  /**
   * Although ivDelete looks like an image id, it is bound as a TextView, and the layout must
   * supply a TextView under that id.
   */
  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView editText;

  @NonNull
  public final SimpleDraweeView itemImage;

  @NonNull
  public final TextView creationNameText;

  @NonNull
  public final TextView productNameText;

  @NonNull
  public final TextView syncText;

  /**
   * The constructor is private, so bind is the only source of instances and no field is null.
   */
  private RowProfileCreationBinding(@NonNull CardView rootView, @NonNull Guideline bottomGuideline,
      @NonNull Guideline centerGuideline, @NonNull Guideline endGuideline,
      @NonNull TextView copyText, @NonNull TextView deleteText, @NonNull TextView editText,
      @NonNull SimpleDraweeView itemImage, @NonNull TextView creationNameText,
      @NonNull TextView productNameText, @NonNull TextView syncText) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.centerGuideline = centerGuideline;
    this.endGuideline = endGuideline;
    this.copyText = copyText;
    this.deleteText = deleteText;
    this.editText = editText;
    this.itemImage = itemImage;
    this.creationNameText = creationNameText;
    this.productNameText = productNameText;
    this.syncText = syncText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProfileCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached, attached only when requested, and then bound from its own
    // root.
    View root = inflater.inflate(Layout.row_profile_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProfileCreationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // Each lookup records its id first, so the thrown message names the earliest absent child. For
    // example, if guidelineEnd and tvSyncCreation are both missing, guidelineEnd is reported.
    missingId: {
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

      id = ViewIds.ivCopy;
      // The child is cast to TextView at assignment. A view with the id ivCopy of a different
      // class fails with ClassCastException, not with the missing-view error.
      TextView copyText = ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      id = ViewIds.ivDelete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = ViewIds.ivEdit;
      TextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewIds.sdvItem;
      SimpleDraweeView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = ViewIds.tvCreationName;
      TextView creationNameText = ViewBindings.findChildViewById(rootView, id);
      if (creationNameText == null) {
        break missingId;
      }

      id = ViewIds.tvProductName;
      TextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      id = ViewIds.tvSyncCreation;
      TextView syncText = ViewBindings.findChildViewById(rootView, id);
      if (syncText == null) {
        break missingId;
      }

      // The root passed to bind must be a CardView for this cast to succeed.
      return new RowProfileCreationBinding((CardView) rootView, bottomGuideline, centerGuideline,
          endGuideline, copyText, deleteText, editText, itemImage, creationNameText,
          productNameText, syncText);
    }
    // This line is reached only after a break, with id still holding the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
