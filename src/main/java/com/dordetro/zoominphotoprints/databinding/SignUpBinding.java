/*
 * Binds the sign-up form held in a ScrollView. It covers name, email, password and two mobile
 * EditTexts, an EditText held as astrik, a country code spinner, a sign-up button, a terms
 * TextView and a RelativeLayout held as googleSignupBtn. inflate builds R.layout.fragment_sign_up
 * and hands the root to bind, which resolves the ten children in order and throws on the first one
 * absent. The fields are final, so they always refer to the views found at bind time.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordetro.zoominphotoprints.R;

public final class SignUpBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final EditText astrik;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final TextView cbTermsAndPolicy;

  @NonNull
  public final AppCompatSpinner countryCodeSpinner;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etMobile111;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final RelativeLayout googleSignupBtn;

  private SignUpBinding(@NonNull ScrollView root, @NonNull EditText astrik,
      @NonNull Button btnSignUp, @NonNull TextView cbTermsAndPolicy,
      @NonNull AppCompatSpinner countryCodeSpinner, @NonNull EditText etEmail,
      @NonNull EditText etMobile, @NonNull EditText etMobile111, @NonNull EditText etName,
      @NonNull EditText etPassword, @NonNull RelativeLayout googleSignupBtn) {
    this.root = root;
    this.astrik = astrik;
    this.btnSignUp = btnSignUp;
    this.cbTermsAndPolicy = cbTermsAndPolicy;
    this.countryCodeSpinner = countryCodeSpinner;
    this.etEmail = etEmail;
    this.etMobile = etMobile;
    this.etMobile111 = etMobile111;
    this.etName = etName;
    this.etPassword = etPassword;
    this.googleSignupBtn = googleSignupBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static SignUpBinding bind(@NonNull View view) {
    // Ten lookups run in declaration order, and after any break id holds the one that failed. For
    // instance, a layout without etPassword reports etPassword even if google_signup_btn is also
    // gone.
    int id;
    missingId: {
      id = R.id.astrik;
      EditText astrik = ViewBindings.findChildViewById(view, id);
      if (astrik == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      Button btnSignUp = ViewBindings.findChildViewById(view, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.cbTermsAndPolicy;
      TextView cbTermsAndPolicy = ViewBindings.findChildViewById(view, id);
      if (cbTermsAndPolicy == null) {
        break missingId;
      }

      // Lookup is by R.id.country_code_spinner; the camel case field name takes no part in finding
      // the view.
      id = R.id.country_code_spinner;
      AppCompatSpinner countryCodeSpinner = ViewBindings.findChildViewById(view, id);
      if (countryCodeSpinner == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(view, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etMobile;
      EditText etMobile = ViewBindings.findChildViewById(view, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etMobile111;
      EditText etMobile111 = ViewBindings.findChildViewById(view, id);
      if (etMobile111 == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(view, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(view, id);
      if (etPassword == null) {
        break missingId;
      }

      // Like the spinner, this id uses underscores. The field is a RelativeLayout, so the layout's
      // view with this id must be one too, or the assignment fails with ClassCastException.
      id = R.id.google_signup_btn;
      RelativeLayout googleSignupBtn = ViewBindings.findChildViewById(view, id);
      if (googleSignupBtn == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the root must be a ScrollView for the cast to
      // succeed.
      return new SignUpBinding((ScrollView) view, astrik, btnSignUp, cbTermsAndPolicy,
          countryCodeSpinner, etEmail, etMobile, etMobile111, etName, etPassword, googleSignupBtn);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false in this call, so addView below is the only place the root joins parent; a
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
