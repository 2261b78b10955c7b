/*
 * Binds a sticker row whose root RelativeLayout is also exposed as container, with one Fresco
 * SimpleDraweeView inside. inflate builds R.layout.row_sticker and defers to bind, which checks
 * for sdvSticker and throws naming it if absent.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.R;

public final class StickerRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Same object as root: bind casts the bound view itself rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final SimpleDraweeView sdvSticker;

  private StickerRowBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout container,
      @NonNull SimpleDraweeView sdvSticker) {
    this.root = root;
    this.container = container;
    this.sdvSticker = sdvSticker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static StickerRowBinding bind(@NonNull View view) {
    // The cast happens before any lookup, so a view that is not a RelativeLayout fails with
    // ClassCastException even when sdvSticker exists.
    RelativeLayout container = (RelativeLayout) view;

    int id;
    missingId: {
      id = R.id.sdvSticker;
      SimpleDraweeView sdvSticker = ViewBindings.findChildViewById(view, id);
      if (sdvSticker == null) {
        break missingId;
      }

      return new StickerRowBinding((RelativeLayout) view, container, sdvSticker);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static StickerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.row_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
