/*
 * Helpers shared by the account and browse tests, built around Robolectric's paused main looper.
 * server and stopServer bracket each test. They reset the app's static listener registries and
 * CloudAuthHelper, start StubServer on a free port and publish its URL in the stub.url system
 * property. waitUntil advances the looper in small steps. The other helpers read the fragment in
 * front, visible texts and dialogs, tap views as a user could, and render PNG screenshots.
 */
package com.dordetro.lrf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.dordetro.zoominphotoprints.R;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** What the account and browse tests share: the stub backend, waiting for replies, reading screens and dialogs. */
public final class Screens {
  private Screens() {}

  /** Starts the stub backend on a free port and points the app at it. */
  public static StubServer server() throws Exception {
    // The reset comes before the server starts, so no screen left from an earlier test answers
    // this test's first replies.
    freshProcess();
    // Port 0 lets the system pick a free port, and url reports the one chosen.
    StubServer server = StubServer.start(0);
    System.setProperty("stub.url", server.url());
    return server;
  }

  public static void stopServer() {
    // Runs first, while this test's main looper still exists.
    endRun();
    StubServer.stop();
    System.clearProperty("stub.url");
  }

  /**
   * The app's process-wide objects as a new process has them. Robolectric keeps the app's statics from test to test
   * (one class loader, a new Application each test, no activity destroyed): the screens of earlier tests stay
   * registered with the app's listener registries (com.dordetro.interfaces: DownloadAndExtractNotifier,
   * SignInStatusNotifier, DortaRixCallbackNotifier, ...), so an earlier test's payment screen answers this test's
   * payment-SDK result with a call of its own (no session here: 403, "Session expired" over this test's screen); and
   * CloudAuthHelper keeps the Context it was first made with (FacebookSdk.getApplicationContext(), the app's argument,
   * keeps the first test's Application), so it reads another test's preferences.
   */
  public static void freshProcess() {
    try {
      for (String registry : new String[] {"DownloadAndExtractNotifier", "DownloadAndExtractManager", "SignInStatusNotifier",
          "SignInStatusManager", "DortaRixCallbackNotifier", "DortaRixSdkCallBackManager", "OrderSummaryNotifier",
          "OrderSummaryUpdateManager", "CreationStatusNotifier", "CreationStatusManager", "FaceDetectionNotifier",
          "FaceDetectionManager"}) {
        for (java.lang.reflect.Field list : Class.forName("com.dordetro.interfaces." + registry).getDeclaredFields()) {
          // Only fields of type ArrayList are nulled, and they are set with a null target, as a
          // static field takes. Other fields of these classes keep their values.
          if (list.getType() != java.util.ArrayList.class) continue;
          list.setAccessible(true);
          list.set(null, null);
        }
      }
      // Clearing instance and then calling getInstance with the current Application rebuilds the
      // helper on this test's Context.
      java.lang.reflect.Field cloud = com.dordetro.photopicker.internal.CloudAuthHelper.class.getDeclaredField("instance");
      cloud.setAccessible(true);
      cloud.set(null, null);
    } catch (ReflectiveOperationException e) {
      // A missing class or field aborts the test rather than letting it run with stale statics.
      throw new IllegalStateException(e);
    }
    com.dordetro.photopicker.internal.CloudAuthHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
    // the theme chooser's list of an earlier run: a test waiting for the chooser's themes would find it filled
    com.dordetro.main.home.CategoryAndThemeChooserFragment.Companion.setSelectedCategoryThemesList(new java.util.ArrayList<>());
  }

  /**
   * A test's end, while its main looper is still valid: the dialogs left showing are closed (the app keeps its message
   * dialogs in statics that the next test's MainActivity dismisses, on a looper that is gone by then) and the app's
   * listener registries emptied.
   */
  public static void endRun() {
    // Only dialogs still showing are dismissed.
    for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();
    freshProcess();
  }

  /** Lets the main looper run (replies, posted work, short delays) until the condition holds, for up to ~10 s. */
  public static void waitUntil(BooleanSupplier done) throws InterruptedException {
    // Up to 400 rounds, each of a 25 ms sleep plus 25 ms of looper time, which gives the roughly
    // 10 s limit. The condition is checked before each round, so one that already holds returns at
    // once.
    for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
    }
    // Checked again after the last round, so a condition met in the final idle still passes.
    if (!done.getAsBoolean()) throw new AssertionError("timed out");
  }

  public static Fragment current(FragmentActivity activity) {
    // Null when no fragment is in flContainer.
    return activity.getSupportFragmentManager().findFragmentById(R.id.flContainer);
  }

  /** The view with this id on the screen in front (fragments underneath keep their views). */
  @SuppressWarnings("unchecked")
  public static <T extends View> T view(FragmentActivity activity, int id) {
    // requireView throws while the fragment's view is not yet created, which is why callers wait
    // for getView first.
    return (T) current(activity).requireView().findViewById(id);
  }

  /** The texts of every TextView under root, one a line. */
  public static String texts(View root) {
    StringBuilder out = new StringBuilder();
    collect(root, out);
    return out.toString();
  }

  private static void collect(View v, StringBuilder out) {
    // A view that is not VISIBLE is skipped along with its whole subtree.
    if (v.getVisibility() != View.VISIBLE) return;
    // Empty texts add no line.
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('\n');
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
  }

  public static String screen(Activity activity) {
    return texts(activity.getWindow().getDecorView());
  }

  /** The texts of the dialogs showing (progress dialogs come and go over them), or "" when none shows. */
  public static String dialog() {
    StringBuilder out = new StringBuilder();
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      // The texts of several showing dialogs are joined in the order the shadow lists them.
      if (d.isShowing()) out.append(texts(d.getWindow().getDecorView()));
    }
    return out.toString();
  }

  /** Taps a view as a user can: attached to a window, shown and enabled (performClick alone checks none of them). */
  public static void tap(View v) {
    // Fails with an AssertionError instead of clicking, so a hidden or disabled control fails the
    // test at the tap.
    if (v == null || !v.isAttachedToWindow() || !v.isShown() || !v.isEnabled()) throw new AssertionError("can't be tapped: " + v);
    v.performClick();
  }

  /** Taps the app's dialog button (btnPositive of dialog_text_view). */
  public static void dialogOk() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a dialog just shown attaches to its window
    Dialog ok = null;
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      // A later match replaces an earlier one, so the last listed dialog with btnPositive is
      // tapped.
      if (d.isShowing() && d.findViewById(R.id.btnPositive) != null) ok = d;
    }
    tap(ok.findViewById(R.id.btnPositive));
    // Runs the work the click posted before returning.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Saves the screen in front (and the dialogs over it) as screens.dir/NAME.png (the build's screens folder); real pixels need NATIVE graphics. */
  public static void shot(Activity activity, String name) throws Exception {
    // Fragment animations advance only when a window draws itself: the views of replaced screens stay as disappearing children.
    ViewGroup container = activity.findViewById(R.id.flContainer);
    // Without this, views of replaced fragments would be drawn beneath the current one.
    if (container != null) container.clearDisappearingChildren();
    View root = activity.getWindow().getDecorView();
    // Measured and laid out to a fixed 1080x1920 frame, so every shot has the same size.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    Bitmap bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmp);
    root.draw(canvas);
    for (Dialog d : ShadowDialog.getShownDialogs()) { // dialogs showing over it, centred as their windows are
      if (!d.isShowing()) continue;
      View top = d.getWindow().getDecorView();
      // Dialogs are measured up to 1000 wide and 1920 high, then centred. For example, an 800x400
      // dialog is drawn at (140, 760).
      top.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
          View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
      top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
      canvas.save();
      canvas.translate((1080 - top.getWidth()) / 2f, (1920 - top.getHeight()) / 2f);
      top.draw(canvas);
      canvas.restore();
    }
    // The screens.dir property overrides the folder, which otherwise is target/screens under the
    // working directory. mkdirs leaves an existing folder as it is.
    File dir = new File(System.getProperty("screens.dir", "target/screens"));
    dir.mkdirs();
    try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
      // PNG is lossless, so the quality argument does not change the output.
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
