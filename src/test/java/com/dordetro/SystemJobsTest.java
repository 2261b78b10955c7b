package com.dordetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.dordetro.lrf.Screens;
import com.dordetro.main.profile.SignedInRun;
import com.dordetro.zoominphotoprints.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** J37: the server's app config forces an update; a 503 opens maintenance; a 403 ends the session. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class SystemJobsTest {

  @Test
  public void aNewerForceUpdateVersionBlocksTheApp() throws Exception {
    try (SignedInRun run = new SignedInRun(false)) {
      run.server.setAppConfig("force_update_version", "50.0");
      run.server.setAppConfig("force_update_message", "Version 50 is out.");
      run.start(null);
      Intent next = shadowOf(run.activity).getNextStartedActivity();
      assertEquals(ForceUpdateActivity.class.getName(), next.getComponent().getClassName());
      ForceUpdateActivity update = Robolectric.buildActivity(ForceUpdateActivity.class, next).setup().get();
      assertEquals("Version 50 is out.", ((TextView) update.findViewById(ViewIds.tvMessage)).getText().toString());
      Screens.shot(update, "J37-force-update");
      assertEquals(true, run.activity.isFinishing());
    }
  }

  @Test
  public void theAppsOwnVersionIsNoUpdate() throws Exception {
    try (SignedInRun run = new SignedInRun(false)) {
      run.server.setAppConfig("force_update_version", "49.0");
      run.start(null);
      assertNull(shadowOf(run.activity).getNextStartedActivity());
    }
  }

  @Test
  public void aServerInMaintenanceOpensTheMaintenanceScreen() throws Exception {
    try (SignedInRun run = new SignedInRun(true).start(null)) {
      run.server.setUnderMaintenance(true);
      run.openRow(ViewIds.tvRewardHistory);
      Intent next = shadowOf(run.activity).getNextStartedActivity();
      assertEquals(UnderMaintenanceActivity.class.getName(), next.getComponent().getClassName());
      Screens.shot(Robolectric.buildActivity(UnderMaintenanceActivity.class, next).setup().get(), "J37-under-maintenance");
    }
  }

  @Test
  public void anEndedSessionSignsTheUserOut() throws Exception {
    try (SignedInRun run = new SignedInRun(true).sessionEnded().start(null)) {
      run.openRow(ViewIds.tvRewardHistory);
      assertNull(ZoomIn.appDB.userDao().getData());
      Screens.shot(run.activity, "J37-session-expired");
    }
  }

  @Test
  public void scratchAnalytics() throws Exception {
    org.robolectric.shadows.ShadowLog.stream = System.out;
    android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
    android.content.Intent bind = new android.content.Intent("com.google.android.gms.measurement.START")
        .setComponent(new android.content.ComponentName(app, "com.google.android.gms.measurement.AppMeasurementService"));
    android.os.IBinder binder = Robolectric.buildService(com.google.android.gms.measurement.AppMeasurementService.class).create().get().onBind(bind);
    System.out.println("BINDER " + binder);
    shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), binder);
    com.google.android.gms.measurement.api.AppMeasurementSdk.getInstance(app)
        .registerOnMeasurementEventListener((o, n, b, t) -> System.out.println("SDK EVENT " + o + " " + n + " " + b));
    com.dordetro.utils.AnalyticsLoggerKtKt.logLogin("Asha", "asha@example.org", 1L, "9000000001");
    for (int i = 0; i < 50; i++) {
      Thread.sleep(100);
      shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }
    for (String db : app.databaseList()) System.out.println("DB " + db);
    java.io.File f = app.getDatabasePath("google_app_measurement.db");
    if (f.exists()) {
      android.database.Cursor c = android.database.sqlite.SQLiteDatabase.openDatabase(f.getPath(), null, 0).rawQuery("select name from raw_events", null);
      while (c.moveToNext()) System.out.println("RAW " + c.getString(0));
    }
    System.out.println("SCRATCH-END");
  }
}
