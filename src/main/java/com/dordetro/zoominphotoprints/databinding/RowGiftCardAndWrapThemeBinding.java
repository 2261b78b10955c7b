/*
 * Binds the row_gift_card_and_wrap_theme layout, a RelativeLayout root with a selection icon, a
 * theme image and a title. inflate builds the view unattached, adds it to the parent when asked,
 * and passes it to bind. bind looks up three children by id and also exposes the root as
 * container, so rootView and container are the same object. A missing child throws with the id of
 * the first one absent.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowGiftCardAndWrapThemeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelection;

  /**
   * Same object as the root view; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * Fresco SimpleDraweeView for the theme image, found by the sdvTheme id.
   */
  @NonNull
  public final SimpleDraweeView sdvTheme;

  @NonNull
  public final TextView tvTitle;

  private RowGiftCardAndWrapThemeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelection, @NonNull RelativeLayout container,
      @NonNull SimpleDraweeView sdvTheme, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSelection = ivSelection;
    this.container = container;
    this.sdvTheme = sdvTheme;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGiftCardAndWrapThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply layout params, with the attach left to the
    // addView step below.
    View root = inflater.inflate(R.layout.row_gift_card_and_wrap_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGiftCardAndWrapThemeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ivSelection;
      ImageView ivSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivSelection == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step never breaks out; id still holds
      // R.id.ivSelection at this point.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.sdvTheme;
      SimpleDraweeView sdvTheme = ViewBindings.findChildViewById(rootView, id);
      if (sdvTheme == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as container.
      return new RowGiftCardAndWrapThemeBinding((RelativeLayout) rootView, ivSelection, container,
          sdvTheme, tvTitle);
    }
    // If ivSelection is found but sdvTheme is not, id holds R.id.sdvTheme and the message ends
    // with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
