package com.dordetro.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.dordetro.mipicker.activities.FileChooserActivity;
import com.dordetro.photopicker.internal.UploadService;
import com.google.gson.Gson;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import stubserver.StubServer;

/** The device source of the picker: photos chosen in the gallery become selections and are uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhotoPicker.class)
public class PhotoPickerDeviceTest {

  private PhotoPickerActivity openPicker(int min, int max) {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
    Intent intent = new Intent(app, PhotoPickerActivity.class)
        .putExtra("min_limit", min)
        .putExtra("max_limit", max)
        .putIntegerArrayListExtra("required_image_width_height", new ArrayList<>(Arrays.asList(10, 10)));
    return Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
  }

  /** Chooses the given photos in the device gallery and waits until the picker has taken them in. */
  private void choose(PhotoPickerActivity picker, int expected, String... paths) throws Exception {
    picker.findViewById(IdResources.device_container).performClick();
    ShadowActivity shadow = shadowOf(picker);
    Intent chooser = shadow.getNextStartedActivityForResult().intent;
    assertEquals(FileChooserActivity.class.getName(), chooser.getComponent().getClassName());
    Intent result = new Intent().putExtra("data", new Gson().toJson(Arrays.asList(paths)));
    shadow.receiveResult(chooser, 144, result);
    for (int i = 0; i < 200 && com.dordetro.photopicker.internal.Util.getSelectionStore().getSelections().size() < expected; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  private String photo(String name) throws Exception {
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    return file.getAbsolutePath();
  }

  @Test
  public void galleryPhotosGoToUploadOnceTheMinimumIsReached() throws Exception {
    PhotoPickerActivity picker = openPicker(2, 2);

    // One photo is fewer than the product needs: no upload, the app's message instead.
    choose(picker, 1, photo("a.jpg"));
    assertEquals(View.GONE, picker.findViewById(IdResources.btnUpload).getVisibility());
    TextView limit = picker.findViewById(IdResources.txtLimit);
    assertEquals(View.VISIBLE, limit.getVisibility());
    assertEquals("Select 2 photos", limit.getText().toString());
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

    // A second photo reaches the limit and starts the upload of both.
    choose(picker, 2, photo("b.jpg"));
    Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertNotNull(service);
    assertEquals(UploadService.class.getName(), service.getComponent().getClassName());
    assertEquals("start", service.getAction());
    ArrayList<Selection> uploads = service.getParcelableArrayListExtra("selectionList");
    assertEquals(2, uploads.size());
    for (Selection selection : uploads) {
      assertEquals("device", selection.getPath());
      assertTrue(new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), selection.getFolder()).length() > 0);
    }
    Intent status = shadowOf(picker).getNextStartedActivityForResult().intent;
    assertEquals(ImagesUploadStatusActivity.class.getName(), status.getComponent().getClassName());

    // The upload puts both photos into the bucket, here on the stand-in server.
    List<Intent> outcomes = new ArrayList<>();
    LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent received) {
        outcomes.add(received);
      }
    }, new IntentFilter("com.filestack.android.BROADCAST_UPLOAD"));
    StubServer server = StubServer.start(0);
    System.setProperty("stub.url", server.url());
    try {
      Robolectric.buildService(UploadService.class, service).create().startCommand(0, 1);
      for (int i = 0; i < 250 && outcomes.size() < 2; i++) {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
      }
      assertEquals(2, outcomes.size());
      for (Intent outcome : outcomes) {
        assertEquals("completed", outcome.getStringExtra("status"));
        Selection uploaded = outcome.getParcelableExtra("selection");
        assertTrue(uploaded.tag, uploaded.tag.startsWith(server.url() + "placeholder-bucket/"));
        assertEquals(new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), uploaded.getFolder()).length(),
            new OkHttpClient().newCall(new Request.Builder().url(uploaded.tag).build()).execute().body().bytes().length);
      }
    } finally {
      StubServer.stop();
      System.clearProperty("stub.url");
    }
  }
}
