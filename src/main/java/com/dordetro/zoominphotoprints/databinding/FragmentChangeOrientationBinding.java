/*
 * Binds the fragment_change_orientation layout to typed fields with an inflate-then-bind flow:
 * inflate creates the tree, bind looks up each required child by id, and the private constructor
 * stores each one once. The child with id header is handled differently from a plain view: it is
 * wrapped in its own HeaderToolbarBinding, so the header's children are reached through
 * headerBinding rather than through fields here. A missing child makes bind throw a
 * NullPointerException naming the id that was looked up last.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.R;

public final class FragmentChangeOrientationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final ConstraintLayout constraintFrame;

  @NonNull
  public final ConstraintLayout constraintPreview;

  @NonNull
  public final HeaderToolbarBinding headerBinding;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SimpleDraweeView backgroundImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView changeOrientationTextView;

  /**
   * Reached only from bind, once all eight children have been found, so no field is left null.
   */
  private FragmentChangeOrientationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button doneButton, @NonNull ConstraintLayout constraintFrame,
      @NonNull ConstraintLayout constraintPreview, @NonNull HeaderToolbarBinding headerBinding,
      @NonNull ProgressBar progressBar, @NonNull SimpleDraweeView backgroundImage,
      @NonNull Toolbar toolbar, @NonNull TextView changeOrientationTextView) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.constraintFrame = constraintFrame;
    this.constraintPreview = constraintPreview;
    this.headerBinding = headerBinding;
    this.progressBar = progressBar;
    this.backgroundImage = backgroundImage;
    this.toolbar = toolbar;
    this.changeOrientationTextView = changeOrientationTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeOrientationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added by hand below, and a true
    // value needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_change_orientation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeOrientationBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends the lookup.
    int id;
    missingId: {
      id = R.id.btnDone;
      // findChildViewById is generic, so a view that has the right id but the wrong type fails
      // with ClassCastException at this assignment instead of reaching the throw at the end.
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.constraintFrame;
      ConstraintLayout constraintFrame = ViewBindings.findChildViewById(rootView, id);
      if (constraintFrame == null) {
        break missingId;
      }

      id = R.id.constraintPreview;
      ConstraintLayout constraintPreview = ViewBindings.findChildViewById(rootView, id);
      if (constraintPreview == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is checked for null before it is handed to HeaderToolbarBinding.bind, so
      // the nested binding always receives a real view; id still names header while that call
      // runs.
      HeaderToolbarBinding headerBinding = HeaderToolbarBinding.bind(header);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sdvBg;
      SimpleDraweeView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.tb;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvChangeOrientation;
      TextView changeOrientationTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeOrientationTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentChangeOrientationBinding((ConstraintLayout) rootView, doneButton,
          constraintFrame, constraintPreview, headerBinding, progressBar, backgroundImage, toolbar,
          changeOrientationTextView);
    }
    // id holds the first id whose lookup returned null. For example, if every earlier view exists
    // but nothing carries sdvBg, id is R.id.sdvBg and the message ends in id/sdvBg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
