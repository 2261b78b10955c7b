/*
 * Exercises LRFActivity's sign-in. An empty form shows the app's field message, a wrong password
 * shows the server's message in a dialog, and the right one finishes with RESULT_OK. That success
 * also stores the user, registers the push token with the server and logs a Facebook login event.
 * A second test signs in with Google by answering the Play services sign-in activity with a
 * hand-made account. It then checks the social sign-up call, the result passed back to
 * MainActivity and the token registration.
 */
package com.dordetro.lrf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.dordetro.ZoomIn;
import com.dordetro.database.User;
import com.dordetro.fcm.MyFirebaseMessagingService;
import com.dordetro.main.MainActivity;
import com.dordetro.utils.PreferanceUtil;
import com.dordetro.webservices.WebApiClient;
import com.dordetro.webservices.request.LRFRequest;
import com.dordetro.zoominphotoprints.R;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import stubserver.StubServer;

/** E-mail and password, or Google; an empty field and a wrong password show the app's and the server's message. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInFragmentTest {
  private StubServer server;

  @Before
  public void start() throws Exception {
    server = Screens.server();
    LRFRequest account = new LRFRequest(); // signed up earlier, on another device
    account.setName("Ravi");
    account.setEmail("ravi@example.org");
    account.setContactNumber("9000000002");
    account.setPassword("secret2");
    WebApiClient.Companion.webApi().signUpAPI(account).blockingFirst();
  }

  @After
  public void stop() {
    Screens.stopServer();
  }

  @Test
  public void signInStoresTheUserAndReturnsOk() throws Exception {
    // The SDK writes the log lines checked at the end only with debug on and APP_EVENTS added.
    FacebookSdk.setIsDebugEnabled(true); // the SDK logs each app event it creates
    FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    LRFActivity lrf = Robolectric.buildActivity(LRFActivity.class, new Intent()).setup().get();
    Screens.tap(lrf.findViewById(R.id.btnSignIn));
    // The empty-field message is on the screen itself, so the activity's texts are read, not a
    // dialog.
    Screens.waitUntil(() -> Screens.screen(lrf).contains("Please enter email or mobile"));
    Screens.shot(lrf, "J2-sign-in-empty-field");

    ((EditText) lrf.findViewById(R.id.etEmailOrMobile)).setText("ravi@example.org");
    ((EditText) lrf.findViewById(R.id.etPassword)).setText("wrong");
    Screens.tap(lrf.findViewById(R.id.btnSignIn));
    // The wrong password reaches the server, and the reply shows in a dialog that must be closed
    // before the next tap.
    Screens.waitUntil(() -> Screens.dialog().contains("The e-mail/mobile or password is wrong."));
    Screens.shot(lrf, "J2-sign-in-wrong-password");
    Screens.dialogOk();

    ((EditText) lrf.findViewById(R.id.etPassword)).setText("secret2");
    Screens.tap(lrf.findViewById(R.id.btnSignIn));
    Screens.waitUntil(lrf::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(lrf).getResultCode());
    // Read from the shared AppDB that ZoomIn holds, which the sign-in wrote.
    User user = ZoomIn.Companion.getAppDB().userDao().getData();
    assertEquals("ravi@example.org", user.getEmail());
    assertTrue(!user.getToken().isEmpty());
    // The token call happens after the activity finishes, so the test waits for it rather than
    // asserting at once.
    Screens.waitUntil(() -> server.seen().stream().anyMatch(s -> s.path().equals("/api/v4/add-remove-token")
        && s.token().equals(user.getToken())));
    // The event is matched in the SDK's log for this tag. It must name the login event and carry
    // the stored user's id.
    assertTrue(ShadowLog.getLogsForTag("FacebookSDK.AppEvents").stream().anyMatch(l -> l.msg.startsWith("Created app event")
        && l.msg.contains("\"_eventName\":\"login\"") && l.msg.contains("\"user_id\":\"" + user.getId() + "\"")));
    // The flag is static in the SDK, so it is switched off to keep later tests unaffected.
    FacebookSdk.setIsDebugEnabled(false);
  }

  @Test
  public void googleSignInSignsUpOnTheServerWithTheDevicesToken() throws Exception {
    // onNewToken stores the token under DEVICE_TOKEN, and the next line confirms it is in place
    // before the sign-up runs.
    Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("device-7");
    assertEquals("device-7", PreferanceUtil.Companion.getString("DEVICE_TOKEN"));
    MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    main.startActivityForResult(new Intent(main, LRFActivity.class), 1002); // as a screen that needs a user does
    ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
    LRFActivity lrf = Robolectric.buildActivity(LRFActivity.class, login.intent).setup().get();
    Screens.tap(lrf.findViewById(R.id.google_login_btn));
    // The Google button starts Play services' sign-in hub for a result, and its intent is captured
    // here.
    ShadowActivity.IntentForResult hub = shadowOf(lrf).getNextStartedActivityForResult();
    assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", hub.intent.getComponent().getClassName());

    // Play services' sign-in screen can't run here: the test, as the host, answers with the result it returns.
    GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account("nila@example.org", "com.google"));
    // RESULT_OK with the account in the googleSignInAccount extra lets LRFActivity carry on as
    // after a real Google sign-in.
    shadowOf(lrf).receiveResult(hub.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
    Screens.waitUntil(lrf::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(lrf).getResultCode());
    User user = ZoomIn.Companion.getAppDB().userDao().getData();
    assertEquals("nila@example.org", user.getEmail());
    // A Google sign-in goes through social-signup on the server, not the plain sign-in call.
    assertTrue(server.seen().stream().anyMatch(s -> s.path().equals("/api/v4/social-signup")));
    // MainActivity gets LRFActivity's result by hand, after which its user is expected to become
    // the Google account.
    shadowOf(main).receiveResult(login.intent, shadowOf(lrf).getResultCode(), shadowOf(lrf).getResultIntent());
    Screens.waitUntil(() -> main.getUser() != null && main.getUser().getEmail().equals("nila@example.org")); // listeners told
    Screens.waitUntil(() -> server.seen().stream().anyMatch(s -> s.path().equals("/api/v4/add-remove-token")
        && s.token().equals(user.getToken())));
  }
}
