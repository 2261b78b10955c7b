/*
 * Binds the CMS fragment layout, rooted in a constraint layout, to an included header, a progress
 * bar and a web view. Both inflate overloads end in bind, which converts the header include into
 * its own binding. It throws a NullPointerException naming the first id it cannot find, so a
 * returned binding always has all three fields set.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class FragmentCmsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView wvCMS;

  private FragmentCmsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderToolbarBinding header, @NonNull ProgressBar progressBar,
      @NonNull WebView wvCMS) {
    this.rootView = rootView;
    this.header = header;
    this.progressBar = progressBar;
    this.wvCMS = wvCMS;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, leaving the root detached and
    // without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so bind receives the constraint layout rather than the
    // parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_cms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCmsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // HeaderToolbarBinding.bind may throw for a view missing inside the header before the
      // progress bar and web view are checked at all.
      HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.wvCMS;
      WebView wvCMS = ViewBindings.findChildViewById(rootView, id);
      if (wvCMS == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed. Another root
      // type throws ClassCastException.
      return new FragmentCmsBinding((ConstraintLayout) rootView, binding_header, progressBar,
          wvCMS);
    }
    // id still holds whichever of the three lookups failed first, and getResourceName gives its
    // package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
