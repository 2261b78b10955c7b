/*
 * Wraps the custom_spinner_selected_item layout, whose single view is a TextView that serves as
 * both the root and the text field. inflate creates the view unattached, adds it to the parent
 * when attachToParent is true, and then calls bind, which only checks for null and casts.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordetro.zoominphotoprints.R;

public final class CustomSpinnerSelectedItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private CustomSpinnerSelectedItemBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSpinnerSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards gives the root the parent's layout
    // params without always attaching it.
    View root = inflater.inflate(R.layout.custom_spinner_selected_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSpinnerSelectedItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: the text field is the root itself, and the cast fails with
    // ClassCastException if the root is not a TextView.
    TextView text = (TextView) rootView;

    return new CustomSpinnerSelectedItemBinding((TextView) rootView, text);
  }
}
