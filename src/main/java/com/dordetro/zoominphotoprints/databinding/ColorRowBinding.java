/*
 * Binds the row_color layout to typed view references: inflate builds the view tree without
 * attaching it, optionally adds it to a parent, then hands it to bind. bind looks up five required
 * children by id and passes them to the private constructor. If any child is absent, bind throws a
 * NullPointerException naming that id, so the constructor only runs once all five lookups have
 * succeeded.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.R;

public final class ColorRowBinding implements ViewBinding {
  /**
   * The inflated tree's top view, exposed only through getRoot; bind casts the view it is given to
   * LinearLayout, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Typed as SimpleDraweeView from the Fresco library, so the layout must declare that class, or a
   * subclass, under this id and under sdvColorSelected's id.
   */
  @NonNull
  public final SimpleDraweeView sdvColor;

  @NonNull
  public final SimpleDraweeView sdvColorSelected;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvPreview;

  private ColorRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent,
      @NonNull SimpleDraweeView sdvColor, @NonNull SimpleDraweeView sdvColorSelected,
      @NonNull TextView tvColor, @NonNull TextView tvPreview) {
    this.rootLayout = rootView;
    this.llContent = llContent;
    this.sdvColor = sdvColor;
    this.sdvColorSelected = sdvColorSelected;
    this.tvColor = tvColor;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ColorRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater derive the root's layout params
    // from the parent without adding it; attaching is then done by hand, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is assigned just before its lookup, so after a break the variable holds the id that
    // failed; e.g. if llContent and sdvColor resolve but sdvColorSelected does not, id is
    // R.id.sdvColorSelected and the two later views are never searched.
    missingId: {
      id = R.id.llContent;
      LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.sdvColor;
      SimpleDraweeView sdvColor = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (sdvColor == null) {
        break missingId;
      }

      id = R.id.sdvColorSelected;
      SimpleDraweeView sdvColorSelected = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (sdvColorSelected == null) {
        break missingId;
      }

      id = R.id.tvColor;
      TextView tvColor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      TextView tvPreview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      return new ColorRowBinding((LinearLayout) rootView, llContent, sdvColor, sdvColorSelected,
          tvColor, tvPreview);
    }
    // Reached only through a break; getResourceName turns the stored integer into its readable
    // entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
