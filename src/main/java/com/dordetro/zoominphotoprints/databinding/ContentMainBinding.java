/*
 * Wraps the inflated content_main layout so callers reach its progress bar and overlay as typed
 * fields instead of looking them up by id. inflate builds the view tree, adds it to a parent if
 * asked, and hands the root to bind. bind finds each child by id and either returns a binding
 * holding all three views or throws, naming the first id it could not find. The root must itself
 * be a FrameLayout, since bind casts it.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

/**
 * Binding for the main screen's content overlay: the loading indicator and the overlay behind it,
 * which showFragment hides once a screen is shown.
 */
public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final View loadingOverlay;

  private ContentMainBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loadingIndicator,
      @NonNull View loadingOverlay) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.loadingOverlay = loadingOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent only supply layout parameters, and the
    // return value stays the layout's own root rather than the parent. Adding it to the parent is
    // the separate step below.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      return new ContentMainBinding((FrameLayout) rootView, loadingIndicator, loadingOverlay);
    }
    // id still holds the last id tried, so after a break it names the missing view: with
    // loadingIndicator present and loadingOverlay absent, the message names loadingOverlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
