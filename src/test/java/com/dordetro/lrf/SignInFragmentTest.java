package com.dordetro.lrf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.dordetro.ZoomIn;
import com.dordetro.database.User;
import com.dordetro.webservices.WebApiClient;
import com.dordetro.webservices.request.LRFRequest;
import com.dordetro.zoominphotoprints.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import stubserver.StubServer;

/** J2: e-mail and password; an empty field and a wrong password show the app's and the server's message. */
@RunWith(RobolectricTestRunner.class)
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
    LRFActivity lrf = Robolectric.buildActivity(LRFActivity.class, new Intent()).setup().get();
    lrf.findViewById(R.id.btnSignIn).performClick();
    Screens.waitUntil(() -> Screens.screen(lrf).contains("Please enter email or mobile"));

    ((EditText) lrf.findViewById(R.id.etEmailOrMobile)).setText("ravi@example.org");
    ((EditText) lrf.findViewById(R.id.etPassword)).setText("wrong");
    lrf.findViewById(R.id.btnSignIn).performClick();
    Screens.waitUntil(() -> Screens.dialog().contains("The e-mail/mobile or password is wrong."));
    Screens.dialogOk();

    ((EditText) lrf.findViewById(R.id.etPassword)).setText("secret2");
    lrf.findViewById(R.id.btnSignIn).performClick();
    Screens.waitUntil(lrf::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(lrf).getResultCode());
    User user = ZoomIn.Companion.getAppDB().userDao().getData();
    assertEquals("ravi@example.org", user.getEmail());
    assertTrue(!user.getToken().isEmpty());
    Screens.waitUntil(() -> server.seen().stream().anyMatch(s -> s.path().equals("/api/v4/add-remove-token")
        && s.token().equals(user.getToken())));
  }
}
