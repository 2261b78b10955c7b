/*
 * Binds an upgrade row: a ConstraintLayout root holding a CheckedTextView, an item image, name,
 * description and price text views, and three guidelines. inflate builds the tree from
 * R.layout.row_upgrade, attaching it only on request, and passes it to bind. bind resolves all
 * eight children in order and returns a binding only when every one is present. A missing child
 * makes bind throw NullPointerException carrying the full resource name of that child's ID.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.R;

public final class RowUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A CheckedTextView keeps a checked state next to its text. This binding only exposes the view
   * and never reads or sets that state.
   */
  @NonNull
  public final CheckedTextView ctvUpgradeDiscard;

  /**
   * Only three guidelines are required here, with no top one, unlike the order-history row.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final SimpleDraweeView sdvItem;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  private RowUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckedTextView ctvUpgradeDiscard, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull SimpleDraweeView sdvItem, @NonNull TextView tvDescription, @NonNull TextView tvName,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ctvUpgradeDiscard = ctvUpgradeDiscard;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.sdvItem = sdvItem;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, since attaching is left to the manual addView
    // below. That addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUpgradeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // The lookup order fixes which ID the error names: ctvUpgradeDiscard is checked first and
    // tvPrice last, so when several are missing, the earliest one is reported.
    missingId: {
      id = R.id.ctvUpgradeDiscard;
      CheckedTextView ctvUpgradeDiscard = ViewBindings.findChildViewById(rootView, id);
      if (ctvUpgradeDiscard == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.sdvItem;
      SimpleDraweeView sdvItem = ViewBindings.findChildViewById(rootView, id);
      if (sdvItem == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast comes last, after all eight lookups pass.
      return new RowUpgradeBinding((ConstraintLayout) rootView, ctvUpgradeDiscard, guidelineBottom,
          guidelineEnd, guidelineStart, sdvItem, tvDescription, tvName, tvPrice);
    }
    // Reached only through a break, when id holds the missing child's ID. For example, a layout
    // without sdvItem gives a message ending in id/sdvItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
