/*
 * Binds one page of the theme preview pager: a RelativeLayout root holding a single
 * SimpleDraweeView. inflate builds row_theme_preview from the Layout holder's id. bind checks that
 * the image view is present before wrapping both views.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for one theme preview image of the theme banner pager.
 */
public final class RowThemePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView sdvBanner;

  private RowThemePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView sdvBanner) {
    this.rootView = rootView;
    this.sdvBanner = sdvBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowThemePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since the root is added to it directly.
    View root = inflater.inflate(Layout.row_theme_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowThemePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.sdvBanner;
      SimpleDraweeView sdvBanner = ViewBindings.findChildViewById(rootView, id);
      if (sdvBanner == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new RowThemePreviewBinding((RelativeLayout) rootView, sdvBanner);
    }
    // Reached only when sdvBanner is absent. getResourceName turns its id into the full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
