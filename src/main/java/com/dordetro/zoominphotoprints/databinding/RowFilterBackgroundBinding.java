/*
 * Binds the filter background row: a text view, an image, and the root LinearLayout, which is
 * exposed twice. inflate builds the row from Layout.row_filter_background and calls bind. bind
 * looks up the two children, reuses the root for the layout field, and throws naming the first id
 * it cannot find.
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

public final class RowFilterBackgroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ll;

  /**
   * This field is the root itself, so layout and getRoot() return the same LinearLayout object.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView sdvItemBackground;

  private RowFilterBackgroundBinding(@NonNull LinearLayout rootView, @NonNull TextView ll,
      @NonNull LinearLayout layout, @NonNull ImageView sdvItemBackground) {
    this.rootView = rootView;
    this.ll = ll;
    this.layout = layout;
    this.sdvItemBackground = sdvItemBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFilterBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(Layout.row_filter_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFilterBackgroundBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = ViewIds.ll;
      TextView ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // There is no lookup here, because the root is cast directly. id keeps ViewIds.ll, and this
      // step can only fail with ClassCastException, never with the missing-view message.
      LinearLayout layout = (LinearLayout) rootView;

      // If sdvItemBackground is absent, id is reassigned before the search, so the message names
      // ViewIds.sdvItemBackground and not ll.
      id = ViewIds.sdvItemBackground;
      ImageView sdvItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (sdvItemBackground == null) {
        break missingId;
      }

      return new RowFilterBackgroundBinding((LinearLayout) rootView, ll, layout,
          sdvItemBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
