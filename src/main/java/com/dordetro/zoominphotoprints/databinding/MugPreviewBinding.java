/*
 * Binds the mug preview layout so callers get its required child views, including two WebViews and
 * a nested header binding, as final fields. inflate creates the tree from
 * R.layout.fragment_mug_preview and passes the root to bind, which can also take a tree inflated
 * elsewhere. bind looks up ids in a fixed order, gives up at the first missing one and throws a
 * NullPointerException with that id's resource name. A returned binding therefore holds every
 * view, and its root must be a ConstraintLayout.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class MugPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final RecyclerView rvPages;

  @NonNull
  public final ScrollView svPreview;

  /**
   * Filled from the layout id tb, not toolbar, unlike CalendarEditPageBinding, whose toolbar field
   * uses R.id.toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtChangeColor;

  @NonNull
  public final WebView webViewLeft;

  @NonNull
  public final WebView webViewRight;

  /**
   * Called only from bind. The two WebView parameters share a type, so swapping webViewLeft and
   * webViewRight in the call would compile yet wire them backwards.
   */
  private MugPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnContinue,
      @NonNull HeaderToolbarBinding header, @NonNull ImageView ivPreview,
      @NonNull RecyclerView rvPages, @NonNull ScrollView svPreview, @NonNull Toolbar toolbar,
      @NonNull TextView txtChangeColor, @NonNull WebView webViewLeft,
      @NonNull WebView webViewRight) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.header = header;
    this.ivPreview = ivPreview;
    this.rvPages = rvPages;
    this.svPreview = svPreview;
    this.toolbar = toolbar;
    this.txtChangeColor = txtChangeColor;
    this.webViewLeft = webViewLeft;
    this.webViewRight = webViewRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent supplies layout params to the inflater while attachToRoot stays false; with
   * attachToParent true the view is added afterwards, which needs a non-null parent.
   */
  @NonNull
  public static MugPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mug_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MugPreviewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // The header view is wrapped by HeaderToolbarBinding.bind, so its children are reached
      // through the header field rather than through this class.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderToolbarBinding headerBinding = HeaderToolbarBinding.bind(header);

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.rvPages;
      RecyclerView rvPages = ViewBindings.findChildViewById(rootView, id);
      if (rvPages == null) {
        break missingId;
      }

      id = R.id.svPreview;
      ScrollView svPreview = ViewBindings.findChildViewById(rootView, id);
      if (svPreview == null) {
        break missingId;
      }

      id = R.id.tb;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtChangeColor;
      TextView txtChangeColor = ViewBindings.findChildViewById(rootView, id);
      if (txtChangeColor == null) {
        break missingId;
      }

      id = R.id.webViewLeft;
      WebView webViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (webViewLeft == null) {
        break missingId;
      }

      id = R.id.webViewRight;
      WebView webViewRight = ViewBindings.findChildViewById(rootView, id);
      if (webViewRight == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; it runs only after all lookups
      // succeed.
      return new MugPreviewBinding((ConstraintLayout) rootView, btnContinue, headerBinding,
          ivPreview, rvPages, svPreview, toolbar, txtChangeColor, webViewLeft, webViewRight);
    }
    // id still holds the failed lookup: if only webViewRight were missing, the message would name
    // webViewRight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
