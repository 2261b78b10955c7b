/*
 * Binds one theme row whose root is a CardView, exposing a container LinearLayout, a
 * SimpleDraweeView image and three text views. inflate creates the row and calls bind, which
 * resolves each child by id in order and either returns a fully populated binding or throws naming
 * the first missing view.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

/**
 * Instances are immutable holders of view references. Each one must be bound to exactly one
 * inflated row; a list row that reuses its views can keep using the same binding.
 */
public final class RowPhotoeditThemeBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final LinearLayout themeParent;

  @NonNull
  public final SimpleDraweeView themeImage;

  @NonNull
  public final TextView previewText;

  @NonNull
  public final TextView themeText;

  @NonNull
  public final TextView themePriceText;

  private RowPhotoeditThemeBinding(@NonNull CardView root,
      @NonNull LinearLayout themeParent, @NonNull SimpleDraweeView themeImage,
      @NonNull TextView previewText, @NonNull TextView themeText,
      @NonNull TextView themePriceText) {
    this.root = root;
    this.themeParent = themeParent;
    this.themeImage = themeImage;
    this.previewText = previewText;
    this.themeText = themeText;
    this.themePriceText = themePriceText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static RowPhotoeditThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation gives the row parent-derived layout params while bind still receives the
    // CardView root. Attaching with a null parent fails at addView.
    View root = inflater.inflate(Layout.row_photoedit_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPhotoeditThemeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The five lookups run in field order. If llThemeParent and sdvTheme resolve but tvPreview
    // does not, the block is left with id equal to ViewIds.tvPreview, and the remaining two are
    // skipped.
    missingId: {
      id = ViewIds.llThemeParent;
      LinearLayout themeParent = ViewBindings.findChildViewById(rootView, id);
      if (themeParent == null) {
        break missingId;
      }

      id = ViewIds.sdvTheme;
      SimpleDraweeView themeImage = ViewBindings.findChildViewById(rootView, id);
      if (themeImage == null) {
        break missingId;
      }

      id = ViewIds.tvPreview;
      TextView previewText = ViewBindings.findChildViewById(rootView, id);
      if (previewText == null) {
        break missingId;
      }

      id = ViewIds.tvTheme;
      TextView themeText = ViewBindings.findChildViewById(rootView, id);
      if (themeText == null) {
        break missingId;
      }

      id = ViewIds.tvThemePrice;
      TextView themePriceText = ViewBindings.findChildViewById(rootView, id);
      if (themePriceText == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast throws ClassCastException if the
      // row's root is not a CardView.
      return new RowPhotoeditThemeBinding((CardView) rootView, themeParent, themeImage,
          previewText, themeText, themePriceText);
    }
    // id here is always the failed lookup, converted to its resource name so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
