package com.dordetro.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.dordetro.main.MainActivity;
import com.dordetro.photopicker.PhotoPickerActivity;
import com.dordetro.zoominphotoprints.ViewIds;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import stubserver.StubServer;

/** J12: a product opened by its deep link shows its details; "create now" on a photo product opens the picker. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductDetailsFragmentTest {
  @Before
  public void startServer() {
    StubServer server = StubServer.start(0);
    System.setProperty("stub.url", server.url());
  }

  @After
  public void stopServer() {
    StubServer.stop();
    System.clearProperty("stub.url");
  }

  static void settle(int rounds) throws Exception {
    for (int i = 0; i < rounds; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
  }

  static Fragment top(MainActivity activity) {
    List<Fragment> list = activity.getSupportFragmentManager().getFragments();
    return list.isEmpty() ? null : list.get(list.size() - 1);
  }

  static void shot(MainActivity activity, String name) throws Exception {
    View root = activity.getWindow().getDecorView();
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    Bitmap bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    try (FileOutputStream out = new FileOutputStream(new File("/tmp/jc-" + name + ".png"))) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  static MainActivity openProduct(String slug) throws Exception {
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("photoprints://open/product/" + slug));
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().visible().get();
    settle(40);
    return activity;
  }

  @Test
  public void photoProductOpensThePickerFromCreateNow() throws Exception {
    MainActivity activity = openProduct("prints_4x6");
    System.out.println("fragments: " + activity.getSupportFragmentManager().getFragments());
    shot(activity, "pd1");
    ProductDetailsFragment details = (ProductDetailsFragment) top(activity);
    details.requireView().findViewById(ViewIds.btnCreateNow).performClick();
    settle(40);
    shot(activity, "pd2");
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
  }
}
