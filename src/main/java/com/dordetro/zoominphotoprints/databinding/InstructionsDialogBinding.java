/*
 * Binds Layout.dialog_instructions to typed references for its close icon, text views, two
 * Guidelines and a ViewPager2. inflate loads the layout unattached, optionally adds it to the
 * parent, and passes the root to bind. bind looks up each child in declaration order, stops at the
 * first one that is absent, and otherwise hands all of them to the private constructor. getRoot
 * then returns the ConstraintLayout root.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class InstructionsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guidelines are required just like the visible views: a layout without guidelineEnd or
   * guidelineStart fails bind.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPrev;

  @NonNull
  public final ViewPager2 vpInstruction;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check there.
   */
  private InstructionsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ImageView ivClose, @NonNull TextView tvInstruction, @NonNull TextView tvNext,
      @NonNull TextView tvPrev, @NonNull ViewPager2 vpInstruction) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivClose = ivClose;
    this.tvInstruction = tvInstruction;
    this.tvNext = tvNext;
    this.tvPrev = tvPrev;
    this.vpInstruction = vpInstruction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructionsDialogBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be reported by name.
    int id;
    missingId: {
      // The guidelines are checked first, so if both guideline ids are absent only guidelineEnd is
      // named, because the block breaks at the first null.
      id = ViewIds.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = ViewIds.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = ViewIds.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.tvInstruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = ViewIds.tvNext;
      // tvNext and tvPrev are separate lookups; a layout that has one but not the other still
      // fails, naming the absent one.
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = ViewIds.tvPrev;
      TextView tvPrev = ViewBindings.findChildViewById(rootView, id);
      if (tvPrev == null) {
        break missingId;
      }

      id = ViewIds.vpInstruction;
      // Assigning the result to a ViewPager2 inserts a cast, so a view that has this id but
      // another class throws ClassCastException instead of breaking out.
      ViewPager2 vpInstruction = ViewBindings.findChildViewById(rootView, id);
      if (vpInstruction == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another class fails here even after all
      // seven lookups succeed.
      return new InstructionsDialogBinding((ConstraintLayout) rootView, guidelineEnd, guidelineStart,
          ivClose, tvInstruction, tvNext, tvPrev, vpInstruction);
    }
    // id still holds the constant of the failed lookup; if the resources do not know that id,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static InstructionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the dialog layout's root; parent, if
    // given, only supplies the layout params.
    View root = inflater.inflate(Layout.dialog_instructions, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }
}
