/*
 * Binds a theme row: an image, a name text and an included quantity counter that gets its own
 * nested binding. inflate creates the row from Layout.row_display_theme and calls bind. bind finds
 * the three children in order, wraps the counter with QuantityCounterBinding, and returns one
 * immutable holder or throws on the first missing id.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class RowDisplayThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView sdvThemeImage;

  /**
   * The counter is exposed as a QuantityCounterBinding, so its inner views are reached through
   * this field rather than directly.
   */
  @NonNull
  public final QuantityCounterBinding themeCounter;

  @NonNull
  public final TextView tvThemeName;

  private RowDisplayThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView sdvThemeImage, @NonNull QuantityCounterBinding themeCounter,
      @NonNull TextView tvThemeName) {
    this.rootView = rootView;
    this.sdvThemeImage = sdvThemeImage;
    this.themeCounter = themeCounter;
    this.tvThemeName = tvThemeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDisplayThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is added to parent only when asked, after inflation; a null parent with
    // attachToParent true reaches addView on null.
    View root = inflater.inflate(Layout.row_display_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDisplayThemeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = ViewIds.sdvThemeImage;
      SimpleDraweeView sdvThemeImage = ViewBindings.findChildViewById(rootView, id);
      if (sdvThemeImage == null) {
        break missingId;
      }

      id = ViewIds.themeCounter;
      // The counter is fetched as a plain View so that only its existence is checked before the
      // nested binding takes over.
      View themeCounter = ViewBindings.findChildViewById(rootView, id);
      if (themeCounter == null) {
        break missingId;
      }
      // QuantityCounterBinding.bind runs only once the counter view is known to be non-null. It
      // runs before tvThemeName is searched, so a row missing its name still binds the counter
      // first.
      QuantityCounterBinding binding_themeCounter = QuantityCounterBinding.bind(themeCounter);

      id = ViewIds.tvThemeName;
      TextView tvThemeName = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and the nested counter binding is stored instead of
      // the raw counter view.
      return new RowDisplayThemeBinding((ConstraintLayout) rootView, sdvThemeImage,
          binding_themeCounter, tvThemeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
