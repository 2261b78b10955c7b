package com.dordetro.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.dordetro.lrf.Screens;
import com.dordetro.main.MainActivity;
import com.dordetro.main.MainFragment;
import com.dordetro.main.products.PrintsEditPageFragment;
import com.dordetro.main.products.PrintsEditPageFragmentTest;
import com.dordetro.photopicker.PhotoPickerActivity;
import com.dordetro.zoominphotoprints.R;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.shadows.ShadowToast;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** A product opened from home shows its details, variants, delivery estimate; "create now" opens the picker or the chooser. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductDetailsFragmentTest {
  /**
   * Kept so that uploads and picker results can name files on this same server.
   */
  private stubserver.StubServer server;

  @Before
  public void startServer() throws Exception {
    server = com.dordetro.lrf.Screens.server();
  }

  @After
  public void stopServer() {
    closeActivity();
    com.dordetro.lrf.Screens.stopServer();
  }

  /**
   * Each round sleeps 50 ms of real time for network and decode threads, then runs 100 ms of the
   * paused main looper. For example, settle(40) gives 2 s real and 4 s of looper time, and
   * settle(5) gives 0.25 s and 0.5 s.
   */
  public static void settle(int rounds) throws Exception {
    for (int i = 0; i < rounds; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
  }

  /**
   * The fragment manager's fragments in the order they were added; the last one is taken as the
   * one on top, and the result is null when there are none.
   */
  public static Fragment top(MainActivity activity) {
    List<Fragment> list = activity.getSupportFragmentManager().getFragments();
    return list.isEmpty() ? null : list.get(list.size() - 1);
  }

  /**
   * Unlike HomeFragmentTest.shot, this takes a single shot without waiting for pictures.
   */
  public static void shot(android.app.Activity activity, String name) throws Exception {
    Screens.shot(activity, name);
  }

  /** The product's row in home's best sellers, as the launcher's home tab shows them. */
  static MainActivity openFromHome(String name) throws Exception {
    // Stored in the static controller so that closeActivity can end it after the test.
    opened = Robolectric.buildActivity(MainActivity.class, new Intent());
    // visible() attaches the decor view to a window, so the taps and layouts below work on
    // attached views.
    MainActivity activity = opened.setup().visible().get();
    Screens.waitUntil(() -> Screens.current(activity) instanceof MainFragment
        && ((MainFragment) Screens.current(activity)).getViewPagerAdapter() != null);
    HomeFragment home = (HomeFragment) ((MainFragment) Screens.current(activity)).getViewPagerAdapter().getFragmentAt(0);
    Screens.waitUntil(() -> home.getBestSellersAdapter() != null && home.getBestSellersAdapter().getItemCount() > 0);
    // The best sellers list is found by its adapter instance rather than by an id.
    RecyclerView list = listOf(home.requireView(), home.getBestSellersAdapter());
    // Measured for a 1080-pixel-wide screen with up to 1920 pixels of height, then laid out, so
    // that the list creates holders for its rows.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 1080, list.getMeasuredHeight());
    // Each position is scrolled to and laid out again, because only rows inside the laid-out
    // height get holders; when no row matches, the loop ends in the AssertionError below.
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      list.scrollToPosition(i);
      list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
      list.layout(0, 0, 1080, list.getMeasuredHeight());
      View row = list.findViewHolderForAdapterPosition(i).itemView;
      if (Screens.texts(row).contains(name)) {
        Screens.tap(row);
        // The tap's navigation and the details' fetches get 40 rounds before the activity is
        // handed back.
        settle(40);
        return activity;
      }
    }
    throw new AssertionError("no best seller " + name);
  }

  /**
   * Depth-first search that returns the first RecyclerView whose adapter is this exact instance,
   * or null when none holds it.
   */
  private static RecyclerView listOf(View v, RecyclerView.Adapter<?> adapter) {
    if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() == adapter) return (RecyclerView) v;
    if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
        RecyclerView found = listOf(((android.view.ViewGroup) v).getChildAt(i), adapter);
        if (found != null) return found;
      }
    }
    return null;
  }

  /**
   * Shared by every test in the class: set by openFromHome and openLink, and null when no activity
   * is open.
   */
  private static ActivityController<MainActivity> opened;

  /**
   * Ends the activity a test opened, as the system does when its task goes: its screens let go of the app-wide
   * listeners they registered (a later test's downloads would otherwise reach them).
   */
  public static void closeActivity() {
    // Pause, stop and destroy run in lifecycle order; the field is then cleared, so a second call
    // does nothing.
    if (opened != null) opened.pause().stop().destroy();
    opened = null;
  }

  public static MainActivity openProduct(String slug) throws Exception {
    return openLink("photoprints://open/product/" + slug);
  }

  /** The app opened by one of its links. */
  public static MainActivity openLink(String url) throws Exception {
    // ACTION_VIEW with the link as its data, the form in which a tapped link reaches the activity.
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    opened = Robolectric.buildActivity(MainActivity.class, link);
    MainActivity activity = opened.setup().visible().get();
    settle(40);
    return activity;
  }

  /**
   * A themed product started as a user starts it: its details' variant and Create now, then in the chooser the theme
   * of this label and its preview's Start.
   */
  public static MainActivity startThemed(String slug, String variant, String theme) throws Exception {
    MainActivity activity = openProduct(slug);
    // Right after the link, the details fragment is expected on top; the cast fails otherwise.
    View screen = ((ProductDetailsFragment) top(activity)).requireView();
    chooseVariant(screen, variant);
    settle(10);
    Screens.tap(screen.findViewById(R.id.btnCreateNow));
    // Waits for both the chooser on top and its themes loaded, since the grid can't be searched
    // any earlier.
    Screens.waitUntil(() -> top(activity) instanceof CategoryAndThemeChooserFragment
        && !CategoryAndThemeChooserFragment.Companion.getSelectedCategoryThemesList().isEmpty());
    settle(5);
    Screens.shot(activity, "tmp"); // the theme grid laid out as the screen draws it
    // Same depth-first search as CategoryAndThemeChooserFragmentTest.themeRow, but it keeps the
    // card's llThemeParent view as the tap target.
    java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(List.of(top(activity).requireView()));
    View row = null;
    while (row == null && !views.isEmpty()) {
      View v = views.pop();
      // The loop stops at the first card showing the theme; if none shows it, row stays null and
      // the tap below gets null.
      if (v.getParent() instanceof RecyclerView && Screens.texts(v).contains(theme)) row = v.findViewById(R.id.llThemeParent);
      if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views.push(((android.view.ViewGroup) v).getChildAt(i));
    }
    Screens.tap(row);
    settle(5);
    View start = null;
    // Every shown dialog is checked, so if several still-showing dialogs hold llStart, the last
    // one listed wins.
    for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.llStart) != null) start = d.findViewById(R.id.llStart);
    Screens.tap(start);
    // The preview's Start leads into the product's own flow, which gets 40 rounds to load before
    // returning.
    settle(40);
    return activity;
  }

  /** Clicks the variant row whose title is the given one. */
  public static void chooseVariant(View screen, String title) {
    RecyclerView variants = screen.findViewById(R.id.rvGenericProductDetail1);
    // Collects every title checked, so the failure message lists what the list actually held.
    StringBuilder seen = new StringBuilder();
    for (int i = 0; i < variants.getAdapter().getItemCount(); i++) {
      variants.scrollToPosition(i);
      // Height is capped at 400 pixels, so only a few rows fit at once; each position is scrolled
      // to before layout so that its holder exists.
      variants.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
      variants.layout(0, 0, 1080, variants.getMeasuredHeight());
      View row = variants.findViewHolderForAdapterPosition(i).itemView;
      CharSequence text = ((TextView) row.findViewById(R.id.txtProductItem1)).getText();
      seen.append(text).append(';');
      // contentEquals compares the String with the TextView's CharSequence character by character,
      // whatever the text's type.
      if (title.contentEquals(text)) {
        Screens.tap(row);
        return;
      }
    }
    throw new AssertionError("no variant " + title + " among " + seen);
  }

  /** The row of the variant list whose title is the given one. */
  static View variantRow(View screen, String title) {
    RecyclerView variants = screen.findViewById(R.id.rvGenericProductDetail1);
    for (int i = 0; i < variants.getAdapter().getItemCount(); i++) {
      variants.scrollToPosition(i);
      variants.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
      variants.layout(0, 0, 1080, variants.getMeasuredHeight());
      View row = variants.findViewHolderForAdapterPosition(i).itemView;
      // Same layout steps as chooseVariant, but returns the row instead of tapping it, so a test
      // can read its state.
      if (title.contentEquals(((TextView) row.findViewById(R.id.txtProductItem1)).getText())) return row;
    }
    throw new AssertionError("no variant " + title);
  }

  @Test
  public void variantPincodeAndCreateNowOpenThePicker() throws Exception {
    MainActivity activity = openFromHome("Classic Prints 4x6");
    View screen = ((ProductDetailsFragment) Screens.current(activity)).requireView(); // home's launch offer stays above
    shot(activity, "J12-details");
    TextView price = screen.findViewById(R.id.tvOfferPricedetail);
    assertEquals("\u20b99", price.getText().toString());

    // Another variant: its price replaces this one and its picture is the one shown selected.
    chooseVariant(screen, "Polaroid Prints");
    settle(20);
    assertEquals("\u20b915", price.getText().toString());
    // Selection is carried by the variant picture's selected state: the chosen row's picture is
    // selected and the previous one's is not.
    assertTrue(variantRow(screen, "Polaroid Prints").findViewById(R.id.imgProductItem1).isSelected());
    assertFalse(variantRow(screen, "Classic Prints 4x6").findViewById(R.id.imgProductItem1).isSelected());
    shot(activity, "J12-variant");

    // A pincode of the wrong length gets the app's message; a served one its delivery estimate.
    ((EditText) screen.findViewById(R.id.etValidatePin)).setText("4000");
    Screens.tap(screen.findViewById(R.id.tvValidatePin));
    assertEquals("Please enter valid postal code", ShadowToast.getTextOfLatestToast());
    ((EditText) screen.findViewById(R.id.etValidatePin)).setText("400001");
    Screens.tap(screen.findViewById(R.id.tvValidatePin));
    settle(20);
    assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutEstimatedResult).getVisibility());
    shot(activity, "J12-delivery");
    // A pincode the server doesn't deliver to: its message, and the earlier estimate is no longer shown.
    ((EditText) screen.findViewById(R.id.etValidatePin)).setText("999999");
    Screens.tap(screen.findViewById(R.id.tvValidatePin));
    settle(20);
    // Passing the dialog text as the message shows what was said when the check fails.
    assertTrue(Screens.dialog(), Screens.dialog().contains("We don't deliver to 999999 yet."));
    assertEquals(View.GONE, screen.findViewById(R.id.layoutEstimatedResult).getVisibility());
    // Dismisses the message so that later taps reach the screen.
    Screens.dialogOk();

    // Create now downloads the template, then asks the picker for the product's photos.
    chooseVariant(screen, "Classic Prints 4x6");
    settle(10);
    Screens.tap(screen.findViewById(R.id.btnCreateNow));
    settle(40);
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
    // 0 is the default when the extra is missing, so this also checks that the extra was sent.
    assertTrue(picker.getIntExtra("max_limit", 0) > 0);
    // The picker is started from the recorded intent only so that it can be shot.
    shot(Robolectric.buildActivity(PhotoPickerActivity.class, picker).setup().visible().get(), "J12-photo-picker");
  }

  @Test
  public void squarePrintsPhotosOpenThePrintsEditor() throws Exception {
    // A 1200 by 1200 photo of one colour, uploaded before createWithPhotos picks it.
    PrintsEditPageFragmentTest.upload(server, "a.jpg", 1200, 1200, android.graphics.Color.rgb(200, 60, 40));
    MainActivity activity = PrintsEditPageFragmentTest.createWithPhotos(server, "prints_4x4", "Square Prints 4x4", "a.jpg");
    shot(activity, "J12-square-prints-editor");
    assertTrue(top(activity) instanceof PrintsEditPageFragment);
  }

  @Test
  public void aThemeProductsCreateNowOpensTheChooser() throws Exception {
    // The mug is reached through its link, not from home's best sellers.
    MainActivity activity = openProduct("whitemug");
    View screen = ((ProductDetailsFragment) top(activity)).requireView();
    chooseVariant(screen, "White Mug");
    settle(10);
    Screens.tap(screen.findViewById(R.id.btnCreateNow));
    settle(40);
    shot(activity, "J12-theme-chooser");
    assertTrue(top(activity) instanceof CategoryAndThemeChooserFragment);
  }
}
