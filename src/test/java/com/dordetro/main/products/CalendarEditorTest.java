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

/** J16 calendars and planner from the start. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarEditorTest {
  private StubServer server;

  @Before
  public void startServer() throws Exception {
    server = Screens.server();
  }

  @After
  public void stopServer() {
    Screens.stopServer();
  }

  static void signIn() {
    LRFRequest signUp = new LRFRequest();
    signUp.setName("Mia");
    signUp.setEmail("mia@example.com");
    signUp.setPassword("secret1");
    ZoomIn.Companion.getAppDB().userDao().insert(WebApiClient.Companion.webApi().signUpAPI(signUp).blockingFirst().body().getData());
  }

  /**
   * J16 calendar from a theme's "create now": twelve uploaded photos ordered, then the month pages; the first month's
   * caption is typed and drawn in the template's font, downloaded from the server; Proceed opens the calendar's
   * preview.
   */
  @Test
  public void calendarCaptionInADownloadedFont() throws Exception {
    signIn();
    MainActivity activity = openProduct("calendar_6x6");
    FragmentUtilKt.showFragmentWithOptions(activity,
        ThemeDetailsFragment.Companion.newInstance(null, null, false, false, null, "14", "401", "family-year", null),
        true, false, AnimationType.RightInZoomOut);
    settle(40);
    top(activity).requireView().findViewById(R.id.btnCreateNow).performClick();
    settle(40);
    activity.findViewById(R.id.ll_add).performClick();
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PhotoBookEditorTest.uploaded(server,
        "1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg", "6.jpg", "7.jpg", "8.jpg", "9.jpg", "10.jpg", "11.jpg", "12.jpg"));
    settle(40);
    assertTrue(shown(activity) instanceof CalendarsWithDragAndDropFragment);
    activity.findViewById(R.id.btnContinue).performClick();
    settle(40);
    assertTrue(shown(activity) instanceof CalendarEditPageFragment);

    PhotoBookEditorTest.find(calendarPage(activity, 0), TextView.class, 1).performClick();
    Dialog caption = ShadowDialog.getLatestDialog();
    ((EditText) caption.findViewById(R.id.etAddCaption)).setText("Our family year");
    caption.findViewById(R.id.btnAdd).performClick();
    settle(20);
    TextView title = PhotoBookEditorTest.find(calendarPage(activity, 0), TextView.class, 1);
    assertEquals("Our family year", title.getText().toString());
    assertNotNull(DownloadAndExtractZipFileKt.findFontFile("calendar_6x6", "Lato"));
    assertNotEquals(Typeface.DEFAULT, title.getTypeface());
    Screens.shot(activity, "J16-calendar-editor");

    ViewPager2 pager = shown(activity).requireView().findViewById(R.id.vpCalender);
    assertEquals(12, pager.getAdapter().getItemCount());
    for (int i = 1; i < 12; i++) calendarPage(activity, i);
    shown(activity).requireView().findViewById(R.id.btnAddEdit).performClick();
    settle(30);
    assertTrue(shown(activity) instanceof CalendarsFragment);
  }

  static View calendarPage(MainActivity activity, int i) throws Exception {
    ViewPager2 pager = shown(activity).requireView().findViewById(R.id.vpCalender);
    pager.setCurrentItem(i, false);
    settle(3);
    Screens.shot(activity, "tmp");
    RecyclerView pages = (RecyclerView) pager.getChildAt(0);
    return pages.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.constraintPreview);
  }

  /** J16 planner from its details: an empty text gets the app's message; with its texts it goes to the cart. */
  @Test
  public void plannerWithItsTextsGoesToTheCart() throws Exception {
    signIn();
    MainActivity activity = openProduct("planner");
    ProductDetailsFragmentTest.chooseVariant(top(activity).requireView(), "Planner");
    settle(10);
    top(activity).requireView().findViewById(R.id.btnCreateNow).performClick();
    settle(40);
    assertTrue(shown(activity) instanceof DisplayPlannerFragment);
    Screens.shot(activity, "J16-planner-editor");

    View planner = shown(activity).requireView();
    planner.findViewById(R.id.btnContinue).performClick();
    settle(5);
    assertTrue(Screens.dialog().contains(activity.getString(R.string.missed_text)));
    ShadowDialog.getLatestDialog().dismiss();

    ViewPager2 pages = planner.findViewById(R.id.vpNotebooks);
    String[] texts = {"Mia's planner", "Run a marathon", "Call mum"};
    for (int i = 0; i < texts.length; i++) {
      pages.setCurrentItem(i, false);
      settle(3);
      Screens.shot(activity, "tmp");
      ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(i).itemView.performClick();
      Dialog caption = ShadowDialog.getLatestDialog();
      ((EditText) caption.findViewById(R.id.etAddCaption)).setText(texts[i]);
      caption.findViewById(R.id.btnAdd).performClick();
      settle(3);
    }
    planner.findViewById(R.id.btnContinue).performClick();
    settle(40);
    assertTrue(shown(activity) instanceof CartFragment);
    assertTrue(Screens.texts(shown(activity).requireView()).contains("Rs.699"));
  }
}
