package com.dordetro.main.products;

import static com.dordetro.main.home.ProductDetailsFragmentTest.openProduct;
import static com.dordetro.main.home.ProductDetailsFragmentTest.settle;
import static com.dordetro.main.home.ProductDetailsFragmentTest.top;
import static com.dordetro.main.products.PhotoBookEditorTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.dordetro.ZoomIn;
import com.dordetro.lrf.Screens;
import com.dordetro.main.MainActivity;
import com.dordetro.main.home.ThemeDetailsFragment;
import com.dordetro.utils.AnimationType;
import com.dordetro.utils.FragmentUtilKt;
import com.dordetro.webservices.WebApiClient;
import com.dordetro.webservices.request.LRFRequest;
import com.dordetro.zoominphotoprints.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import stubserver.StubServer;

/** J16 calendars and planner from the start. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarEditorTest {
  private StubServer server;

  @Before
  public void startServer() throws Exception {
    server = Screens.server();
  }

  @After
  public void stopServer() {
    Screens.stopServer();
  }

  static void signIn() {
    LRFRequest signUp = new LRFRequest();
    signUp.setName("Mia");
    signUp.setEmail("mia@example.com");
    signUp.setPassword("secret1");
    ZoomIn.Companion.getAppDB().userDao().insert(WebApiClient.Companion.webApi().signUpAPI(signUp).blockingFirst().body().getData());
  }

  @Test
  public void probe() throws Exception {
    signIn();
    MainActivity activity = openProduct("calendar_6x6");
    FragmentUtilKt.showFragmentWithOptions(activity,
        ThemeDetailsFragment.Companion.newInstance(null, null, false, false, null, "14", "401", "family-year", null),
        true, false, AnimationType.RightInZoomOut);
    settle(40);
    top(activity).requireView().findViewById(R.id.btnCreateNow).performClick();
    settle(40);
    System.out.println("PROBE top=" + shown(activity) + " " + Screens.texts(shown(activity).requireView()).replace('\n', '|'));
    activity.findViewById(R.id.ll_add).performClick();
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    System.out.println("PROBE picker max=" + picker.getIntExtra("max_limit", 0) + " min=" + picker.getIntExtra("min_limit", 0));
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
        PhotoBookEditorTest.uploaded(server, "a.jpg", "b.jpg", "c.jpg"));
    settle(40);
    System.out.println("PROBE top=" + shown(activity) + " " + Screens.texts(shown(activity).requireView()).replace('\n', '|'));
    System.out.println("PROBE dialog=" + Screens.dialog().replace('\n', '|'));
    Screens.shot(activity, "cal-1");
    activity.findViewById(R.id.btnContinue).performClick();
    settle(40);
    System.out.println("PROBE top=" + shown(activity) + " " + Screens.texts(shown(activity).requireView()).replace('\n', '|'));
    System.out.println("PROBE dialog=" + Screens.dialog().replace('\n', '|'));
    Screens.shot(activity, "cal-2");
  }
}
