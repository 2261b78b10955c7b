/*
 * Gives typed access to the title and the options list of the
 * choose_layout_size_bottom_sheet_dialog_fragment layout. inflate creates the tree from that
 * layout and passes its root to bind. bind finds rvAvailableOptions and then tvTitle by id and
 * stores both with the root. If either is absent, bind throws rather than returning.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class ChooseLayoutSizeBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAvailableOptions;

  @NonNull
  public final TextView tvTitle;

  private ChooseLayoutSizeBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAvailableOptions, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvAvailableOptions = rvAvailableOptions;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseLayoutSizeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params. The root is added by hand when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.choose_layout_size_bottom_sheet_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseLayoutSizeBottomSheetBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run in field order, so when both views are missing only rvAvailableOptions is named
    // in the exception.
    missingId: {
      id = R.id.rvAvailableOptions;
      RecyclerView rvAvailableOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailableOptions == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, or ClassCastException is thrown.
      return new ChooseLayoutSizeBottomSheetBinding((LinearLayout) rootView, rvAvailableOptions,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
