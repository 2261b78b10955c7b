/*
 * Each test opens a SignedInRun and sets up the stub server's replies. It then drives the app and
 * checks which screen, dialog or stored user follows, saving screenshots along the way. Runs sit
 * in try-with-resources, so each run is closed even when an assertion fails.
 */
package com.dordetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import com.dordetro.lrf.Screens;
import com.dordetro.main.MainFragment;
import com.dordetro.main.home.ProductDetailsFragment;
import com.dordetro.main.profile.SignedInRun;
import com.dordetro.webservices.ErrorUtil;
import com.dordetro.zoominphotoprints.R;
import com.dordetro.zoominphotoprints.ViewIds;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import retrofit2.Response;

/** The server's app config forces an update; a 503 opens maintenance; a 403 ends the session (once, from a product page too). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class SystemJobsTest {

  @Test
  public void aNewerForceUpdateVersionBlocksTheApp() throws Exception {
    try (SignedInRun run = new SignedInRun(false)) {
      // Both config values are set before start, so they are in place when the app starts.
      run.server.setAppConfig("force_update_version", "50.0");
      run.server.setAppConfig("force_update_message", "Version 50 is out.");
      run.start(null);
      Intent next = shadowOf(run.activity).getNextStartedActivity();
      // the notification permission's request may come first
      if (next.getComponent() == null) next = shadowOf(run.activity).getNextStartedActivity();
      assertEquals(ForceUpdateActivity.class.getName(), next.getComponent().getClassName());
      ForceUpdateActivity update = Robolectric.buildActivity(ForceUpdateActivity.class, next).setup().get();
      // The message shown must be the server's force_update_message, word for word.
      assertEquals("Version 50 is out.", ((TextView) update.findViewById(ViewIds.tvMessage)).getText().toString());
      Screens.shot(update, "J37-force-update");
      // The signed-in activity must be finishing, so the update screen replaces it rather than
      // sitting over it.
      assertEquals(true, run.activity.isFinishing());
    }
  }

  @Test
  public void theAppsOwnVersionIsNoUpdate() throws Exception {
    try (SignedInRun run = new SignedInRun(false)) {
      // With 49.0, no started intent may name ForceUpdateActivity, while 50.0 in the test above
      // does. The cutoff therefore lies between the two.
      run.server.setAppConfig("force_update_version", "49.0");
      run.start(null);
      // Drains every started intent. An intent without a component maps to null, which never
      // equals the class name.
      for (Intent next; (next = shadowOf(run.activity).getNextStartedActivity()) != null; ) { // the notification permission's request may come
        assertNotEquals(ForceUpdateActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
      }
    }
  }

  @Test
  public void aServerInMaintenanceOpensTheMaintenanceScreen() throws Exception {
    try (SignedInRun run = new SignedInRun(true).start(null)) {
      // Maintenance is switched on only after start, so startup goes normally. The maintenance
      // reply then meets the request made by opening the reward history row.
      run.server.setUnderMaintenance(true);
      run.openRow(ViewIds.tvRewardHistory);
      Intent next = shadowOf(run.activity).getNextStartedActivity();
      assertEquals(UnderMaintenanceActivity.class.getName(), next.getComponent().getClassName());
      Screens.shot(Robolectric.buildActivity(UnderMaintenanceActivity.class, next).setup().get(), "J37-under-maintenance");
    }
  }

  @Test
  public void aGatewaysErrorPageInPlaceOfJsonGivesNoMessage() {
    Response<Object> page = Response.error(502, ResponseBody.create("<html><body>502 Bad Gateway</body></html>", MediaType.get("text/html")));
    // An HTML body where JSON is expected yields an empty message, not an exception or the page's
    // text.
    assertEquals("", ErrorUtil.INSTANCE.error(page));
  }

  @Test
  public void anEndedSessionSignsTheUserOut() throws Exception {
    try (SignedInRun run = new SignedInRun(true).sessionEnded().start(null)) {
      run.openRow(ViewIds.tvRewardHistory);
      // Signing out must clear the stored user, which leaves getData returning null.
      assertNull(ZoomIn.appDB.userDao().getData());
      Screens.shot(run.activity, "J37-session-expired");
    }
  }

  @Test
  public void anEndedSessionOnAProductPageShowsOneMessageAndGoesHome() throws Exception {
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("photoprints://open/product/special_gift"));
    try (SignedInRun run = new SignedInRun(true).sessionEnded().start(link)) {
      Screens.waitUntil(() -> run.top() instanceof ProductDetailsFragment && run.top().getView() != null
          && run.top().requireView().findViewById(ViewIds.btnCreateNow).isShown());
      Screens.tap(run.top().requireView().findViewById(ViewIds.btnCreateNow)); // "Add to cart"
      run.idle(3000);
      String expired = run.activity.getString(R.string.session_expired);
      // Exactly one cart request is allowed: the expired reply is not retried.
      assertEquals(1, run.server.seen().stream().filter(s -> s.path().endsWith("add-edit-cart")).count());
      // Only one showing dialog may contain the session_expired text, so a second error path
      // cannot stack another dialog.
      assertEquals(1, ShadowDialog.getShownDialogs().stream()
          .filter(d -> d.isShowing() && Screens.texts(d.getWindow().getDecorView()).contains(expired)).count());
      Screens.shot(run.activity, "J37-session-expired-product");
      Screens.dialogOk();
      // Dismissing the dialog must lead back to MainFragment.
      Screens.waitUntil(() -> run.top() instanceof MainFragment);
      run.idle(1000);
      assertNull(ZoomIn.appDB.userDao().getData());
      // There is still only one cart request after going home, so signing out sent no repeat.
      assertEquals(1, run.server.seen().stream().filter(s -> s.path().endsWith("add-edit-cart")).count());
      Screens.shot(run.activity, "J37-session-expired-home");
    }
  }
}
