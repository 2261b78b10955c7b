/*
 * Gathers the image, the two text views, the inner LinearLayout and the CardView of
 * R.layout.layout_product_detail_cell_item_1 into typed final fields, with a RelativeLayout at the
 * top. inflate builds that tree and passes it to bind. bind either returns an instance with all
 * five child fields set or throws naming the first id it could not find.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class LayoutProductDetailCellItem1Binding implements ViewBinding {
  /**
   * Holds the top view passed to bind, cast to RelativeLayout. If the layout's outermost view is
   * some other type, bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgProductItem1;

  @NonNull
  public final LinearLayout layoutWithImage;

  @NonNull
  public final TextView txtOnlyProductItem1;

  @NonNull
  public final TextView txtProductItem1;

  /**
   * Although its name begins with txt, this field is a CardView, and bind expects that type under
   * R.id.txtSelectedLayout.
   */
  @NonNull
  public final CardView txtSelectedLayout;

  private LayoutProductDetailCellItem1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgProductItem1, @NonNull LinearLayout layoutWithImage,
      @NonNull TextView txtOnlyProductItem1, @NonNull TextView txtProductItem1,
      @NonNull CardView txtSelectedLayout) {
    this.rootView = rootView;
    this.imgProductItem1 = imgProductItem1;
    this.layoutWithImage = layoutWithImage;
    this.txtOnlyProductItem1 = txtOnlyProductItem1;
    this.txtProductItem1 = txtProductItem1;
    this.txtSelectedLayout = txtSelectedLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, then adds the view to parent only when attachToParent is true. In
   * that case parent must not be null.
   */
  @NonNull
  public static LayoutProductDetailCellItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_product_detail_cell_item_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductDetailCellItem1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The id is set before each of the five lookups, so at a break it still identifies the child
    // that returned null, and the message below reports that one child.
    missingId: {
      id = R.id.imgProductItem1;
      ImageView imgProductItem1 = ViewBindings.findChildViewById(rootView, id);
      if (imgProductItem1 == null) {
        break missingId;
      }

      id = R.id.layoutWithImage;
      LinearLayout layoutWithImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithImage == null) {
        break missingId;
      }

      id = R.id.txtOnlyProductItem1;
      TextView txtOnlyProductItem1 = ViewBindings.findChildViewById(rootView, id);
      if (txtOnlyProductItem1 == null) {
        break missingId;
      }

      id = R.id.txtProductItem1;
      TextView txtProductItem1 = ViewBindings.findChildViewById(rootView, id);
      if (txtProductItem1 == null) {
        break missingId;
      }

      id = R.id.txtSelectedLayout;
      CardView txtSelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedLayout == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A missing child is therefore reported
      // before a wrong root type would be.
      return new LayoutProductDetailCellItem1Binding((RelativeLayout) rootView, imgProductItem1,
          layoutWithImage, txtOnlyProductItem1, txtProductItem1, txtSelectedLayout);
    }
    // The resource name of the failed id goes into the NullPointerException message, so the
    // missing view can be identified by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
