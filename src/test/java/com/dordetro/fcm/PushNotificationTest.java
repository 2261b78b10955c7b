/*
 * Checks that MyFirebaseMessagingService turns a push message into exactly one posted
 * notification. That notification's content PendingIntent must carry the message's type and order
 * id, and starting MainActivity with it must land on the fragment for that type. deliver runs the
 * service on a message bundle and pulls the intent out of Robolectric's notification and
 * PendingIntent shadows. SignedInRun starts the intent and reports the fragment in front. The
 * looper is paused, so screens change only while a wait or a start idles it.
 */
package com.dordetro.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.dordetro.lrf.Screens;
import com.dordetro.main.cart.CartFragment;
import com.dordetro.main.MainActivity;
import com.dordetro.main.MainFragment;
import com.dordetro.main.cart.OrderDetailsFragment;
import com.dordetro.main.profile.OrderHistoryFragment;
import com.dordetro.main.profile.SignedInRun;
import com.dordetro.zoominphotoprints.R;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

/** A push message posts a notification whose tap opens MainActivity on the screen for its type. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushNotificationTest {

  /**
   * Asserts that exactly one notification exists in total, so callers that deliver several
   * messages must cancel the earlier ones first. The last of the PendingIntent's saved intents is
   * returned as the one a tap sends.
   */
  private static Intent deliver(Bundle message) {
    // A new service instance handles each message, and the RemoteMessage wraps the bundle as
    // received data.
    Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
    NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    List<Notification> posted = shadowOf(nm).getAllNotifications();
    assertEquals(1, posted.size());
    return shadowOf(posted.get(0).contentIntent).getSavedIntents()[shadowOf(posted.get(0).contentIntent).getSavedIntents().length - 1];
  }

  @Test
  public void anOrderPlacedPushOpensTheOrdersDetails() throws Exception {
    Bundle data = new Bundle();
    data.putString("message", "Your order is placed.");
    // In this form the type and order id arrive as one JSON string under custom, not as separate
    // keys.
    data.putString("custom", "{\"type\":\"order_placed\",\"order_id\":\"ORD-7\"}");
    Intent tap = deliver(data);
    assertEquals("ORD-7", tap.getStringExtra("order_id"));
    // The run is closed by try-with-resources when the block ends.
    try (SignedInRun run = new SignedInRun(true).start(tap)) {
      assertTrue(String.valueOf(run.top()), run.top() instanceof OrderDetailsFragment);
    }
  }

  @Test
  public void aRatePushTakesItsTextFromTheNotificationPayloadAndOpensTheCart() throws Exception {
    Bundle data = new Bundle();
    data.putString("type", "rate");
    data.putString("gcm.n.e", "1"); // a message with a notification payload
    data.putString("gcm.n.title", "Enjoying your prints?");
    data.putString("gcm.n.body", "Rate us");
    // Here the type is a top-level data key, and the text comes from the gcm.n fields. That is why
    // the title is read from the posted notification's EXTRA_TITLE.
    Intent tap = deliver(data);
    assertEquals("rate", tap.getStringExtra("type"));
    NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    assertEquals("Enjoying your prints?", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    try (SignedInRun run = new SignedInRun(true).start(tap)) {
      assertTrue(String.valueOf(run.top()), run.top() instanceof CartFragment);
    }
  }

  /** MainActivity is single-task: a push tapped while it is open comes to it as a new intent. */
  @Test
  public void aPushTappedWhileTheAppIsOpenOpensItsScreen() throws Exception {
    try (SignedInRun run = new SignedInRun(true)) {
      // MainActivity is set up and must reach MainFragment before the push arrives, so the path
      // under test is newIntent, not a fresh launch.
      ActivityController<MainActivity> open = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
      Screens.waitUntil(() -> Screens.current(open.get()) instanceof MainFragment);
      Bundle data = new Bundle();
      data.putString("message", "Your order is placed.");
      data.putString("custom", "{\"type\":\"order_placed\",\"order_id\":\"ORD-7\"}");
      // The tap's intent is handed to the running activity, as a single-task launch would deliver
      // it.
      open.newIntent(deliver(data));
      Screens.waitUntil(() -> Screens.current(open.get()) instanceof OrderDetailsFragment);
    }
  }

  @Test
  public void theOtherTypesOpenTheirScreens() throws Exception {
    NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    // Parallel arrays: entry i of screens is the fragment expected for entry i of types. For
    // example, payment_failed and payment_pending both expect OrderHistoryFragment.
    String[] types = {"abandoned_cart", "payment_failed", "payment_pending", "order_shipped"};
    Class<?>[] screens = {MainFragment.class, OrderHistoryFragment.class, OrderHistoryFragment.class, OrderDetailsFragment.class};
    try (SignedInRun run = new SignedInRun(true)) {
      for (int i = 0; i < types.length; i++) {
        // Cleared each round because deliver asserts exactly one posted notification.
        nm.cancelAll();
        Bundle data = new Bundle();
        data.putString("message", "About your order");
        data.putString("custom", "{\"type\":\"" + types[i] + "\",\"order_id\":\"ORD-9\"}");
        // One run starts each intent in turn, and top reports the screen in front after it.
        run.start(deliver(data));
        assertTrue(types[i] + ": " + run.top(), screens[i].isInstance(run.top()));
        if (i == 0) { // MainActivity opens an abandoned cart on MainFragment tab 1 (All products)
          assertEquals(1, run.top().requireView().<TabLayout>findViewById(R.id.tabLayout).getSelectedTabPosition());
        }
      }
    }
  }
}
