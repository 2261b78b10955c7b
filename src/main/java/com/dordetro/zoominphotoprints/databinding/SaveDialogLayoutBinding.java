/*
 * Binds the savings dialog's CardView root together with its close icon and coupon description
 * text. inflate creates save_dialog_layout detached, adds it to the parent if asked, and defers to
 * bind. bind finds cancelPopupImage and couponDesc by their R ids and builds the binding only when
 * both exist.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

/**
 * Binding for the dialog that tells of the savings a coupon unlocked.
 */
public final class SaveDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cancelPopupImage;

  @NonNull
  public final TextView couponDesc;

  private SaveDialogLayoutBinding(@NonNull CardView rootView, @NonNull ImageView cancelPopupImage,
      @NonNull TextView couponDesc) {
    this.rootView = rootView;
    this.cancelPopupImage = cancelPopupImage;
    this.couponDesc = couponDesc;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.save_dialog_layout, parent, false);
    // Adding the root after inflation keeps the value passed to bind the dialog's own root, which
    // bind casts to CardView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cancelPopupImage is looked up first, so a layout missing both views reports
      // cancelPopupImage.
      id = R.id.cancelPopupImage;
      ImageView cancelPopupImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelPopupImage == null) {
        break missingId;
      }

      id = R.id.couponDesc;
      TextView couponDesc = ViewBindings.findChildViewById(rootView, id);
      if (couponDesc == null) {
        break missingId;
      }

      return new SaveDialogLayoutBinding((CardView) rootView, cancelPopupImage, couponDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported when the binding is created, not when a field is first used. The
    // error is a NullPointerException carrying the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
