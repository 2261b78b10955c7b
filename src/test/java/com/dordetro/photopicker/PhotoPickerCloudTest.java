package com.dordetro.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.Spinner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dordetro.photopicker.internal.UploadService;
import com.dordetro.photopicker.internal.Util;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubserver.StubServer;

/** A cloud source (Instagram) lists its photos through the stand-in server, and a picked photo is copied over. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhotoPicker.class)
public class PhotoPickerCloudTest {

  private StubServer server;

  @Before
  public void start() throws Exception {
    server = StubServer.start(0);
    System.setProperty("stub.url", server.url());
  }

  @After
  public void stop() {
    StubServer.stop();
    System.clearProperty("stub.url");
  }

  private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void anInstagramPhotoIsListedPickedAndCopied() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // What the Instagram sign-in stores once the user has allowed access.
    Util.saveAccessToken(app, "ig-token");
    Util.saveTokenExpiry(app, String.valueOf(System.currentTimeMillis() + 3_600_000L));
    Util.saveUserId(app, "17");

    Intent intent = new Intent(app, PhotoPickerActivity.class).putExtra("min_limit", 1).putExtra("max_limit", 1);
    PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
    Spinner sources = picker.findViewById(IdResources.spinner);
    sources.getOnItemSelectedListener().onItemSelected(sources, null, Util.getSources().indexOf("instagram"), 0);

    List<RecyclerView> grid = new ArrayList<>();
    waitFor(() -> {
      RecyclerView list = findRecycler(picker.findViewById(IdResources.content));
      if (list == null || list.getAdapter().getItemCount() == 0) return false;
      grid.add(list);
      return true;
    });
    RecyclerView photos = grid.get(0);
    assertEquals(3, photos.getAdapter().getItemCount());
    photos.measure(1080, 1920);
    photos.layout(0, 0, 1080, 1920);
    photos.getChildAt(0).performClick();

    ArrayList<Selection> chosen = Util.getSelectionStore().getSelections();
    assertEquals(1, chosen.size());
    assertEquals("instagram", chosen.get(0).getPath());
    assertTrue(chosen.get(0).getDisplayName().startsWith(server.url()));

    picker.findViewById(IdResources.btnUpload).performClick();
    Intent upload = shadowOf(app).getNextStartedService();
    assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());

    List<Intent> outcomes = new ArrayList<>();
    LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent received) {
        outcomes.add(received);
      }
    }, new IntentFilter("com.filestack.android.BROADCAST_UPLOAD"));
    Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
    waitFor(() -> !outcomes.isEmpty());

    assertEquals("completed", outcomes.get(0).getStringExtra("status"));
    Selection copied = outcomes.get(0).getParcelableExtra("selection");
    assertTrue(copied.tag, copied.tag.startsWith(server.url() + "placeholder-bucket/"));
  }

  private static RecyclerView findRecycler(android.view.View view) {
    if (view instanceof RecyclerView) return (RecyclerView) view;
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        RecyclerView found = findRecycler(group.getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }
}
