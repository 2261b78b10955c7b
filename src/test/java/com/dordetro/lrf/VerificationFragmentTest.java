/*
 * Drives LRFActivity against the stub backend. Setup creates an account whose mobile number is not
 * yet verified. The test signs in with that number, which brings up the OTP screen. It then types
 * a wrong code, which is refused, and the right one, which verifies the number and stores the
 * user. The right code is read from the stub server after sign-in, so both attempts are checked
 * against the code the server actually issued.
 */
package com.dordetro.lrf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.dordetro.ZoomIn;
import com.dordetro.webservices.WebApiClient;
import com.dordetro.webservices.request.LRFRequest;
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

/** Signing in with a mobile number that isn't verified yet asks for the OTP the server sent; a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class VerificationFragmentTest {
  /**
   * Started fresh before each test by Screens.server and read later for the OTP it issued.
   */
  private StubServer server;

  @Before
  public void start() throws Exception {
    server = Screens.server();
    LRFRequest account = new LRFRequest();
    account.setName("Meera");
    account.setEmail("meera@example.org");
    account.setContactNumber("9000000003");
    account.setPassword("secret3");
    // blockingFirst waits on this thread for the sign-up reply, so the account exists before any
    // screen is built.
    WebApiClient.Companion.webApi().signUpAPI(account).blockingFirst();
  }

  @After
  public void stop() {
    Screens.stopServer();
  }

  @Test
  public void theOtpFromTheServerVerifiesTheMobileAndSignsIn() throws Exception {
    LRFActivity lrf = Robolectric.buildActivity(LRFActivity.class, new Intent()).setup().get();
    ((EditText) lrf.findViewById(R.id.etEmailOrMobile)).setText("9000000003");
    ((EditText) lrf.findViewById(R.id.etPassword)).setText("secret3");
    Screens.tap(lrf.findViewById(R.id.btnSignIn));
    // Both conditions are needed: the fragment can be current before its view, and with it
    // btnVerify, is inflated.
    Screens.waitUntil(() -> Screens.current(lrf) instanceof VerificationFragment && lrf.findViewById(R.id.btnVerify) != null);
    // Read only after sign-in, since that is when the server issues a code for this number.
    String otp = server.lastOtp("9000000003");

    ((EditText) lrf.findViewById(R.id.etOTP)).setText(otp + "1");
    // The code typed just above is the issued one with a "1" appended, so it cannot equal the
    // issued code.
    Screens.tap(lrf.findViewById(R.id.btnVerify));
    Screens.waitUntil(() -> Screens.dialog().contains("The OTP is wrong."));
    Screens.shot(lrf, "J4-verification-wrong-otp");

    ((EditText) lrf.findViewById(R.id.etOTP)).setText(otp);
    Screens.tap(lrf.findViewById(R.id.btnVerify));
    Screens.waitUntil(() -> Screens.dialog().contains("Your mobile number is verified."));
    Screens.dialogOk();
    // Dismissing the success dialog ends the activity with RESULT_OK, and the stored user shows
    // that the sign-in was saved to the app's database.
    assertEquals(Activity.RESULT_OK, shadowOf(lrf).getResultCode());
    assertEquals("9000000003", ZoomIn.Companion.getAppDB().userDao().getData().getContactNumber());
  }
}
