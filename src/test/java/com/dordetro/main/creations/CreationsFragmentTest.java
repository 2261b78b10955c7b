package com.dordetro.main.creations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.dordetro.ZoomIn;
import com.dordetro.database.CreationsItem;
import com.dordetro.database.User;
import com.dordetro.main.MainActivity;
import com.dordetro.utils.AnimationType;
import com.dordetro.utils.FragmentUtilKt;
import com.dordetro.webservices.WebApiClient;
import com.dordetro.webservices.request.BaseRequest;
import com.dordetro.webservices.request.CreationRequest;
import com.dordetro.webservices.request.LRFRequest;
import com.dordetro.zoominphotoprints.ViewIds;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import stubserver.StubServer;

/** My creations for a signed-in user: the server's creations are merged into the local list that the screen shows. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CreationsFragmentTest {
  @Before
  public void startServer() throws Exception {
    System.setProperty("stub.url", StubServer.start(0).url());
  }

  @After
  public void stopServer() {
    StubServer.stop();
    System.clearProperty("stub.url");
  }

  private static void await(BooleanSupplier done) throws Exception {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void serverCreationsAreMergedIntoTheLocalList() throws Exception {
    LRFRequest signUp = new LRFRequest();
    signUp.setName("Mia");
    signUp.setEmail("mia@example.com");
    signUp.setPassword("secret1");
    User user = WebApiClient.Companion.webApi().signUpAPI(signUp).blockingFirst().body().getData();
    ZoomIn.Companion.getAppDB().userDao().insert(user);
    CreationsItem mug = new CreationsItem();
    mug.setCreationName("Mia's mug");
    mug.setSlug("whitemug");
    mug.setProductId(501);
    mug.setQuantity(1);
    CreationRequest add = new CreationRequest();
    add.getProducts().add(mug);
    WebApiClient.Companion.webApi().addEditCreationAPI(add).blockingFirst();

    MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().get();
    CreationsFragment creations = CreationsFragment.Companion.newInstance();
    FragmentUtilKt.showFragmentWithOptionsFor(activity, creations, true, false, AnimationType.RightInZoomOut);
    await(() -> !ZoomIn.Companion.getAppDB().creationsItemDao().getAll().isEmpty());
    assertEquals("Mia's mug", ZoomIn.Companion.getAppDB().creationsItemDao().getAll().get(0).getCreationName());
  }
}
