/*
 * Binds the row_variant_sticker layout, a CardView root holding one SimpleDraweeView exposed as
 * stickerImage. inflate creates the layout and passes it to bind, which resolves that single child
 * or throws.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.R;

public final class StickerVariantRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SimpleDraweeView stickerImage;

  private StickerVariantRowBinding(@NonNull CardView rootView,
      @NonNull SimpleDraweeView stickerImage) {
    this.rootView = rootView;
    this.stickerImage = stickerImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerVariantRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the card itself is returned. A true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.row_variant_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerVariantRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The lookup uses the id sdvSticker, not the field name, so a failure message names
      // sdvSticker.
      id = R.id.sdvSticker;
      SimpleDraweeView stickerImage = ViewBindings.findChildViewById(rootView, id);
      if (stickerImage == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView and runs only after sdvSticker has been found.
      return new StickerVariantRowBinding((CardView) rootView, stickerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
