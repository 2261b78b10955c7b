/*
 * A Robolectric test that takes a mug from sign-up to the cart against the stub server. After the
 * themed mug flow starts, the test answers the photo picker with one selection that points at the
 * server. It waits for the mug editor and saves the design as a named creation, checked on the
 * server and in the local database. It then continues to the preview and the cart at the server's
 * price. Finally it adds a gift wrap with a note and checks the server's cart. await and top are
 * local helpers for waiting and for reading the fragment in flContainer.
 */
package com.dordetro.main.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.dordetro.ZoomIn;
import com.dordetro.database.User;
import com.dordetro.database.CreationsItem;
import com.dordetro.webservices.request.BaseRequest;
import com.dordetro.main.MainActivity;
import com.dordetro.main.home.CategoryAndThemeChooserFragment;
import com.dordetro.model.Product;
import com.dordetro.photopicker.Selection;
import com.dordetro.utils.AnimationType;
import com.dordetro.utils.DownloadAndExtractZipFileKt;
import com.dordetro.utils.FragmentUtilKt;
import com.dordetro.webservices.WebApiClient;
import com.dordetro.database.CartItem;
import com.dordetro.webservices.request.LRFRequest;
import com.dordetro.zoominphotoprints.ViewIds;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import stubserver.StubServer;

/** A mug from the start: product → theme chooser (theme, Start, photo step) → picker result → mug editor → saved as a creation → preview → cart. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MugEditorTest {
  private StubServer server;

  @Before
  public void startServer() throws Exception {
    server = com.dordetro.lrf.Screens.server();
  }

  @After
  public void stopServer() {
    com.dordetro.main.home.ProductDetailsFragmentTest.closeActivity();
    com.dordetro.lrf.Screens.stopServer();
  }

  private static void await(BooleanSupplier done) throws Exception {
    // After the condition holds, the main looper is idled once more so that work posted in the
    // meantime runs before the next step.
    com.dordetro.lrf.Screens.waitUntil(done);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static Fragment top(MainActivity activity) {
    // The fragment returned is the one currently in flContainer, which is the main content screen.
    return activity.getSupportFragmentManager().findFragmentById(ViewIds.flContainer);
  }

  @Test
  public void mugFromPickedPhotoIsSavedAsCreation() throws Exception {
    LRFRequest signUp = new LRFRequest();
    signUp.setName("Mia");
    signUp.setEmail("mia@example.com");
    signUp.setPassword("secret1");
    User user = WebApiClient.Companion.webApi().signUpAPI(signUp).blockingFirst().body().getData();
    ZoomIn.Companion.getAppDB().userDao().insert(user);

    MainActivity activity = com.dordetro.main.home.ProductDetailsFragmentTest.startThemed("whitemug", "White Mug", "Morning Smiles");
    com.dordetro.lrf.Screens.tap(top(activity).requireView().findViewById(ViewIds.ll_add));
    ShadowActivity shadow = shadowOf(activity);
    ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
    // The picker is asked for at most one photo; if the extra were missing, the default of 0 would
    // fail this check.
    assertEquals(1, picker.intent.getIntExtra("max_limit", 0));
    Selection photo = new Selection("device", "mug.jpg", null, "mug.jpg");
    // The tag points the selection at the stub server's placeholder-bucket path for this file.
    photo.tag = server.url() + "placeholder-bucket/mug.jpg";
    ArrayList<Selection> picked = new ArrayList<>();
    picked.add(photo);
    shadow.receiveResult(picker.intent, android.app.Activity.RESULT_OK,
        new Intent().putExtra("selectionList", picked).putExtra("selected_source", "device"));
    await(() -> top(activity) instanceof MugFragment);
    MugFragment mug = (MugFragment) top(activity);
    // The test waits until Save is enabled before tapping it.
    await(() -> mug.requireView().findViewById(ViewIds.ivSave).isEnabled());
    assertTrue(mug.requireView().findViewById(ViewIds.ivSave).isEnabled());

    // Save: the name dialog, then add-edit-creation; the creation is stored on the server and locally.
    com.dordetro.lrf.Screens.tap(mug.requireView().findViewById(ViewIds.ivSave));
    android.app.Dialog dialog = PhotoBookEditorTest.showingWith(com.dordetro.zoominphotoprints.R.id.etCreationName);
    ((android.widget.EditText) dialog.findViewById(com.dordetro.zoominphotoprints.R.id.etCreationName)).setText("Mia's mug");
    com.dordetro.lrf.Screens.tap(dialog.findViewById(com.dordetro.zoominphotoprints.R.id.btnCreateUpdate));
    BaseRequest list = new BaseRequest();
    // Once the server's creation list is non-empty, the local database must hold the creation as
    // well.
    await(() -> !WebApiClient.Companion.webApi().creationListAPI(list).blockingFirst().body().getData().isEmpty());
    assertTrue(!ZoomIn.Companion.getAppDB().creationsDao().getAll().isEmpty());
    // Index 0 is taken because the server is fresh for each test and this is the only creation
    // saved.
    CreationsItem saved = WebApiClient.Companion.webApi().creationListAPI(list).blockingFirst().body().getData().get(0);
    assertEquals("Mia's mug", saved.getCreationName());
    assertEquals("whitemug", saved.getSlug());

    // Continue: the mug's preview, then its own Continue adds it to the cart at the server's price.
    com.dordetro.lrf.Screens.shot(activity, "J16-mug-editor");
    com.dordetro.lrf.Screens.tap(mug.requireView().findViewById(ViewIds.btnContinue));
    await(() -> PhotoBookEditorTest.shown(activity) instanceof MugPreviewFragment);
    com.dordetro.lrf.Screens.shot(activity, "J16-mug-preview");
    // The editor's GIF instructions count as seen (android.graphics.Movie decodes no GIF here).
    for (CreationsItem c : ZoomIn.Companion.getAppDB().creationsDao().getAll()) {
      c.setEditorInstructionShowCount(1);
      ZoomIn.Companion.getAppDB().creationsDao().insert(c);
    }
    com.dordetro.lrf.Screens.tap(PhotoBookEditorTest.shown(activity).requireView().findViewById(ViewIds.btnContinue));
    await(() -> PhotoBookEditorTest.shown(activity) instanceof com.dordetro.main.cart.CartFragment);
    assertTrue(PhotoBookEditorTest.shown(activity) instanceof com.dordetro.main.cart.CartFragment);
    await(() -> com.dordetro.lrf.Screens.texts(PhotoBookEditorTest.shown(activity).requireView()).contains("Rs.349"));
    assertTrue(com.dordetro.lrf.Screens.texts(PhotoBookEditorTest.shown(activity).requireView()).contains("Rs.349"));

    // In this cart: the special-gift offer closed, a wrap design chosen, a note typed, "Wrap my order": the gift card
    // and wrap (701) joins the mug in the server's cart with the note.
    android.view.View cart = PhotoBookEditorTest.shown(activity).requireView();
    // The special-gift offer dialog appears on its own in the cart, and the test waits for its
    // close text before tapping it.
    await(() -> PhotoBookEditorTest.showingWith(ViewIds.txtCloseTraditional) != null);
    com.dordetro.lrf.Screens.tap(PhotoBookEditorTest.showingWith(ViewIds.txtCloseTraditional).findViewById(ViewIds.txtCloseTraditional));
    androidx.recyclerview.widget.RecyclerView themes = cart.findViewById(ViewIds.rvTheme);
    await(() -> themes.getAdapter() != null && themes.getAdapter().getItemCount() > 0);
    com.dordetro.lrf.Screens.shot(activity, "tmp");
    com.dordetro.lrf.Screens.tap(themes.findViewHolderForAdapterPosition(0).itemView);
    ((android.widget.EditText) cart.findViewById(ViewIds.etAddCaption)).setText("Happy birthday Mia");
    com.dordetro.lrf.Screens.tap(cart.findViewById(ViewIds.btnWrapMyOrder));
    // The cart must reach two items, the mug and the wrap, which is why the wrap is read at index
    // 1.
    await(() -> WebApiClient.Companion.webApi().cartListAPI(list).blockingFirst().body().getData().size() == 2);
    CartItem wrap = WebApiClient.Companion.webApi().cartListAPI(list).blockingFirst().body().getData().get(1);
    assertEquals(701, wrap.getProductId());
    // The wrap's order JSON is serialised with Gson so the typed note can be found inside it.
    assertTrue(new com.google.gson.Gson().toJson(wrap.getOrderJson()).contains("Happy birthday Mia"));
    com.dordetro.lrf.Screens.shot(activity, "J19-mug-and-wrap");
  }
}
