/*
 * Visits at most five screens. Each pass builds the activity named by the current intent, waits
 * for it to start another, screenshots it, and moves on to that next intent. The run also ends
 * when a screen starts nothing within the wait or when the next intent names no component. The
 * stub server is stopped in every case.
 */
package com.dordetro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import stubserver.StubServer;

/**
 * The host's part of a start, and no more: starts the stub backend on the stub.url setting, launches the
 * manifest's launcher activity under the manifest's Application, follows the activities started, idles the
 * main looper while replies arrive, saves a PNG of each screen reached under target/screens/ and prints its
 * class. Run by the README's start command (surefire runs only *Test classes by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartExample {
  @Test
  public void start() throws Exception {
    // Only the port is taken from stub.url; with no setting, that port is 8089.
    StubServer.start(URI.create(System.getProperty("stub.url", "http://127.0.0.1:8089/")).getPort());
    try {
      android.content.Context app = RuntimeEnvironment.getApplication();
      // The launcher intent names its activity, so the first pass has a component. With no
      // launcher activity this is null, and the loop does nothing.
      Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      new File("target/screens").mkdirs();
      for (int n = 1; intent != null && n <= 5; n++) {
        if (intent.getComponent() == null) { // an intent for another app (browser, store): the run ends here
          System.out.println("leaves the app: " + intent);
          break;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        Intent next = null;
        // Each pass sleeps 150 ms of real time so that background replies can land. It then runs
        // 100 ms of the paused main looper's clock so that posted work and delays execute. Forty
        // passes give about 6 s of real waiting and 4 s of looper time.
        for (int i = 0; i < 40 && next == null; i++) { // up to ~10 s of replies and delays
          Thread.sleep(150);
          shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
          next = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("screen " + n + ": " + cls.getName());
        shot(activity, new File("target/screens/" + n + "-" + cls.getSimpleName() + ".png"));
        // A null next ends the outer loop after this screen's shot.
        intent = next;
      }
    } finally {
      StubServer.stop();
    }
  }

  private static void shot(Activity activity, File file) throws Exception {
    View root = activity.getWindow().getDecorView();
    // Measuring and laying out at 1080×1920 fixes the shot size. Native graphics mode makes draw
    // produce real pixels.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    Bitmap bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    try (FileOutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so the quality argument of 100 has no effect.
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
