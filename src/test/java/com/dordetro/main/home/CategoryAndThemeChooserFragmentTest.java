/*
 * Drives the themed-product flow end to end under Robolectric, with a paused main looper and
 * native graphics, against the stub server. Before each test the server is started and Fresco is
 * rebuilt so that photos can be drawn. After each test the activity that the shared helpers opened
 * is destroyed and the server is stopped. The first test goes from the chooser's photo slot,
 * through a photo-picker result and the caption dialog, into the themed frame editor. The second
 * checks which theme the chooser's Next carries on with after several previews and card taps. Two
 * private helpers find a theme card by its label, and find the shown dialog that holds a given
 * view.
 */
package com.dordetro.main.home;

import static com.dordetro.main.home.ProductDetailsFragmentTest.settle;
import static com.dordetro.main.home.ProductDetailsFragmentTest.shot;
import static com.dordetro.main.home.ProductDetailsFragmentTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import com.dordetro.lrf.Screens;
import org.robolectric.shadows.ShadowDialog;
import com.dordetro.main.products.FramedPrintsFragmentTest;
import com.dordetro.main.products.PrintsEditPageFragmentTest;
import com.dordetro.main.products.ThemedFramedPrintsFragment;
import com.dordetro.photopicker.PhotoPickerActivity;

import com.dordetro.main.MainActivity;
import com.dordetro.utils.AnimationType;
import com.dordetro.utils.FragmentUtilKt;
import com.dordetro.zoominphotoprints.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import stubserver.StubServer;

/** A themed product's "create now" goes through the theme chooser to its photo and into the themed frame editor, which takes its text and shows the photo. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryAndThemeChooserFragmentTest {
  /**
   * Kept so that the photo upload and the picker's result can both name files on this same server.
   */
  private StubServer server;

  @Before
  public void startServer() throws Exception {
    server = com.dordetro.lrf.Screens.server();
    // Fresco is rebuilt only after the server and Application are up; without it the themed
    // frame's photo stays blank and assertPhotoDrawn fails.
    HomeFragmentTest.picturesOnTheJvm();
  }

  @After
  public void stopServer() {
    // Destroys the activity left in ProductDetailsFragmentTest's shared controller, so its screens
    // stop listening before the next test starts.
    com.dordetro.main.home.ProductDetailsFragmentTest.closeActivity();
    com.dordetro.lrf.Screens.stopServer();
  }

  @Test
  public void createNowGoesThroughTheChooserToTheThemedFrame() throws Exception {
    // The product's Create now, the chooser's theme and its preview's Start: the chooser goes on to ask for the photo.
    MainActivity activity = ProductDetailsFragmentTest.startThemed("framed_prints_style1_8x8", "Designer Frame 8x8", "Gallery Frame");
    shot(activity, "J13-chooser-photo");
    // Starting a theme that needs a photo lands first on the photo chooser screen, not yet on the
    // editor.
    assertTrue(top(activity) instanceof ChoosePhotoOtherPhotobookFragment);
    Screens.tap(top(activity).requireView().findViewById(R.id.ll_add));
    // The picker is started for a result, so the test reads the intent that the shadow recorded
    // and answers it itself below.
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
    // A 2400 by 2400 photo of one known colour, so that the editor's drawn pixels can later be
    // matched against rgb(180, 120, 60).
    PrintsEditPageFragmentTest.upload(server, "a.jpg", 2400, 2400, Color.rgb(180, 120, 60));
    // Hands the recorded picker intent back with RESULT_OK and a result naming the uploaded file,
    // as the picker would after a pick.
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PrintsEditPageFragmentTest.pickerResult(server, "a.jpg"));
    // 40 rounds of a 50 ms sleep plus 100 ms of looper time give about 2 s of real time and 4 s of
    // main-looper time for the download before the fragment check.
    settle(40);
    assertTrue(top(activity) instanceof ThemedFramedPrintsFragment);

    // The themed frame: the theme's caption is asked for as the editor opens; the frame then shows it, and its photo.
    Screens.waitUntil(() -> dialogWith(R.id.etAddCaption) != null);
    Dialog caption = dialogWith(R.id.etAddCaption);
    ((EditText) caption.findViewById(R.id.etAddCaption)).setText("Goa 2026");
    Screens.tap(caption.findViewById(R.id.btnAdd));
    settle(10);
    HomeFragmentTest.shot(activity, "J16-themed-frame");
    // The caption typed into the dialog must appear among the editor's visible texts once the Add
    // button is tapped.
    assertTrue(Screens.texts(top(activity).requireView()).contains("Goa 2026"));
    FramedPrintsFragmentTest.assertPhotoDrawn(top(activity).requireView(), Color.rgb(180, 120, 60));
  }

  @Test
  public void nextGoesOnWithTheThemeLastPreviewed() throws Exception {
    // Preview "On the Road", then a tap on the "Happy Birthday" card, then "On the Road"'s preview again: Next takes "On the Road".
    MainActivity activity = ProductDetailsFragmentTest.openProduct("digital_photobook");
    ProductDetailsFragmentTest.chooseVariant(top(activity).requireView(), "Digital Photo Book");
    settle(10);
    Screens.tap(top(activity).requireView().findViewById(R.id.btnCreateNow));
    // The theme list is companion (static) state filled when the themes load; once it is
    // non-empty, the grid has something to bind.
    Screens.waitUntil(() -> !CategoryAndThemeChooserFragment.Companion.getSelectedCategoryThemesList().isEmpty());
    settle(5);
    Screens.shot(activity, "tmp"); // the theme grid laid out as the screen draws it
    Screens.tap(themeRow(activity, "On the Road").findViewById(R.id.tvPreview));
    settle(5);
    // Each preview opens a dialog, found here by its close button and closed before the grid is
    // tapped again.
    Screens.tap(dialogWith(R.id.ivClose).findViewById(R.id.ivClose));
    // A tap on the card itself, rather than on its Preview, also opens a dialog, which is closed
    // just after.
    Screens.tap(themeRow(activity, "Happy Birthday").findViewById(R.id.llThemeParent));
    settle(5);
    Screens.tap(dialogWith(R.id.ivClose).findViewById(R.id.ivClose));
    settle(2);
    Screens.shot(activity, "tmp"); // the grid rebound after the card's tap
    Screens.tap(themeRow(activity, "On the Road").findViewById(R.id.tvPreview));
    settle(5);
    Screens.tap(dialogWith(R.id.ivClose).findViewById(R.id.ivClose));
    Screens.tap(top(activity).requireView().findViewById(R.id.ibNext));
    settle(10);
    // Read from the companion's selected theme, so this checks the value Next went on with, not
    // what the grid shows.
    assertEquals("On the Road", CategoryAndThemeChooserFragment.Companion.getSelectedTheme().getThemeLabel());
  }

  /** The theme grid's card that shows this label. */
  private static android.view.View themeRow(MainActivity activity, String label) {
    // Depth-first walk from the top fragment's view. A card is any direct child of a RecyclerView
    // whose texts include the label, and the first match wins.
    java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>(java.util.List.of(top(activity).requireView()));
    while (!views.isEmpty()) {
      android.view.View v = views.pop();
      if (v.getParent() instanceof androidx.recyclerview.widget.RecyclerView && Screens.texts(v).contains(label)) return v;
      // Children are pushed onto a stack, so the last child of each group is visited first.
      if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views.push(((android.view.ViewGroup) v).getChildAt(i));
    }
    // Throws rather than returning null, so a missing theme fails with its label instead of on the
    // tap that follows.
    throw new AssertionError("no theme " + label);
  }

  /**
   * Returns the first dialog still showing that contains a view with this id, or null; callers
   * either poll it with waitUntil or expect it to be there.
   */
  private static Dialog dialogWith(int id) {
    // The isShowing check skips dialogs in the shown list that have since been closed, such as
    // earlier previews.
    for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
    return null;
  }
}
