/*
 * Binds the fragment_connected_app layout: inflate builds a detached tree and optionally attaches
 * it, and bind resolves a nested header plus six login and logout TextViews by id before calling
 * the private constructor. The header is wrapped in a HeaderToolbarBinding built from the header's
 * own root view, so this binding and the nested one share that subtree. The first missing id stops
 * construction with a NullPointerException that names it.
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

public final class ConnectedAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * A nested binding rather than a raw view, so the header's children are reached through this
   * object's own fields.
   */
  @NonNull
  public final HeaderToolbarBinding header;

  @NonNull
  public final TextView tvFacebookLogin;

  @NonNull
  public final TextView tvFacebookLogout;

  @NonNull
  public final TextView tvGoogleLogin;

  @NonNull
  public final TextView tvGoogleLogout;

  @NonNull
  public final TextView tvInstagramLogin;

  @NonNull
  public final TextView tvInstagramLogout;

  private ConnectedAppBinding(@NonNull LinearLayout rootView, @NonNull HeaderToolbarBinding header,
      @NonNull TextView tvFacebookLogin, @NonNull TextView tvFacebookLogout,
      @NonNull TextView tvGoogleLogin, @NonNull TextView tvGoogleLogout,
      @NonNull TextView tvInstagramLogin, @NonNull TextView tvInstagramLogout) {
    this.rootLayout = rootView;
    this.header = header;
    this.tvFacebookLogin = tvFacebookLogin;
    this.tvFacebookLogout = tvFacebookLogout;
    this.tvGoogleLogin = tvGoogleLogin;
    this.tvGoogleLogout = tvGoogleLogout;
    this.tvInstagramLogin = tvInstagramLogin;
    this.tvInstagramLogout = tvInstagramLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ConnectedAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a true flag adds the root afterwards, so parent must then be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_connected_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectedAppBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and each records its id first, so the message always names the
    // earliest absent view.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // HeaderToolbarBinding.bind is called only after the header view has been found, and any
      // exception it throws propagates unchanged because it sits outside the break logic.
      HeaderToolbarBinding headerBinding = HeaderToolbarBinding.bind(header);

      id = R.id.tvFacebookLogin;
      TextView tvFacebookLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFacebookLogin == null) {
        break missingId;
      }

      id = R.id.tvFacebookLogout;
      TextView tvFacebookLogout = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFacebookLogout == null) {
        break missingId;
      }

      id = R.id.tvGoogleLogin;
      TextView tvGoogleLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleLogin == null) {
        break missingId;
      }

      id = R.id.tvGoogleLogout;
      TextView tvGoogleLogout = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleLogout == null) {
        break missingId;
      }

      // The field tvInstagramLogin is resolved from R.id.tvInsatgramLogin, so the layout id must
      // keep that exact spelling or bind stops here with that name in the message.
      id = R.id.tvInsatgramLogin;
      TextView tvInstagramLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInstagramLogin == null) {
        break missingId;
      }

      id = R.id.tvInstagramLogout;
      TextView tvInstagramLogout = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInstagramLogout == null) {
        break missingId;
      }

      return new ConnectedAppBinding((LinearLayout) rootView, headerBinding, tvFacebookLogin,
          tvFacebookLogout, tvGoogleLogin, tvGoogleLogout, tvInstagramLogin, tvInstagramLogout);
    }
    // E.g. if only tvGoogleLogout is absent, the header and the three lookups before it succeed
    // and the message ends with the resource name for R.id.tvGoogleLogout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
