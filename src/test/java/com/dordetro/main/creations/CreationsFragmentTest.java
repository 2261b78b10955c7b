/*
 * Tests the saved-creations screen for a signed-in user, starting from the toolbar icon, against
 * the server SignedInRun provides. Creations come from the mug or prints editors, or are pushed
 * straight to the server. They are then listed, reopened in their editor, renamed, copied,
 * deleted, or synced after a later sign-in. The static helpers drive the editor, the name dialog
 * and the toolbar. Each test then checks the server's list through serverCreations and, where the
 * device keeps a copy, the app's local creations table.
 */
package com.dordetro.main.creations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;
import com.dordetro.ZoomIn;
import com.dordetro.database.CartItem;
import com.dordetro.database.CreationsItem;
import com.dordetro.database.User;
import com.dordetro.lrf.LRFActivity;
import com.dordetro.lrf.Screens;
import com.dordetro.main.home.CategoryAndThemeChooserFragment;
import com.dordetro.main.home.ProductDetailsFragmentTest;
import com.dordetro.main.products.MugFragment;
import com.dordetro.main.products.PrintsEditPageFragmentTest;
import com.dordetro.main.products.PrintsFragment;
import com.dordetro.main.profile.SignedInRun;
import com.dordetro.model.Product;
import com.dordetro.photopicker.Selection;
import com.dordetro.utils.AnimationType;
import com.dordetro.utils.AppUtils;
import com.dordetro.utils.DownloadAndExtractZipFileKt;
import com.dordetro.utils.FragmentUtilKt;
import com.dordetro.webservices.WebApiClient;
import com.dordetro.webservices.request.BaseRequest;
import com.dordetro.webservices.request.CreationRequest;
import com.dordetro.zoominphotoprints.R;
import com.dordetro.zoominphotoprints.ViewIds;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** My creations for a signed-in user, opened from the toolbar's creations icon, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsFragmentTest {

  private static List<CreationsItem> serverCreations() {
    // Calls the app's own API client and blocks for the first response, so the check sees the
    // server's state at that moment.
    return WebApiClient.Companion.webApi().creationListAPI(new BaseRequest()).blockingFirst().body().getData();
  }

  /** The mug editor as the program reaches it: product, theme chooser, its photo step, one picked photo. */
  private static MugFragment mugEditor(SignedInRun run) throws Exception {
    // The run's activity is replaced by one opened on the product with its theme, and later steps
    // read the top fragment from it.
    run.activity = com.dordetro.main.home.ProductDetailsFragmentTest.startThemed("whitemug", "White Mug", "Morning Smiles");
    Screens.tap(run.top().requireView().findViewById(R.id.ll_add));
    ShadowActivity shadow = shadowOf(run.activity);
    // Tapping add starts the photo picker for a result; that pending intent is taken so it can be
    // answered.
    Intent picker = shadow.getNextStartedActivityForResult().intent;
    Selection photo = new Selection("device", "mug.jpg", null, "mug.jpg");
    // The photo's tag points at a path on the run's server, which is the text the saved pages are
    // later searched for.
    photo.tag = run.server.url() + "placeholder-bucket/mug.jpg";
    ArrayList<Selection> picked = new ArrayList<>();
    picked.add(photo);
    // The picker is answered with one selection from the device, the extras the editor reads.
    shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selectionList", picked).putExtra("selected_source", "device"));
    // The editor is ready only once its save icon is enabled; saving earlier would find nothing to
    // save.
    Screens.waitUntil(() -> run.top() instanceof MugFragment && run.top().requireView().findViewById(R.id.ivSave).isEnabled());
    return (MugFragment) run.top();
  }

  /** Taps the editor's save icon and answers the name dialog. */
  private static void save(SignedInRun run, String name) throws Exception {
    Screens.tap(run.top().requireView().findViewById(R.id.ivSave));
    run.idle(300); // the name dialog attaches to its window
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.etCreationName)).setText(name);
    Screens.tap(dialog.findViewById(R.id.btnCreateUpdate));
    // The wait gives the save request and its reply time to finish before the caller reads the
    // server.
    run.idle(800);
  }

  /** Taps the editor's save button and answers the name dialog, as a user on a shown screen. */
  private static void tapSave(SignedInRun run, int button, String name) throws Exception {
    // Same as save, but with the save button's id passed in, since the prints editor saves from a
    // different button.
    Screens.tap(run.top().requireView().findViewById(button));
    run.idle(300);
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.etCreationName)).setText(name);
    Screens.tap(dialog.findViewById(R.id.btnCreateUpdate));
    run.idle(800);
  }

  private static CreationsFragment openMyCreations(SignedInRun run) throws Exception {
    // Opening goes through the toolbar icon as a user would, and the wait covers the list load.
    Screens.tap(run.activity.getBinding().appBarLayout.creationIcon);
    Screens.waitUntil(() -> run.top() instanceof CreationsFragment);
    run.idle(800);
    return (CreationsFragment) run.top();
  }

  @Test
  public void savedCreationIsListedReopenedInItsEditorAndRenamed() throws Exception {
    // try-with-resources closes the run at the end, even if an assertion fails.
    try (SignedInRun run = new SignedInRun(true).start(null)) {
      mugEditor(run);
      // An empty name is refused: the screen shows the name-required text and the server list
      // stays empty.
      save(run, "");
      String message = run.activity.getString(R.string.creation_name);
      assertTrue(Screens.screen(run.activity), Screens.screen(run.activity).contains(message));
      assertTrue(serverCreations().isEmpty());
      save(run, "Asha's mug");
      Screens.dialogOk();
      // The saved pages are kept as JSON to compare with the second save later.
      String pages = new Gson().toJson(serverCreations().get(0).getOrderJson().getPages());
      assertTrue(pages, pages.contains("placeholder-bucket/mug.jpg"));

      CreationsFragment creations = openMyCreations(run);
      Screens.shot(run.activity, "J17-my-creations");
      assertTrue(Screens.texts(creations.requireView()).contains("Asha's mug"));

      Screens.tap(creations.requireView().findViewById(ViewIds.ivLastSavedEdit));
      Screens.waitUntil(() -> run.top() instanceof MugFragment);
      run.idle(1500);
      Screens.shot(run.activity, "J17-reopened-mug-editor");
      save(run, "Asha's blue mug");
      Screens.dialogOk();
      assertEquals("Asha's blue mug", serverCreations().get(0).getCreationName());
      // saved again from the reopened editor: the same photo with the same placing
      assertEquals(pages, new Gson().toJson(serverCreations().get(0).getOrderJson().getPages()));
      // Saving a reopened creation updates it in place, so the server still has one.
      assertEquals(1, serverCreations().size());
    }
  }

  @Test
  public void printsCreationIsReopenedAndRenamed() throws Exception {
    // This run is not started; createWithPhotos supplies the activity, and the finally block
    // closes it.
    try (SignedInRun run = new SignedInRun(true)) {
      PrintsEditPageFragmentTest.upload(run.server, "a.jpg", 1800, 1200, Color.rgb(200, 60, 40));
      PrintsEditPageFragmentTest.upload(run.server, "b.jpg", 1800, 1200, Color.rgb(40, 90, 200));
      run.activity = PrintsEditPageFragmentTest.createWithPhotos(run.server, "prints_4x6", "Classic Prints 4x6", "a.jpg", "b.jpg");
      tapSave(run, R.id.btnSave2, "Asha's prints");
      assertEquals("Asha's prints", serverCreations().get(0).getCreationName());

      Screens.tap(run.activity.getBinding().appBarLayout.creationIcon);
      Screens.waitUntil(() -> run.top() instanceof CreationsFragment);
      run.idle(800);
      Screens.tap(run.top().requireView().findViewById(ViewIds.ivLastSavedEdit));
      // The prints editor counts as loaded when its save icon is enabled; a later save then goes
      // through ivSave rather than btnSave2.
      Screens.waitUntil(() -> run.top() instanceof PrintsFragment && run.top().requireView().findViewById(R.id.ivSave).isEnabled());
      Screens.shot(run.activity, "J17-reopened-prints");
      tapSave(run, R.id.ivSave, "Asha's holiday prints");
      assertEquals("Asha's holiday prints", serverCreations().get(0).getCreationName());
      assertEquals(1, serverCreations().size());
    } finally {
      ProductDetailsFragmentTest.closeActivity();
    }
  }

  @Test
  public void creationIsCopiedAndDeleted() throws Exception {
    try (SignedInRun run = new SignedInRun(true).start(null)) {
      CreationsItem mug = new CreationsItem();
      mug.setCreationName("Asha's mug");
      mug.setSlug("whitemug");
      mug.setProductId(501);
      mug.setQuantity(1);
      CreationRequest add = new CreationRequest();
      add.getProducts().add(mug);
      // The creation is put on the server directly, so the list has one entry without going
      // through an editor.
      WebApiClient.Companion.webApi().addEditCreationAPI(add).blockingFirst();

      CreationsFragment creations = openMyCreations(run);
      Screens.tap(creations.requireView().findViewById(ViewIds.ivLastSavedCopy));
      run.idle(300); // the name dialog attaches to its window
      Dialog dialog = ShadowDialog.getLatestDialog();
      ((EditText) dialog.findViewById(R.id.etCreationName)).setText("Asha's second mug");
      Screens.tap(dialog.findViewById(R.id.btnCreateUpdate));
      // The copy is awaited in the local table, which reaches 2 after the copy is stored; the
      // server count is then checked too.
      Screens.waitUntil(() -> ZoomIn.Companion.getAppDB().creationsItemDao().getAll().size() == 2);
      run.idle(500);
      Screens.shot(run.activity, "J17-copied");
      assertEquals(2, serverCreations().size());
      assertTrue(Screens.texts(creations.requireView()).contains("Asha's second mug"));

      Screens.tap(creations.requireView().findViewById(ViewIds.ivLastSavedDelete));
      run.idle(300); // the dialog is drawn
      Screens.dialogOk();
      // Deleting drops the local table back to one, and the server must agree.
      Screens.waitUntil(() -> ZoomIn.Companion.getAppDB().creationsItemDao().getAll().size() == 1);
      assertEquals(1, serverCreations().size());
    }
  }

  @Test
  public void creationSavedWhileSignedOutIsSyncedAfterSignIn() throws Exception {
    try (SignedInRun run = new SignedInRun(true)) {
      // The user row is kept before being deleted, so the app starts signed out and the same
      // account can be restored later.
      User account = ZoomIn.Companion.getAppDB().userDao().getData();
      ZoomIn.Companion.getAppDB().userDao().deleteAll();
      run.start(null);
      CreationsItem mug = new CreationsItem();
      mug.setCreationName("Asha's mug");
      mug.setSlug("whitemug");
      mug.setProductId(501);
      mug.setOrderJsonString("{}");
      // saveCreation keeps the creation on the device only; it has no creation id yet.
      AppUtils.INSTANCE.saveCreation(mug); // as an editor keeps its work on this device

      CreationsFragment creations = openMyCreations(run);
      Screens.tap(creations.requireView().findViewById(ViewIds.tvLastSavedSyncCreation));
      // Tapping sync while signed out starts the sign-in activity for a result.
      ShadowActivity.IntentForResult signIn = shadowOf(run.activity).getNextStartedActivityForResult();
      assertEquals(LRFActivity.class.getName(), signIn.intent.getComponent().getClassName());
      // The user is put back before the result is delivered, since the sync after sign-in needs a
      // stored user.
      ZoomIn.Companion.getAppDB().userDao().insert(account); // as the sign-in screen stores the user
      shadowOf(run.activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
      run.idle(300);
      // The name dialog opens with the creation's name, which is accepted unchanged.
      Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnCreateUpdate));
      // A nonzero creation id on the local row shows the server took the creation.
      Screens.waitUntil(() -> ZoomIn.Companion.getAppDB().creationsItemDao().getAll().get(0).getCreationId() != 0);
      assertEquals("Asha's mug", serverCreations().get(0).getCreationName());
      // The synced creation replaces the local one rather than adding a second row.
      assertEquals(1, ZoomIn.Companion.getAppDB().creationsItemDao().getAll().size());
    }
  }
}
