/*
 * Binds the under-maintenance screen's layout to typed final fields: a ConstraintLayout root
 * holding three ImageViews and two TextViews. Callers get an instance from inflate, which builds
 * the view tree, or from bind, which wraps a tree that already exists. Both inflate overloads end
 * in bind, whose lookups fill the private constructor. The fields are final, so an instance keeps
 * handing out the same view references for as long as it is held.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class ActivityUnderMaintenanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivUnderMaintenance;

  @NonNull
  public final ImageView ivZoominLogo;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private ActivityUnderMaintenanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivUnderMaintenance,
      @NonNull ImageView ivZoominLogo, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivUnderMaintenance = ivUnderMaintenance;
    this.ivZoominLogo = ivZoominLogo;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnderMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a container
    // until some caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnderMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and false
    // stops the inflater from attaching. Attaching is done by hand below, so calling with
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_under_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnderMaintenanceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // id is reassigned before every lookup, so after a break it holds the first missing child's
    // ID. For example, with ivClose found but ivUnderMaintenance absent, id is
    // R.id.ivUnderMaintenance and the message names that view.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivUnderMaintenance;
      ImageView ivUnderMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (ivUnderMaintenance == null) {
        break missingId;
      }

      id = R.id.ivZoominLogo;
      ImageView ivZoominLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivZoominLogo == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the given root is a ConstraintLayout. Any other root type fails here with
      // a ClassCastException, and only after every child lookup has succeeded.
      return new ActivityUnderMaintenanceBinding((ConstraintLayout) rootView, ivClose,
          ivUnderMaintenance, ivZoominLogo, tvMessage, tvTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
