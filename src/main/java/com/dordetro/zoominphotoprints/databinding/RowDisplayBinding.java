/*
 * Binds the row_display layout, rooted at a ConstraintLayout, to typed fields for a quantity
 * counter, three guidelines, a list, an image and three text views. inflate creates the tree and
 * defers to bind. bind resolves each child by ViewIds in order and throws a NullPointerException
 * naming the first missing id. The first child, under ViewIds.counter, is wrapped in a
 * QuantityCounterBinding, so the counter's own views are reached through that nested object.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowDisplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This nested binding for the subtree under ViewIds.counter is created by
   * QuantityCounterBinding.bind inside this class's bind.
   */
  @NonNull
  public final QuantityCounterBinding counter;

  /**
   * The guidelines are required like any other child, so bind throws if the layout drops one.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final RecyclerView themeList;

  @NonNull
  public final SimpleDraweeView itemImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  private RowDisplayBinding(@NonNull ConstraintLayout rootView, @NonNull QuantityCounterBinding counter,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull RecyclerView themeList,
      @NonNull SimpleDraweeView itemImage, @NonNull TextView description, @NonNull TextView name,
      @NonNull TextView price) {
    this.rootView = rootView;
    this.counter = counter;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.themeList = themeList;
    this.itemImage = itemImage;
    this.description = description;
    this.name = name;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.row_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDisplayBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The counter is looked up first. A missing counter is reported before anything else, and
      // its nested bind runs before the guideline checks.
      id = ViewIds.counter;
      View counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }
      QuantityCounterBinding binding_counter = QuantityCounterBinding.bind(counter);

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

      // ViewIds.rvTheme is also bound as themeList by FragmentDedicationMessageBinding. Each bind
      // searches only its own root, so the two do not conflict.
      id = ViewIds.rvTheme;
      RecyclerView themeList = ViewBindings.findChildViewById(rootView, id);
      if (themeList == null) {
        break missingId;
      }

      id = ViewIds.sdvItem;
      SimpleDraweeView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = ViewIds.tvDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.tvPrice;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The constructor receives binding_counter, not the raw counter view.
      return new RowDisplayBinding((ConstraintLayout) rootView, binding_counter, guidelineBottom,
          guidelineEnd, guidelineStart, themeList, itemImage, description, name, price);
    }
    // id names the lookup that failed. For example, if tvName is absent but tvDescription is
    // present, the message names tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
