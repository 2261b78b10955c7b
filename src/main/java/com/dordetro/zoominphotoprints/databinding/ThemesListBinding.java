/*
 * Binds a LinearLayout holding a single RecyclerView for themes. bind is the only factory here, so
 * callers must supply a view that is already inflated.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class ThemesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView rvThemes;

  private ThemesListBinding(@NonNull LinearLayout root, @NonNull RecyclerView rvThemes) {
    this.root = root;
    this.rvThemes = rvThemes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ThemesListBinding bind(@NonNull View view) {
    // With one child to check, the labelled block has one exit. A missing rvThemes ends in a
    // NullPointerException naming it; otherwise the root is cast to LinearLayout and wrapped.
    int id;
    missingId: {
      id = R.id.rvThemes;
      RecyclerView rvThemes = ViewBindings.findChildViewById(view, id);
      if (rvThemes == null) {
        break missingId;
      }

      return new ThemesListBinding((LinearLayout) view, rvThemes);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
