/*
 * Holds typed references to a horizontal blog row: a Fresco SimpleDraweeView for the image and
 * three text views. bind resolves the four children under a LinearLayout root and fails fast if
 * any is absent. inflate produces the row from R.layout.row_horizontal_blog_item and then defers
 * to bind.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.R;

public final class HorizontalBlogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final SimpleDraweeView sdvItem;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvViewMoreBlog;

  /**
   * Private, so the only way to obtain a binding is through bind or inflate, which have already
   * verified that every argument is non-null.
   */
  private HorizontalBlogItemBinding(@NonNull LinearLayout root, @NonNull SimpleDraweeView sdvItem,
      @NonNull TextView tvDesc, @NonNull TextView tvName, @NonNull TextView tvViewMoreBlog) {
    this.root = root;
    this.sdvItem = sdvItem;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvViewMoreBlog = tvViewMoreBlog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HorizontalBlogItemBinding bind(@NonNull View view) {
    // id is reassigned before each lookup, so after a break it identifies exactly the child that
    // could not be found.
    int id;
    missingId: {
      id = R.id.sdvItem;
      SimpleDraweeView sdvItem = ViewBindings.findChildViewById(view, id);
      if (sdvItem == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(view, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(view, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvViewMoreBlog;
      TextView tvViewMoreBlog = ViewBindings.findChildViewById(view, id);
      if (tvViewMoreBlog == null) {
        break missingId;
      }

      return new HorizontalBlogItemBinding((LinearLayout) view, sdvItem, tvDesc, tvName,
          tvViewMoreBlog);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing tvName is
    // reported by name rather than by number.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HorizontalBlogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_horizontal_blog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
