package com.dordetro.main.profile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.dordetro.ZoomIn;
import com.dordetro.database.User;
import com.dordetro.main.MainActivity;
import com.dordetro.main.MainFragment;
import com.dordetro.webservices.WebApiClient;
import com.dordetro.webservices.request.LRFRequest;
import com.dordetro.webservices.response.LRFResponse;
import com.dordetro.zoominphotoprints.ViewIds;
import java.time.Duration;
import org.robolectric.Robolectric;
import stubserver.StubServer;

/** The host's part of a run: the stub server on a free port, a signed-up user stored as signed in, MainActivity. */
final class SignedInRun implements AutoCloseable {
  final StubServer server;
  final MainActivity activity;

  SignedInRun(boolean signedIn) throws Exception {
    server = StubServer.start(0);
    System.setProperty("stub.url", server.url());
    if (signedIn) {
      LRFRequest signUp = new LRFRequest();
      signUp.setName("Asha");
      signUp.setEmail("asha@example.org");
      signUp.setContactNumber("9000000001");
      signUp.setPassword("secret1");
      LRFResponse r = WebApiClient.Companion.webApi().signUpAPI(signUp).blockingFirst().body();
      User user = r.getData();
      user.setToken(r.getToken());
      ZoomIn.appDB.userDao().insert(user);
    }
    activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    idle(1500);
  }

  /** Idles the main looper while replies arrive. */
  void idle(long millis) throws InterruptedException {
    for (long t = 0; t < millis; t += 100) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
  }

  Fragment top() {
    return activity.getSupportFragmentManager().findFragmentById(ViewIds.flContainer);
  }

  /** The profile tab (3) of MainFragment, as its tab bar selects it. */
  ProfileFragment profileTab() throws InterruptedException {
    MainFragment main = (MainFragment) top();
    main.switchTab(3);
    idle(800);
    return (ProfileFragment) main.getViewPagerAdapter().getFragmentAt(3);
  }

  /** Clicks a row of the profile tab and returns the screen it opened. */
  Fragment openRow(int rowId) throws InterruptedException {
    ProfileFragment profile = profileTab();
    View row = profile.requireView().findViewById(rowId);
    row.performClick();
    idle(1200);
    return top();
  }

  @Override
  public void close() {
    StubServer.stop();
    System.clearProperty("stub.url");
  }
}
