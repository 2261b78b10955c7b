/*
 * Binds the widgets of a dialog layout whose root is a CardView. inflate builds the layout and
 * passes its root to bind. bind finds each of eight required children by id in a fixed order and
 * constructs the holder only when all eight exist. Otherwise it throws with the resource name of
 * the first id not found.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class DialogTextViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView neutralButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as plain View, so any widget type carrying this id satisfies the lookup; the same holds
   * for the next two fields.
   */
  @NonNull
  public final View dialogView1;

  @NonNull
  public final View dialogView2;

  @NonNull
  public final View dialogView3;

  /**
   * Private, so the only way to get an instance is bind, after all eight views have been found.
   */
  private DialogTextViewBinding(@NonNull CardView rootView, @NonNull TextView negativeButton,
      @NonNull TextView neutralButton, @NonNull TextView positiveButton,
      @NonNull TextView messageText, @NonNull TextView titleText, @NonNull View dialogView1,
      @NonNull View dialogView2, @NonNull View dialogView3) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
    this.positiveButton = positiveButton;
    this.messageText = messageText;
    this.titleText = titleText;
    this.dialogView1 = dialogView1;
    this.dialogView2 = dialogView2;
    this.dialogView3 = dialogView3;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; passing attachToParent true with a
    // null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(Layout.dialog_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    // id is set before every lookup, so after a break it holds the id of the view that was absent;
    // the earliest absent one in this order is the one reported.
    missingId: {
      id = ViewIds.btnNegative;
      // Returns null when no descendant of the root has this id; a match that is not a TextView
      // throws a ClassCastException at this assignment.
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = ViewIds.btnNeutral;
      TextView neutralButton = ViewBindings.findChildViewById(rootView, id);
      if (neutralButton == null) {
        break missingId;
      }

      id = ViewIds.btnPositive;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = ViewIds.txmessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.txtitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.viewDialog1;
      View dialogView1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogView1 == null) {
        break missingId;
      }

      id = ViewIds.viewDialog2;
      View dialogView2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogView2 == null) {
        break missingId;
      }

      id = ViewIds.viewDialog3;
      View dialogView3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogView3 == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws a ClassCastException even though every
      // child was found.
      return new DialogTextViewBinding((CardView) rootView, negativeButton, neutralButton,
          positiveButton, messageText, titleText, dialogView1, dialogView2, dialogView3);
    }
    // The resource name rather than the raw integer goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
