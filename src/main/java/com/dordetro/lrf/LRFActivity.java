/*
 * Shows a SignInFragment or SignUpFragment in the flContainer view, chosen in onCreate from the
 * IS_FOR_SIGN_UP intent extra. Back on a SignUpFragment with an empty back stack swaps in a
 * SignInFragment instead of leaving. A null fragment manager, or any exception during back
 * handling, reloads user data, opens MainActivity and finishes. Creation and destruction both
 * dismiss open alerts and the shared progress dialog.
 */
package com.dordetro.lrf;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dordetro.BridgeBaseActivity;
import com.dordetro.main.MainActivity;
import com.dordetro.utils.AlertUtilKt;
import com.dordetro.utils.AnimationType;
import com.dordetro.utils.FragmentUtilKt;
import com.dordetro.utils.ProgressDialogManager;
import com.dordetro.zoominphotoprints.ViewIds;
import com.dordetro.zoominphotoprints.Layout;

public final class LRFActivity extends BridgeBaseActivity {

    /**
     * Written only in onCreate; stays false when the intent lacks the extra.
     */
    private boolean isForSignUp = false;
    private final int requestCode = 123;

    /**
     * When the container holds no fragment, neither inner branch runs and the press is ignored.
     */
    @Override
    public void onBackPressed() {
        try {
            if (getSupportFragmentManager() != null) {
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(ViewIds.flContainer);
                int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
                if (currentFragment != null) {
                    // With no back stack entries the default handling would leave the activity, so
                    // a sign-up screen falls back to a fresh sign-in screen instead.
                    if (currentFragment instanceof SignUpFragment && backStackEntryCount == 0) {
                        SignInFragment signInFragment = SignInFragment.Companion.newInstance();
                        FragmentUtilKt.replaceFragment(this, signInFragment, false, AnimationType.None);
                    } else {
                        super.onBackPressed();
                    }
                }
            } else {
                MainActivity.loadRunningUserData();
                startActivity(new Intent(LRFActivity.this, MainActivity.class));
                finish();
            }
        } catch (Exception e) {
            MainActivity.loadRunningUserData();
            startActivity(new Intent(LRFActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.activity_lrf);
        AlertUtilKt.dismissAllDialogs(this);
        ProgressDialogManager.INSTANCE.dismiss();
        if (getIntent() != null) {
            if (getIntent().hasExtra("IS_FOR_SIGN_UP")) {
                isForSignUp = getIntent().getBooleanExtra("IS_FOR_SIGN_UP", false);
            }
        }
        // Example: an extra of true shows SignUpFragment; a missing or false extra shows
        // SignInFragment.
        if (isForSignUp) {
            SignUpFragment signUpFragment = SignUpFragment.Companion.newInstance();
            FragmentUtilKt.replaceFragment(this, signUpFragment, false, AnimationType.None);
        } else {
            SignInFragment signInFragment = SignInFragment.Companion.newInstance();
            FragmentUtilKt.replaceFragment(this, signInFragment, false, AnimationType.None);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AlertUtilKt.dismissAllDialogs(this);
        ProgressDialogManager.INSTANCE.dismiss();
        // Also runs after the back-press exit paths call it and then finish, so on those paths it
        // runs twice.
        MainActivity.loadRunningUserData();
    }

}
