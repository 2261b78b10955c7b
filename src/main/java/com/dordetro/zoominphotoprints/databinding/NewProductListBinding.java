/*
 * Binds a screen built around two RecyclerViews, held as recyclerTitle and recyclerVertical, under
 * a ConstraintLayout root. inflate creates R.layout.fragment_new_product_list and passes the root
 * to bind. bind looks up both lists and either returns the holder or throws, naming the first one
 * that is missing.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class NewProductListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView recyclerTitle;

  @NonNull
  public final RecyclerView recyclerVertical;

  private NewProductListBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView recyclerTitle, @NonNull RecyclerView recyclerVertical) {
    this.root = root;
    this.recyclerTitle = recyclerTitle;
    this.recyclerVertical = recyclerVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewProductListBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.recyclerTitle;
      RecyclerView recyclerTitle = ViewBindings.findChildViewById(view, id);
      if (recyclerTitle == null) {
        break missingId;
      }

      // The layout id uses underscores while the field is camel case. Lookup goes by
      // R.id.recycler_vertical, so renaming the field alone does not affect binding.
      id = R.id.recycler_vertical;
      RecyclerView recyclerVertical = ViewBindings.findChildViewById(view, id);
      if (recyclerVertical == null) {
        break missingId;
      }

      // Both lists were found at this point; the cast expects the bound view itself to be a
      // ConstraintLayout.
      return new NewProductListBinding((ConstraintLayout) view, recyclerTitle, recyclerVertical);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NewProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
