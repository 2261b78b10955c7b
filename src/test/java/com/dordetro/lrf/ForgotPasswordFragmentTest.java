/*
 * Drives both forgot-password flows against StubServer. With a mobile number, the OTP screen takes
 * the code the stub recorded, and the new password then signs in. With an e-mail, a confirmation
 * dialog shows, and a deep link holding the server's reset token opens the e-mail reset screen in
 * MainActivity. Each test first creates the account directly through the web API, and stopServer
 * afterwards resets the app's statics.
 */
package com.dordetro.lrf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import com.dordetro.main.MainActivity;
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

/** A forgotten password reset by the OTP sent to the mobile, or by the e-mailed link that opens the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class ForgotPasswordFragmentTest {
  /**
   * Set in start and asked for the OTP it last sent to a number.
   */
  private StubServer server;

  @Before
  public void start() throws Exception {
    server = Screens.server();
    LRFRequest account = new LRFRequest();
    account.setName("Kiran");
    account.setEmail("kiran@example.org");
    account.setContactNumber("9000000004");
    account.setPassword("old-secret");
    // blockingFirst waits for the sign-up reply, so the account exists before any screen asks for
    // it.
    WebApiClient.Companion.webApi().signUpAPI(account).blockingFirst();
  }

  @After
  public void stop() {
    Screens.stopServer();
  }

  /**
   * Sets the text of a view in the fragment in front, found through Screens.view.
   */
  private static void type(FragmentActivity a, int id, String text) {
    Screens.<EditText>view(a, id).setText(text);
  }

  @Test
  public void resetByOtpThenSignInWithTheNewPassword() throws Exception {
    LRFActivity lrf = Robolectric.buildActivity(LRFActivity.class, new Intent()).setup().get();
    Screens.tap(lrf.findViewById(R.id.tvForgotPassword));
    Screens.waitUntil(() -> Screens.current(lrf) instanceof ForgotPasswordFragment);
    // A mobile number, which takes the flow to the OTP screen. The e-mail test below gets a link
    // dialog instead.
    type(lrf, R.id.etEmailOrMobile, "9000000004");
    Screens.shot(lrf, "J3-forgot-password");
    Screens.tap(Screens.view(lrf, R.id.btnSubmit));
    // Also waits for etOTP, since the fragment can be current before its view is inflated.
    Screens.waitUntil(() -> Screens.current(lrf) instanceof ResetPasswordUsingOTPFragment && lrf.findViewById(R.id.etOTP) != null);

    // lastOtp gives the code the stub sent to this number.
    type(lrf, R.id.etOTP, server.lastOtp("9000000004"));
    type(lrf, R.id.etNewPassword, "new-secret");
    type(lrf, R.id.etConfirmPassword, "new-secret");
    Screens.shot(lrf, "J3-reset-by-otp");
    Screens.tap(Screens.view(lrf, R.id.btnSubmit));
    Screens.waitUntil(() -> Screens.dialog().contains("Your password has been reset."));
    Screens.shot(lrf, "J3-reset-by-otp-done");
    // Closing the success dialog leads back to SignInFragment.
    Screens.dialogOk();
    Screens.waitUntil(() -> Screens.current(lrf) instanceof SignInFragment);

    type(lrf, R.id.etEmailOrMobile, "kiran@example.org");
    type(lrf, R.id.etPassword, "new-secret");
    Screens.tap(Screens.view(lrf, R.id.btnSignIn));
    // A successful sign-in finishes LRFActivity with RESULT_OK for its caller.
    Screens.waitUntil(lrf::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(lrf).getResultCode());
  }

  @Test
  public void theEmailedLinkOpensTheResetScreen() throws Exception {
    LRFActivity lrf = Robolectric.buildActivity(LRFActivity.class, new Intent()).setup().get();
    Screens.tap(lrf.findViewById(R.id.tvForgotPassword));
    Screens.waitUntil(() -> Screens.current(lrf) instanceof ForgotPasswordFragment);
    type(lrf, R.id.etEmailOrMobile, "kiran@example.org");
    Screens.tap(Screens.view(lrf, R.id.btnSubmit));
    Screens.waitUntil(() -> Screens.dialog().contains("A link to reset your password has been sent"));

    LRFRequest forgot = new LRFRequest(); // the e-mail: the server's link carries a reset token
    forgot.setEmailMobile("kiran@example.org");
    // A second forgot-password call reads the token straight from the reply body, since the test
    // has no mailbox to take the link from.
    String token = WebApiClient.Companion.webApi().forgotPasswordAPI(forgot).blockingFirst().body().getResetPasswordToken();
    // The link's path ends in the token, and MainActivity, not LRFActivity, is launched with it.
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("photoprints://open/reset_password/" + token));
    MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
    Screens.waitUntil(() -> Screens.current(main) instanceof ResetPasswordUsingEmailFragment);
    type(main, R.id.etNewPassword, "mail-secret");
    type(main, R.id.etConfirmPassword, "mail-secret");
    Screens.shot(main, "J3-reset-by-email-link");
    Screens.tap(Screens.view(main, R.id.btnSubmit));
    Screens.waitUntil(() -> Screens.dialog().contains("Your password has been reset."));
  }
}
