/*
 * Robolectric tests of the calendar and planner editors, run against the stub server. Each test
 * first signs a user up through the app's web client and stores the returned user in the local
 * database, so the flows that need an account can go ahead. openCalendarEditor walks from the desk
 * calendar's theme link through the theme details and Create now, answers the photo picker with
 * twelve uploaded photos, passes the drag-and-drop ordering screen and lands on the month-page
 * editor; both calendar tests start from there. shownText finds a visible text in any open dialog,
 * and calendarPage brings one month's page into view. The planner test takes its own path from the
 * product details to the cart.
 */
package com.dordetro.main.products;

import static com.dordetro.main.home.ProductDetailsFragmentTest.openProduct;
import static com.dordetro.main.home.ProductDetailsFragmentTest.settle;
import static com.dordetro.main.home.ProductDetailsFragmentTest.top;
import static com.dordetro.main.products.PhotoBookEditorTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.dordetro.utils.DownloadAndExtractZipFileKt;
import android.view.View;
import com.dordetro.ZoomIn;
import com.dordetro.lrf.Screens;
import com.dordetro.main.MainActivity;
import com.dordetro.main.cart.CartFragment;
import com.dordetro.main.home.ProductDetailsFragmentTest;
import com.dordetro.main.home.ThemeDetailsFragment;
import com.dordetro.main.home.ProductThemeBasedDetailFragment;
import com.dordetro.main.editors.ZoomAndRotationFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.utils.AnimationType;
import com.dordetro.utils.FragmentUtilKt;
import com.dordetro.webservices.WebApiClient;
import com.dordetro.webservices.request.LRFRequest;
import com.dordetro.zoominphotoprints.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** Calendars and planner from the start. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarEditorTest {
  /**
   * The server is kept in a field so that tests can upload photos to it and count the requests it
   * has seen.
   */
  private StubServer server;

  @Before
  public void startServer() throws Exception {
    server = Screens.server();
  }

  @After
  public void stopServer() {
    // The activity is closed while the server is still running, and only then is the server
    // stopped.
    ProductDetailsFragmentTest.closeActivity();
    Screens.stopServer();
  }

  /**
   * The sign-up call is blocking, so it returns only once the stub server has answered. The user
   * in the reply is inserted into userDao, which is what leaves the app signed in.
   * NotebookEditorTest reuses this method.
   */
  static void signIn() {
    LRFRequest signUp = new LRFRequest();
    signUp.setName("Mia");
    signUp.setEmail("mia@example.com");
    signUp.setPassword("secret1");
    ZoomIn.Companion.getAppDB().userDao().insert(WebApiClient.Companion.webApi().signUpAPI(signUp).blockingFirst().body().getData());
  }

  /**
   * Signed in, the desk calendar's link opens its themes: Family Year's details, then its Create now; twelve uploaded
   * photos are ordered, then the month pages show.
   */
  private MainActivity openCalendarEditor() throws Exception {
    signIn();
    MainActivity activity = ProductDetailsFragmentTest.openLink("photoprints://open/theme/calendar_6x6");
    // The wait requires exactly one entry in the theme list, so the tap below at position 0 always
    // picks that theme.
    Screens.waitUntil(() -> top(activity) instanceof ProductThemeBasedDetailFragment && top(activity).getView() != null
        && ((RecyclerView) top(activity).requireView().findViewById(R.id.rvThemeFinderList)).getAdapter().getItemCount() == 1);
    Screens.shot(activity, "tmp");
    // Requests made before the tap are counted here so the wait below can tell a new request from
    // earlier ones. For example, if asked is 2, the wait ends only once the server has seen a
    // third product-list-by-slug call.
    long asked = server.seen().stream().filter(x -> x.path().equals("/api/v4/product-list-by-slug")).count();
    Screens.tap(((RecyclerView) top(activity).requireView().findViewById(R.id.rvThemeFinderList)).findViewHolderForAdapterPosition(0).itemView);
    // the theme's details, once its product has come
    Screens.waitUntil(() -> top(activity) instanceof ThemeDetailsFragment && top(activity).getView() != null
        && server.seen().stream().filter(x -> x.path().equals("/api/v4/product-list-by-slug")).count() > asked);
    settle(10);
    Screens.tap(top(activity).requireView().findViewById(R.id.btnCreateNow));
    settle(40);
    Screens.waitUntil(() -> activity.findViewById(R.id.ll_add) != null && activity.findViewById(R.id.ll_add).isShown());
    Screens.tap(activity.findViewById(R.id.ll_add));
    // The add button starts the picker for a result. The test takes that intent and answers it
    // with twelve photos uploaded to the server, one for each month.
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PhotoBookEditorTest.uploaded(server,
        "1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg", "6.jpg", "7.jpg", "8.jpg", "9.jpg", "10.jpg", "11.jpg", "12.jpg"));
    settle(40);
    // The picked photos first go to the ordering screen, and its Continue is what opens the page
    // editor.
    assertTrue(shown(activity) instanceof CalendarsWithDragAndDropFragment);
    Screens.tap(shown(activity).requireView().findViewById(R.id.btnContinue));
    settle(40);
    assertTrue(shown(activity) instanceof CalendarEditPageFragment);
    return activity;
  }

  /**
   * A calendar from its theme's "create now": twelve uploaded photos ordered, then the month pages; the first month's
   * caption is typed and drawn in the template's font, downloaded from the server; saved and left, the calendar's theme
   * opens again.
   */
  @Test
  public void calendarCaptionInADownloadedFont() throws Exception {
    MainActivity activity = openCalendarEditor();

    // The TextView that find picks at index 1 on the first month's page is the caption, and
    // tapping it opens the caption dialog.
    Screens.tap(PhotoBookEditorTest.find(calendarPage(activity, 0), TextView.class, 1));
    Dialog caption = PhotoBookEditorTest.showingWith(R.id.etAddCaption);
    ((EditText) caption.findViewById(R.id.etAddCaption)).setText("Our family year");
    Screens.tap(caption.findViewById(R.id.btnAdd));
    settle(20);
    TextView title = PhotoBookEditorTest.find(calendarPage(activity, 0), TextView.class, 1);
    assertEquals("Our family year", title.getText().toString());
    // Two checks together show the downloaded font was used: the template's Lato file is found for
    // calendar_6x6, and the title no longer uses the default typeface.
    assertNotNull(DownloadAndExtractZipFileKt.findFontFile("calendar_6x6", "Lato"));
    assertNotEquals(Typeface.DEFAULT, title.getTypeface());
    Screens.shot(activity, "J16-calendar-editor");

    ViewPager2 pager = shown(activity).requireView().findViewById(R.id.vpCalender);
    assertEquals(12, pager.getAdapter().getItemCount());
    // The pager holds twelve pages, and visiting pages 1 to 11 makes calendarPage fail if any
    // month's page holder cannot be found.
    for (int i = 1; i < 12; i++) calendarPage(activity, i);

    // Saved, then left with back's Exit: the theme flow's screen opens again on the calendar's theme.
    Screens.tap(shown(activity).requireView().findViewById(R.id.btnSave1));
    settle(5);
    Dialog name = PhotoBookEditorTest.showingWith(R.id.etCreationName);
    ((EditText) name.findViewById(R.id.etCreationName)).setText("Our year");
    Screens.tap(name.findViewById(R.id.btnCreateUpdate));
    // The wait ends only when the server's creation list is non-empty, which shows that the save
    // reached the server.
    Screens.waitUntil(() -> !WebApiClient.Companion.webApi().creationListAPI(new com.dordetro.webservices.request.BaseRequest())
        .blockingFirst().body().getData().isEmpty());
    settle(10);
    // The "Creation saved." dialog may not be showing, so Cancel is tapped only when shownText
    // finds it.
    if (shownText("Cancel") != null) Screens.tap(shownText("Cancel")); // "Creation saved.": stay in the editor
    settle(5);
    activity.onBackPressed();
    settle(5);
    // Back opens a dialog, and its Exit leaves the editor.
    Screens.tap(shownText("Exit"));
    Screens.waitUntil(() -> shown(activity) instanceof ThemeDetailsFragment
        && Screens.texts(shown(activity).requireView()).contains("Family Year"));
    Screens.shot(activity, "J16-calendar-theme-again");
  }

  /** Calendar: a month's photo tapped, rotated and updated in its editor; the calendar editor shows again. */
  @Test
  public void calendarPhotoEditReturnsToTheCalendar() throws Exception {
    MainActivity activity = openCalendarEditor();

    // The drawee at index 1 on the first month's page is the photo, and tapping it opens the
    // zoom-and-rotate editor.
    Screens.tap(PhotoBookEditorTest.find(calendarPage(activity, 0), SimpleDraweeView.class, 1));
    settle(20);
    assertTrue(shown(activity) instanceof ZoomAndRotationFragment);
    PhotoBookEditorTest.rotateAndUpdate(activity);
    assertTrue(shown(activity) instanceof CalendarEditPageFragment);
  }

  /** The shown text view of a dialog with this text. */
  static View shownText(String text) {
    // The search checks every dialog Robolectric has recorded and skips any that are no longer
    // showing. It walks each decor view depth-first and returns the first shown TextView whose
    // text exactly equals the argument. It returns null when no dialog has such a text.
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (!d.isShowing()) continue;
      java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.List.of(d.getWindow().getDecorView()));
      while (!views.isEmpty()) {
        View v = views.pop();
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        // Children are pushed onto the deque and popped from the same end, so the walk is
        // depth-first.
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views.push(((android.view.ViewGroup) v).getChildAt(i));
      }
    }
    return null;
  }

  /**
   * The page is set without animation and then settled. The throwaway shot draws a frame so the
   * pager lays out the new page before its holder is looked up. The method returns that page's
   * constraintPreview view.
   */
  static View calendarPage(MainActivity activity, int i) throws Exception {
    ViewPager2 pager = shown(activity).requireView().findViewById(R.id.vpCalender);
    pager.setCurrentItem(i, false);
    settle(3);
    Screens.shot(activity, "tmp");
    // The child at index 0 of ViewPager2 is its inner RecyclerView, which holds the page view
    // holders.
    RecyclerView pages = (RecyclerView) pager.getChildAt(0);
    return pages.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.constraintPreview);
  }

  /** The planner from its details: an empty text gets the app's message; with its texts it goes to the cart. */
  @Test
  public void plannerWithItsTextsGoesToTheCart() throws Exception {
    signIn();
    MainActivity activity = openProduct("planner");
    ProductDetailsFragmentTest.chooseVariant(top(activity).requireView(), "Planner");
    settle(10);
    Screens.tap(top(activity).requireView().findViewById(R.id.btnCreateNow));
    settle(40);
    assertTrue(shown(activity) instanceof DisplayPlannerFragment);
    Screens.shot(activity, "J16-planner-editor");

    View planner = shown(activity).requireView();
    // Tapping Continue while the pages are still empty must show the missed_text message, which is
    // dismissed before the texts are typed.
    Screens.tap(planner.findViewById(R.id.btnContinue));
    settle(5);
    assertTrue(Screens.dialog().contains(activity.getString(R.string.missed_text)));
    ShadowDialog.getLatestDialog().dismiss();

    ViewPager2 pages = planner.findViewById(R.id.vpNotebooks);
    String[] texts = {"Mia's planner", "Run a marathon", "Call mum"};
    // Each text goes on the page with the same index, so adding a text also needs the pager to
    // have that many pages.
    for (int i = 0; i < texts.length; i++) {
      pages.setCurrentItem(i, false);
      settle(3);
      Screens.shot(activity, "tmp");
      Screens.tap(((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(i).itemView);
      Dialog caption = PhotoBookEditorTest.showingWith(R.id.etAddCaption);
      ((EditText) caption.findViewById(R.id.etAddCaption)).setText(texts[i]);
      Screens.tap(caption.findViewById(R.id.btnAdd));
      settle(3);
    }
    Screens.tap(planner.findViewById(R.id.btnContinue));
    settle(40);
    assertTrue(shown(activity) instanceof CartFragment);
    // Rs.699 is the planner's price as given by the stub server.
    assertTrue(Screens.texts(shown(activity).requireView()).contains("Rs.699"));
  }
}
