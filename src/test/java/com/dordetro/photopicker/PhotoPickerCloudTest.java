/*
 * Drives the picker's cloud sources end to end against the stub server. Each test starts from
 * cleared helper singletons and a fresh server. The picker is opened for exactly one photo, a
 * source is chosen, and the test waits for the listing to reach a known size. It then taps an
 * entry and reads the pick from the selection store. upload taps the upload button, runs the
 * upload service by hand and returns the Selection carried by the first broadcast the service
 * sends.
 */
package com.dordetro.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dordetro.lrf.Screens;
import com.dordetro.photopicker.internal.CloudAuthFragment;
import com.dordetro.photopicker.internal.UploadService;
import com.dordetro.photopicker.internal.Util;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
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

/**
 * The cloud sources (one family: a sign-in, a listing in CloudListFragment, a copy into the bucket on upload):
 * Instagram and Google Photos list their photos through the stand-in server, and a picked photo is copied over.
 * Facebook's Graph client only speaks https to graph.facebook.com, so it has no stand-in listing here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhotoPicker.class)
public class PhotoPickerCloudTest {

  /**
   * Its url() is the prefix that listed photo URLs and uploaded copies are checked against.
   */
  private StubServer server;

  @Before
  public void start() throws Exception {
    // Clears the same process-wide statics the device test clears, so helpers built in an earlier
    // test, with that test's Application, are not reused.
    PhotoPickerDeviceTest.newProcess();
    server = Screens.server();
  }

  @After
  public void stop() {
    Screens.stopServer();
  }

  private static PhotoPickerActivity openPicker() {
    // min and max are both 1, so one tapped entry makes a complete selection.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickerActivity.class).putExtra("min_limit", 1).putExtra("max_limit", 1);
    return Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
  }

  /** The listing on screen once it holds this many entries. */
  private static RecyclerView listing(PhotoPickerActivity picker, int count) throws Exception {
    List<RecyclerView> grid = new ArrayList<>();
    // A lambda can't assign a local, so the matching list is captured in grid. No list yet, or a
    // count other than the one asked for, means the listing is still loading.
    Screens.waitUntil(() -> {
      RecyclerView list = findRecycler(picker.findViewById(IdResources.content));
      if (list == null || list.getAdapter().getItemCount() != count) return false;
      grid.add(list);
      return true;
    });
    RecyclerView list = grid.get(0);
    // Measured and laid out by hand so its children exist for getChildAt.
    list.measure(1080, 1920);
    list.layout(0, 0, 1080, 1920);
    return list;
  }

  /** Uploads the chosen photo as the picker does and gives back what the upload made of it. */
  private static Selection upload(PhotoPickerActivity picker) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Screens.tap(picker.findViewById(IdResources.btnUpload));
    Intent upload = PhotoPickerDeviceTest.uploadStarted();
    List<Intent> outcomes = new ArrayList<>();
    // Registered before the service runs, so its first broadcast cannot be missed; only that first
    // outcome is read.
    LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent received) {
        outcomes.add(received);
      }
    }, new IntentFilter("com.filestack.android.BROADCAST_UPLOAD"));
    // Robolectric records the service start but does not run it, so the service is built and
    // started here with the recorded intent.
    Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
    Screens.waitUntil(() -> !outcomes.isEmpty());
    assertEquals("completed", outcomes.get(0).getStringExtra("status"));
    return outcomes.get(0).getParcelableExtra("selection");
  }

  @Test
  public void instagramAndGooglePhotosListAPhotoThatIsCopiedOver() throws Exception {
    Application app = RuntimeEnvironment.getApplication();

    // Instagram: what its sign-in stores once the user has allowed access; the source is picked in the list.
    Util.saveAccessToken(app, "ig-token");
    // Expiry one hour ahead of now, in milliseconds.
    Util.saveTokenExpiry(app, String.valueOf(System.currentTimeMillis() + 3_600_000L));
    Util.saveUserId(app, "17");
    PhotoPickerActivity picker = openPicker();
    Spinner sources = picker.findViewById(IdResources.spinner);
    // Calls the spinner's listener directly with Instagram's index in the source list, as a user's
    // choice would.
    sources.getOnItemSelectedListener().onItemSelected(sources, null, Util.getSources().indexOf("instagram"), 0);
    Screens.tap(listing(picker, 3).getChildAt(0));
    Selection chosen = Util.getSelectionStore().getSelections().get(0);
    // The pick records its source in the path and, in the display name, the photo's URL as served
    // by the stub server.
    assertEquals("instagram", chosen.getPath());
    assertTrue(chosen.getDisplayName().startsWith(server.url()));
    Selection copied = upload(picker);
    assertTrue(copied.tag, copied.tag.startsWith(server.url() + "placeholder-bucket/"));

    // Google Photos: its card asks for a sign-in; Google answers with an account whose code the app trades for a token.
    PhotoPickerActivity google = openPicker();
    Screens.tap(google.findViewById(IdResources.google_container));
    Screens.waitUntil(() -> google.getSupportFragmentManager().findFragmentById(IdResources.content) instanceof CloudAuthFragment);
    Screens.tap(google.findViewById(IdResources.button));
    Intent signIn = shadowOf(google).getNextStartedActivityForResult().intent;
    // The account is built from JSON with an expiry one hour ahead, in seconds, and a server auth
    // code, and is delivered below as a successful sign-in result.
    GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"g1\",\"email\":\"ana@example.com\",\"expirationTime\":\""
        + (System.currentTimeMillis() / 1000 + 3600) + "\",\"obfuscatedIdentifier\":\"g1\",\"grantedScopes\":[],\"serverAuthCode\":\"code-1\"}");
    shadowOf(google).receiveResult(signIn, Activity.RESULT_OK,
        new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
    // "All Photos" and the two albums; the album "Family" holds two photos.
    Screens.tap(listing(google, 3).getChildAt(2));
    // The tap above opened the entry at index 2, the album with two photos, so its listing has two
    // entries; the first is picked.
    Screens.tap(listing(google, 2).getChildAt(0));
    chosen = Util.getSelectionStore().getSelections().get(0);
    assertEquals("picasa", chosen.getPath());
    assertEquals(server.url() + "images/g-birthday.png", chosen.getDisplayName());
    copied = upload(google);
    assertTrue(copied.tag, copied.tag.startsWith(server.url() + "placeholder-bucket/"));
  }

  private static RecyclerView findRecycler(View view) {
    // Searches depth-first: the view itself, then each child in order. The first RecyclerView
    // found wins, and null comes back when there is none, including for a null view.
    if (view instanceof RecyclerView) return (RecyclerView) view;
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        RecyclerView found = findRecycler(group.getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }
}
