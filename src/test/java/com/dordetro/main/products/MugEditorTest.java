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

/** A mug from the start: product → theme chooser → picker result → mug editor → saved as a creation → preview → cart. */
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
    com.dordetro.lrf.Screens.stopServer();
  }

  private static void await(BooleanSupplier done) throws Exception {
    com.dordetro.lrf.Screens.waitUntil(done);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static Fragment top(MainActivity activity) {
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

    MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().visible().get();
    CartItem bySlug = new CartItem();
    bySlug.setSlug("whitemug");
    Product product = WebApiClient.Companion.webApi().productListBySlugAPI(bySlug).blockingFirst().body().getData().get(0);
    DownloadAndExtractZipFileKt.startDownloadTask(product.getSlug(), product.getTemplateUrl(), product.getUpdatedDate(), false, false, false);
    await(() -> DownloadAndExtractZipFileKt.readProductDetails("whitemug") != null);

    FragmentUtilKt.showFragmentWithOptionsFor(activity, CategoryAndThemeChooserFragment.Companion.newInstance(product, "", "", false),
        true, false, AnimationType.RightInZoomOut);
    await(() -> !CategoryAndThemeChooserFragment.Companion.getSelectedCategoryThemesList().isEmpty());
    CategoryAndThemeChooserFragment chooser = (CategoryAndThemeChooserFragment) top(activity);
    CategoryAndThemeChooserFragment.Companion.getSelectedCategoryThemesList().get(0).setSelected(true);
    chooser.requireView().findViewById(ViewIds.ibNext).performClick();

    ShadowActivity shadow = shadowOf(activity);
    ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
    assertEquals(1, picker.intent.getIntExtra("max_limit", 0));
    Selection photo = new Selection("device", "mug.jpg", null, "mug.jpg");
    photo.tag = server.url() + "placeholder-bucket/mug.jpg";
    ArrayList<Selection> picked = new ArrayList<>();
    picked.add(photo);
    shadow.receiveResult(picker.intent, android.app.Activity.RESULT_OK,
        new Intent().putExtra("selectionList", picked).putExtra("selected_source", "device"));
    await(() -> top(activity) instanceof MugFragment);
    MugFragment mug = (MugFragment) top(activity);
    await(() -> mug.requireView().findViewById(ViewIds.ivSave).isEnabled());
    assertTrue(mug.requireView().findViewById(ViewIds.ivSave).isEnabled());

    // Save: the name dialog, then add-edit-creation; the creation is stored on the server and locally.
    mug.requireView().findViewById(ViewIds.ivSave).performClick();
    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    ((android.widget.EditText) dialog.findViewById(com.dordetro.zoominphotoprints.R.id.etCreationName)).setText("Mia's mug");
    dialog.findViewById(com.dordetro.zoominphotoprints.R.id.btnCreateUpdate).performClick();
    BaseRequest list = new BaseRequest();
    await(() -> !WebApiClient.Companion.webApi().creationListAPI(list).blockingFirst().body().getData().isEmpty());
    assertTrue(!ZoomIn.Companion.getAppDB().creationsDao().getAll().isEmpty());
    CreationsItem saved = WebApiClient.Companion.webApi().creationListAPI(list).blockingFirst().body().getData().get(0);
    assertEquals("Mia's mug", saved.getCreationName());
    assertEquals("whitemug", saved.getSlug());

    // Continue: the mug's preview, then its own Continue adds it to the cart at the server's price.
    com.dordetro.lrf.Screens.shot(activity, "J16-mug-editor");
    mug.requireView().findViewById(ViewIds.btnContinue).performClick();
    await(() -> PhotoBookEditorTest.shown(activity) instanceof MugPreviewFragment);
    com.dordetro.lrf.Screens.shot(activity, "J16-mug-preview");
    // The editor's GIF instructions count as seen (android.graphics.Movie decodes no GIF here).
    for (CreationsItem c : ZoomIn.Companion.getAppDB().creationsDao().getAll()) {
      c.setEditorInstructionShowCount(1);
      ZoomIn.Companion.getAppDB().creationsDao().insert(c);
    }
    PhotoBookEditorTest.shown(activity).requireView().findViewById(ViewIds.btnContinue).performClick();
    await(() -> PhotoBookEditorTest.shown(activity) instanceof com.dordetro.main.cart.CartFragment);
    assertTrue(PhotoBookEditorTest.shown(activity) instanceof com.dordetro.main.cart.CartFragment);
    await(() -> com.dordetro.lrf.Screens.texts(PhotoBookEditorTest.shown(activity).requireView()).contains("Rs.349"));
    assertTrue(com.dordetro.lrf.Screens.texts(PhotoBookEditorTest.shown(activity).requireView()).contains("Rs.349"));
  }
}
