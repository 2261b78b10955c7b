/*
 * Builds SplashActivity with the main looper paused, so its delayed start of MainActivity runs
 * only when the test advances time, and checks when that start happens and what it carries.
 */
package com.dordetro.lrf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.dordetro.main.MainActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The start: the launcher screen opens MainActivity after its delay, handing on a push's "rate" type. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashActivityTest {
  @Test
  public void splashOpensMainActivityAfterItsDelay() {
    // The "type" extra must reach MainActivity's intent unchanged.
    Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("type", "rate");
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

    // After 2900 ms nothing may have started yet, and 200 ms more (3100 ms in all) must be enough,
    // so the delay lies between the two.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
    assertNull(shadowOf(splash).getNextStartedActivity());

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("rate", next.getStringExtra("type"));
    // A second started activity here would mean the delayed start ran twice.
    assertNull(shadowOf(splash).getNextStartedActivity()); // opened once
  }
}
