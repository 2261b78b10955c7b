/*
 * Binds the service screen layout, whose only required child is the header. inflate creates the
 * tree from R.layout.fragment_service and passes it to bind. bind finds the view under
 * R.id.header, wraps it with HeaderToolbarBinding.bind and stores that nested binding, or throws a
 * NullPointerException with the header's resource name if it is absent.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class ServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Header views are reached through this nested binding, while the root LinearLayout comes from
   * getRoot.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  private ServiceBinding(@NonNull LinearLayout rootView, @NonNull HeaderToolbarBinding header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true the view is added to parent after inflation, so parent must then be
   * non-null.
   */
  @NonNull
  public static ServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderToolbarBinding headerBinding = HeaderToolbarBinding.bind(header);

      // The cast requires the layout root to be a LinearLayout.
      return new ServiceBinding((LinearLayout) rootView, headerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
