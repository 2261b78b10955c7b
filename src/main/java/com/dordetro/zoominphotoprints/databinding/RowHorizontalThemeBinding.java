/*
 * Binds the row_horizontal_theme layout, a LinearLayout row with a parent LinearLayout, a
 * SimpleDraweeView image and a TextView caption. bind looks up the three children by id and builds
 * an instance in which both root and container refer to the row's own root view.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.R;

public final class RowHorizontalThemeBinding implements ViewBinding {

  private final LinearLayout root;

  public final LinearLayout llThemeParent;

  /**
   * Same object as root, not a child found by id.
   */
  public final LinearLayout container;

  public final SimpleDraweeView sdvTheme;

  public final TextView tvTheme;

  private RowHorizontalThemeBinding(LinearLayout root, LinearLayout llThemeParent,
      LinearLayout container, SimpleDraweeView sdvTheme, TextView tvTheme) {
    this.root = root;
    this.llThemeParent = llThemeParent;
    this.container = container;
    this.sdvTheme = sdvTheme;
    this.tvTheme = tvTheme;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static RowHorizontalThemeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.llThemeParent;
      LinearLayout llThemeParent = ViewBindings.findChildViewById(rootView, id);
      if (llThemeParent == null) {
        break missingId;
      }
      // findChildViewById only searches below rootView, so the root element is taken by casting
      // rootView directly; a root that is not a LinearLayout throws ClassCastException here,
      // before the later lookups.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.sdvTheme;
      SimpleDraweeView sdvTheme = ViewBindings.findChildViewById(rootView, id);
      if (sdvTheme == null) {
        break missingId;
      }

      id = R.id.tvTheme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      // container is passed twice, filling both root and the container field.
      return new RowHorizontalThemeBinding(container, llThemeParent, container,
          sdvTheme, tvTheme);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
        .getResourceName(id)));
  }

  /**
   * Inflates unattached, adds the row to parent only when attachToParent is true, then binds it.
   */
  public static RowHorizontalThemeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_horizontal_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
