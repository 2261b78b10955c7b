/*
 * Gives an order-details row typed access to its item image and four text views under a
 * LinearLayout root. inflate creates the row from Layout.row_order_details and hands it to bind.
 * bind resolves five ids in order and returns an immutable holder, or throws with the resource
 * name of the first id that finds nothing.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sdvItemOrder;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvTitle;

  private RowOrderDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView sdvItemOrder,
      @NonNull TextView tvAmount, @NonNull TextView tvName, @NonNull TextView tvQty,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.sdvItemOrder = sdvItemOrder;
    this.tvAmount = tvAmount;
    this.tvName = tvName;
    this.tvQty = tvQty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. Attaching happens afterwards, and only
    // when attachToParent is true with a non-null parent.
    View root = inflater.inflate(Layout.row_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is written to id before its search, so the exception always names the step that
    // failed. For example, a row lacking tvName reports ViewIds.tvName even though tvQty and
    // tvTitle were never searched.
    missingId: {
      // The field sdvItemOrder is filled from ViewIds.sdvItem_order, so the field and id names
      // differ.
      id = ViewIds.sdvItem_order;
      ImageView sdvItemOrder = ViewBindings.findChildViewById(rootView, id);
      if (sdvItemOrder == null) {
        break missingId;
      }

      id = ViewIds.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Likewise, tvQty comes from ViewIds.tv_qty, so renaming the field does not rename the id.
      id = ViewIds.tv_qty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // after all five lookups succeed.
      return new RowOrderDetailsBinding((LinearLayout) rootView, sdvItemOrder, tvAmount, tvName,
          tvQty, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
