/*
 * Sets up one test run against the stub server. The constructor starts the server and, when asked,
 * signs a user up through the app's web client, then stores the returned user with its token so
 * MainActivity starts signed in. Calls go: constructor, optionally sessionEnded, start, then
 * profileTab or openRow. All of them move time through idle, which lets network threads deliver
 * while the paused main looper catches up.
 */
package com.dordetro.main.profile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.dordetro.ZoomIn;
import com.dordetro.database.User;
import com.dordetro.main.MainActivity;
import com.dordetro.main.MainFragment;
import com.dordetro.webservices.WebApiClient;
import com.dordetro.webservices.request.LRFRequest;
import com.dordetro.webservices.response.LRFResponse;
import com.dordetro.zoominphotoprints.R;
import com.google.android.material.tabs.TabLayout;
import java.time.Duration;
import org.robolectric.Robolectric;
import stubserver.StubServer;

/** The host's part of a run: the stub server on a free port, a signed-up user stored as signed in, MainActivity. */
public final class SignedInRun implements AutoCloseable {
  public final StubServer server;
  public MainActivity activity;

  public SignedInRun(boolean signedIn) throws Exception {
    server = com.dordetro.lrf.Screens.server();
    if (signedIn) {
      LRFRequest signUp = new LRFRequest();
      signUp.setName("Asha");
      signUp.setEmail("asha@example.org");
      signUp.setContactNumber("9000000001");
      signUp.setPassword("secret1");
      // blockingFirst holds the test thread until the sign-up reply arrives, so the user is stored
      // before the constructor returns.
      LRFResponse r = WebApiClient.Companion.webApi().signUpAPI(signUp).blockingFirst().body();
      User user = r.getData();
      // The token comes in the response beside the user data, so it is copied onto the User before
      // the insert.
      user.setToken(r.getToken());
      ZoomIn.appDB.userDao().insert(user);
    }
  }

  /** The server forgets the stored user's session (its token is no longer one the server gave). */
  public SignedInRun sessionEnded() {
    User user = ZoomIn.appDB.userDao().getData();
    // Any string the server never issued will do; the user is written back through the same insert
    // the constructor uses.
    user.setToken("ended-session");
    ZoomIn.appDB.userDao().insert(user);
    return this;
  }

  /** MainActivity as the launcher opens it (with a push's extras, if any). */
  public SignedInRun start(android.content.Intent intent) throws InterruptedException {
    // The activity goes through the full launch lifecycle, then is idled 3 s: enough for home's
    // reply plus the offer's 2 s delay.
    activity = Robolectric.buildActivity(MainActivity.class, intent).create().start().postCreate(null).resume().visible().get();
    idle(3000);
    // the home tab's launch offer, which comes 2 s after home's reply: closed as a user closes it
    androidx.fragment.app.DialogFragment offer =
        (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LaunchOfferPopUpDialog");
    // The offer may be absent or already gone, so it is closed only while its dialog is showing.
    if (offer != null && offer.getDialog() != null && offer.getDialog().isShowing()) {
      com.dordetro.lrf.Screens.tap(offer.getDialog().findViewById(com.dordetro.zoominphotoprints.ViewIds.close));
      idle(300);
    }
    return this;
  }

  /** Idles the main looper while replies arrive. */
  public void idle(long millis) throws InterruptedException {
    // Each step sleeps 100 ms of real time, then advances the main looper by the same 100 ms. An
    // argument of 3000 gives 30 steps, and 250 is rounded up to three steps, 300 ms.
    for (long t = 0; t < millis; t += 100) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
  }

  public Fragment top() {
    return com.dordetro.lrf.Screens.current(activity);
  }

  /** The Profile tab as a user reaches it: the back key until the tabs show, then the tab. */
  public ProfileFragment profileTab() throws InterruptedException {
    // At most five back presses; if the tab host is still not on top after them, the cast below
    // throws.
    for (int i = 0; i < 5 && !(top() instanceof MainFragment && top().getView() != null); i++) {
      activity.getOnBackPressedDispatcher().onBackPressed();
      idle(400);
    }
    MainFragment tabs = (MainFragment) top();
    // Index 3 is both the tab tapped and the adapter page read back.
    com.dordetro.lrf.Screens.tap(tabs.requireView().<TabLayout>findViewById(R.id.tabLayout).getTabAt(3).view);
    ProfileFragment profile = (ProfileFragment) tabs.getViewPagerAdapter().getFragmentAt(3);
    com.dordetro.lrf.Screens.waitUntil(() -> profile.getView() != null);
    // The view exists before the profile's own replies have landed, hence the extra wait.
    idle(800);
    return profile;
  }

  /** Taps a row of the profile tab and returns the screen it opened. */
  public Fragment openRow(int rowId) throws InterruptedException {
    // Always passes through profileTab first, so any screen opened earlier is backed out of; the
    // result is whatever fragment is on top 1.2 s after the tap.
    ProfileFragment profile = profileTab();
    com.dordetro.lrf.Screens.tap(profile.requireView().findViewById(rowId));
    idle(1200);
    return top();
  }

  @Override
  public void close() {
    // the app keeps its message dialogs in statics that the next run's MainActivity dismisses: close them here
    com.dordetro.lrf.Screens.stopServer();
  }
}
