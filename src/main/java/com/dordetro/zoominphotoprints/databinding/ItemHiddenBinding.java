/*
 * Wraps the item_hidden layout, whose LinearLayout root has no bound children, so the binding
 * exposes only that root. inflate creates the view and hands it to bind, which checks it for null
 * and casts it.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordetro.zoominphotoprints.Layout;

public final class ItemHiddenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemHiddenBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHiddenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.item_hidden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHiddenBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, a null root is the only case reported, as a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new ItemHiddenBinding((LinearLayout) rootView);
  }
}
