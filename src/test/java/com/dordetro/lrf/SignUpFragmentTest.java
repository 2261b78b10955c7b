/*
 * Walks sign-up starting from LRFActivity's sign-in screen. An empty form and a short mobile
 * number each show a field message. A valid form creates the account on StubServer and shows a
 * welcome dialog, and after going back the new account signs in. The test first waits for the
 * country-code spinner's adapter, so the form is not used before that data has arrived.
 */
package com.dordetro.lrf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import com.dordetro.zoominphotoprints.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import stubserver.StubServer;

/** From sign-in to sign-up, the form's checks, then a new account on the server, which signs in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignUpFragmentTest {
  private StubServer server;

  @Before
  public void start() throws Exception {
    server = Screens.server();
  }

  @After
  public void stop() {
    Screens.stopServer();
  }

  @Test
  public void signUpChecksTheFormThenCreatesTheAccount() throws Exception {
    LRFActivity lrf = Robolectric.buildActivity(LRFActivity.class, new Intent()).setup().get();
    Screens.tap(lrf.findViewById(R.id.tvSignUp));
    // The fragment can be current before its spinner has an adapter, so both conditions are
    // awaited.
    Screens.waitUntil(() -> Screens.current(lrf) instanceof SignUpFragment
        && Screens.<android.widget.Spinner>view(lrf, R.id.country_code_spinner).getAdapter() != null);

    Screens.tap(Screens.view(lrf, R.id.btnSignUp));
    // With every field empty, the message checked is the e-mail one.
    Screens.waitUntil(() -> Screens.screen(lrf).contains("Please enter email"));

    Screens.<EditText>view(lrf, R.id.etName).setText("Asha");
    Screens.<EditText>view(lrf, R.id.etEmail).setText("asha@example.org");
    // Five digits fail the mobile check while the other fields pass.
    Screens.<EditText>view(lrf, R.id.etMobile).setText("98765");
    Screens.<EditText>view(lrf, R.id.etPassword).setText("secret1");
    Screens.tap(Screens.view(lrf, R.id.btnSignUp));
    Screens.waitUntil(() -> Screens.screen(lrf).contains("Please enter valid mobile"));
    Screens.shot(lrf, "J1-sign-up-invalid-mobile");

    Screens.<EditText>view(lrf, R.id.etMobile).setText("9876543210");
    Screens.tap(Screens.view(lrf, R.id.btnSignUp));
    Screens.waitUntil(() -> Screens.dialog().contains("Welcome, Asha"));
    Screens.shot(lrf, "J1-sign-up-welcome");
    // The last request seen is the sign-up itself, so nothing else reached the server between it
    // and the welcome dialog.
    assertEquals("/api/v4/signup", server.seen().get(server.seen().size() - 1).path());
    assertTrue(server.seen().stream().anyMatch(s -> s.path().equals("/api/v4/country-phone-code")));

    Screens.dialogOk(); // back (the device's key) to sign-in, where the new account signs in
    lrf.onBackPressed();
    Screens.waitUntil(() -> Screens.current(lrf) instanceof SignInFragment && Screens.current(lrf).getView() != null);
    Screens.<EditText>view(lrf, R.id.etEmailOrMobile).setText("asha@example.org");
    Screens.<EditText>view(lrf, R.id.etPassword).setText("secret1");
    Screens.tap(Screens.view(lrf, R.id.btnSignIn));
    // LRFActivity finishing shows the new account's sign-in went through.
    Screens.waitUntil(lrf::isFinishing);
  }
}
