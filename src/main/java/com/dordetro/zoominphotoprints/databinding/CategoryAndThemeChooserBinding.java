/*
 * Binds the layout Layout.fragment_category_and_theme_chooser to typed references. inflate loads
 * that layout without attaching it, adds it to the parent only on request, then hands the root to
 * bind. bind resolves each required child by id in a fixed order and wraps the header child in its
 * own HeaderToolbarBinding. It then builds a holder whose public final fields are set once by the
 * private constructor, and getRoot returns the LinearLayout root.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class CategoryAndThemeChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final ImageButton ibNext;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final NestedScrollView scrollView;

  private CategoryAndThemeChooserBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderToolbarBinding header, @NonNull ImageButton ibNext,
      @NonNull LinearLayout llParent, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.header = header;
    this.ibNext = ibNext;
    this.llParent = llParent;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryAndThemeChooserBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be reported by name.
    int id;
    missingId: {
      id = ViewIds.header;
      // findChildViewById searches the root's descendants, not the root itself, so a root that
      // carries this id does not count as the header.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header subtree is handed to its own binding before ibNext is looked up, so it is bound
      // even if a later lookup then fails.
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      id = ViewIds.ibNext;
      ImageButton ibNext = ViewBindings.findChildViewById(rootView, id);
      if (ibNext == null) {
        break missingId;
      }

      id = ViewIds.llParent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other class throws ClassCastException
      // here even when every child was found.
      return new CategoryAndThemeChooserBinding((LinearLayout) rootView, binding_header, ibNext,
          llParent, scrollView);
    }
    // Reached only through a break; getResourceName yields a package:type/entry string, so a
    // missing ibNext gives a message ending in id/ibNext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CategoryAndThemeChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; parent still supplies the layout params.
    View root = inflater.inflate(Layout.fragment_category_and_theme_chooser, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
