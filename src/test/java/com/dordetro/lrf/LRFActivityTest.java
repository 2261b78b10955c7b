/*
 * Follows a sign-in started from the profile tab and the logout that ends it. The test taps the
 * profile's Login, builds the LRFActivity that MainActivity started for a result, and signs in. It
 * then hands the result back to MainActivity itself, since Robolectric does not return activity
 * results on its own. Logout is confirmed in the dialog and checked in three places: on screen, in
 * the stored user, and in the push-token calls the stub server recorded.
 */
package com.dordetro.lrf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.dordetro.ZoomIn;
import com.dordetro.main.MainActivity;
import com.dordetro.main.MainFragment;
import com.dordetro.main.profile.ProfileFragment;
import com.dordetro.webservices.WebApiClient;
import com.dordetro.webservices.request.LRFRequest;
import com.dordetro.zoominphotoprints.R;
import com.google.android.material.tabs.TabLayout;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import stubserver.StubServer;

/** Sign-out (and the way in): the profile's Login opens LRFActivity for a result; signed in, Logout ends the session. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class LRFActivityTest {
  private StubServer server;

  @Before
  public void start() throws Exception {
    server = Screens.server();
    LRFRequest account = new LRFRequest();
    account.setName("Dev");
    account.setEmail("dev@example.org");
    account.setPassword("secret6");
    WebApiClient.Companion.webApi().signUpAPI(account).blockingFirst();
  }

  @After
  public void stop() {
    Screens.stopServer();
  }

  @Test
  public void signInFromTheProfileThenLogOut() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    Screens.waitUntil(() -> Screens.current(main) instanceof MainFragment && Screens.current(main).getView() != null);
    MainFragment home = (MainFragment) Screens.current(main);
    TabLayout tabs = home.requireView().findViewById(R.id.tabLayout);
    // Tab 3 is the profile. Its fragment is taken from the pager adapter, because the container
    // holds MainFragment.
    Screens.tap(tabs.getTabAt(3).view);
    ProfileFragment profile = (ProfileFragment) home.getViewPagerAdapter().getFragmentAt(3);
    Screens.waitUntil(() -> profile.getView() != null);

    Screens.tap(profile.requireView().findViewById(R.id.tvLogin));
    // The captured intent serves twice: to build LRFActivity and to route its result back.
    ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
    assertEquals(LRFActivity.class.getName(), login.intent.getComponent().getClassName());
    LRFActivity lrf = Robolectric.buildActivity(LRFActivity.class, login.intent).setup().get();
    ((EditText) lrf.findViewById(R.id.etEmailOrMobile)).setText("dev@example.org");
    ((EditText) lrf.findViewById(R.id.etPassword)).setText("secret6");
    Screens.tap(lrf.findViewById(R.id.btnSignIn));
    Screens.waitUntil(lrf::isFinishing);
    // Passes LRFActivity's result code and intent to MainActivity, which is then expected to load
    // the user and show Logout.
    shadowOf(main).receiveResult(login.intent, shadowOf(lrf).getResultCode(), shadowOf(lrf).getResultIntent());
    Screens.waitUntil(() -> main.getUser() != null
        && profile.requireView().findViewById(R.id.tvLogout).getVisibility() == View.VISIBLE);
    // Kept so the stub's records can be matched after logout clears the user.
    String token = main.getUser().getToken();
    Screens.shot(main, "J6-profile-signed-in");

    Screens.tap(profile.requireView().findViewById(R.id.tvLogout));
    Screens.shot(main, "J6-logout-asked");
    Screens.dialogOk();
    Screens.waitUntil(() -> main.getUser() == null && tabs.getSelectedTabPosition() == 0);
    assertNull(ZoomIn.Companion.getAppDB().userDao().getData());
    assertEquals(View.VISIBLE, profile.requireView().findViewById(R.id.tvLogin).getVisibility());
    Screens.shot(main, "J6-signed-out");
    // A count of exactly two, not at least one, so a missing or repeated token call fails the
    // test.
    Screens.waitUntil(() -> server.seen().stream().filter(s -> s.path().equals("/api/v4/add-remove-token")
        && s.token().equals(token)).count() == 2); // added at sign-in, removed at logout
  }
}
