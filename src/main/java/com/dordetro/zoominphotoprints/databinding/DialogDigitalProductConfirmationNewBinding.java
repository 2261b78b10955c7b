/*
 * Holds typed references to the views of one inflated dialog layout: three buttons, an instruction
 * image and text, a container, a progress bar with progress text, and a title. Callers get an
 * instance in one of two ways: through inflate, which builds the view tree and passes it to bind,
 * or by calling bind on a tree they already have. bind looks up every required child by id and
 * either returns a fully populated binding or throws. As a result, no field of a returned instance
 * is ever null.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class DialogDigitalProductConfirmationNewBinding implements ViewBinding {
  /**
   * This is the root of the bound tree. bind casts the given view to ConstraintLayout, so a layout
   * with any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnIUnderstood;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final ImageView ivInstruction;

  @NonNull
  public final LinearLayout layoutInstructionButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private DialogDigitalProductConfirmationNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnEdit, @NonNull Button btnIUnderstood, @NonNull Button btnProceed,
      @NonNull ImageView ivInstruction, @NonNull LinearLayout layoutInstructionButton,
      @NonNull ProgressBar progressBar, @NonNull TextView tvInstruction,
      @NonNull AppCompatTextView tvProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnIUnderstood = btnIUnderstood;
    this.btnProceed = btnProceed;
    this.ivInstruction = ivInstruction;
    this.layoutInstructionButton = layoutInstructionButton;
    this.progressBar = progressBar;
    this.tvInstruction = tvInstruction;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false and attaches by hand afterwards. Passing parent still lets
   * the inflater build layout params for the root from the parent's type. When attachToParent is
   * true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static DialogDigitalProductConfirmationNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.dialog_digital_product_confirmation_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding wraps the root that was just inflated, whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static DialogDigitalProductConfirmationNewBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up, so that after a break it names the first
    // view that was not found.
    int id;
    // Each lookup breaks out of this labeled block on null, which skips the constructor call. The
    // lookups run in field order, so if several views are missing, only the earliest one in this
    // order is reported.
    missingId: {
      id = ViewIds.btnEdit;
      // findChildViewById searches the descendants of rootView and does not match rootView itself.
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = ViewIds.btnIUnderstood;
      Button btnIUnderstood = ViewBindings.findChildViewById(rootView, id);
      if (btnIUnderstood == null) {
        break missingId;
      }

      id = ViewIds.btnProceed;
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = ViewIds.ivInstruction;
      ImageView ivInstruction = ViewBindings.findChildViewById(rootView, id);
      if (ivInstruction == null) {
        break missingId;
      }

      id = ViewIds.layoutInstructionButton;
      LinearLayout layoutInstructionButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutInstructionButton == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.tvInstruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = ViewIds.tvProgress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new DialogDigitalProductConfirmationNewBinding((ConstraintLayout) rootView, btnEdit,
          btnIUnderstood, btnProceed, ivInstruction, layoutInstructionButton, progressBar,
          tvInstruction, tvProgress, tvTitle);
    }
    // Turns the numeric id into its full resource name for the exception message, for example the
    // name of btnEdit when that button is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
