/*
 * Keeps typed references to the views of the editor instruction dialog layout, whose root is a
 * ConstraintLayout. inflate builds the view tree from that layout and passes its root to bind.
 * bind looks up six required children and either returns a holder or throws, naming the first id
 * it could not find. Callers then reach the widgets through the public fields and the whole tree
 * through getRoot.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public final class DialogEditorInstructionBinding implements ViewBinding {
  /**
   * The root of the bound tree is private and reachable only through getRoot, so the public fields
   * always belong to this tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ImageView instructionImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded;
   * for that reason no field is ever null.
   */
  private DialogEditorInstructionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button submitButton, @NonNull ImageView instructionImage,
      @NonNull ProgressBar progressBar, @NonNull TextView instructionText,
      @NonNull AppCompatTextView progressText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.instructionImage = instructionImage;
    this.progressBar = progressBar;
    this.instructionText = instructionText;
    this.progressText = progressText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditorInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without attaching
    // the view. The root is added only when the caller asks for it, and bind always gets the
    // layout's own root rather than the parent.
    View root = inflater.inflate(Layout.dialog_editor_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditorInstructionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // id is set before every lookup, so a break leaves the failing id in it. For example, if the
    // image view is absent, the block stops there with id equal to ViewIds.ivInstruction, and the
    // later checks never run.
    missingId: {
      id = ViewIds.btnIUnderstood;
      // The result is cast to the declared type when it is assigned. A child with the right id but
      // a different widget class therefore fails with ClassCastException, not with the
      // missing-view error.
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.ivInstruction;
      ImageView instructionImage = ViewBindings.findChildViewById(rootView, id);
      if (instructionImage == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.tvInstruction;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = ViewIds.tvProgress;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other root type fails at this cast.
      return new DialogEditorInstructionBinding((ConstraintLayout) rootView, submitButton,
          instructionImage, progressBar, instructionText, progressText, titleText);
    }
    // This line is reached only through a break, because a complete block returns above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
