/*
 * Binds the two text views of the layout_estimated_delivery_date layout, a delivery name and a
 * delivery time, under a LinearLayout root. inflate builds the layout and forwards its root to
 * bind. bind resolves both ids in turn and either returns a filled instance or throws, naming the
 * first id it could not find.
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

import com.dordetro.zoominphotoprints.R;

public final class EstimatedDeliveryDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDeliveryName;

  @NonNull
  public final TextView tvDeliveryTime;

  private EstimatedDeliveryDateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDeliveryName, @NonNull TextView tvDeliveryTime) {
    this.rootView = rootView;
    this.tvDeliveryName = tvDeliveryName;
    this.tvDeliveryTime = tvDeliveryTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EstimatedDeliveryDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here, so the inflater uses parent only for layout params. The
    // explicit addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_estimated_delivery_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EstimatedDeliveryDateBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // If tvDeliveryName exists but tvDeliveryTime does not, id is R.id.tvDeliveryTime at the break
    // and the message names that view.
    missingId: {
      id = R.id.tvDeliveryName;
      TextView tvDeliveryName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryName == null) {
        break missingId;
      }

      id = R.id.tvDeliveryTime;
      TextView tvDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryTime == null) {
        break missingId;
      }

      return new EstimatedDeliveryDateBinding((LinearLayout) rootView, tvDeliveryName,
          tvDeliveryTime);
    }
    // getResourceName turns the int id back into its resource name, so the error text carries a
    // readable name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
