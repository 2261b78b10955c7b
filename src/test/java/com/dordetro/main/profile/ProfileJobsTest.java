/*
 * Each test opens a SignedInRun with its activity on the stub server and reaches a profile screen
 * through openRow, the profile tab or the drawer. It acts there, then checks the screen and the
 * server, either through the recorded request paths or by reading back through the app's own web
 * API client. seen and calls match recorded paths by suffix. placeCodOrder sets up an order
 * through the API alone. rate drives the rating dialog with a synthetic touch. Each run is closed
 * by try-with-resources when its test ends.
 */
package com.dordetro.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dordetro.database.CartItem;
import com.dordetro.database.CreationsItem;
import com.dordetro.lrf.CMSFragment;
import com.dordetro.lrf.LRFActivity;
import com.dordetro.lrf.Screens;
import com.dordetro.main.creations.ProfileCreationsFragment;
import com.dordetro.model.Address;
import com.dordetro.photopicker.internal.Util;
import com.dordetro.smilerating.SmileRating;
import com.dordetro.webservices.WebApiClient;
import com.dordetro.webservices.request.CartRequest;
import com.dordetro.webservices.request.CreationRequest;
import com.dordetro.webservices.request.LRFRequest;
import com.dordetro.webservices.request.PlaceOrderRequest;
import com.dordetro.zoominphotoprints.R;
import com.dordetro.zoominphotoprints.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Profile jobs, each from MainActivity's profile screen against the stub server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {

  private static boolean seen(SignedInRun run, String path) {
    // True once any request recorded so far has a path ending in the given one; a suffix match
    // ignores whatever comes before it.
    return run.server.seen().stream().anyMatch(s -> s.path().endsWith(path));
  }

  private static String text(Fragment f) {
    // All texts under the fragment's view, used both for contains checks and as the message of a
    // failed assert.
    return Screens.texts(f.requireView());
  }

  @Test
  public void hubRowsShowTheServersData() throws Exception {
    try (SignedInRun run = new SignedInRun(true).start(null)) {
      // A creation is saved through the API before the hub is opened, so the creations screen has
      // a named item to show.
      CreationsItem mug = new CreationsItem();
      mug.setCreationName("Asha's mug");
      mug.setSlug("whitemug");
      mug.setProductId(501);
      CreationRequest add = new CreationRequest();
      add.getProducts().add(mug);
      WebApiClient.Companion.webApi().addEditCreationAPI(add).blockingFirst();

      // Each row holds the hub view to tap, the fragment class expected on top, the screenshot
      // name, and a text the screen must contain, or null for no text check.
      Object[][] rows = {
          {ViewIds.tvEditProfile, EditProfileFragment.class, "J27-edit-profile", null},
          {ViewIds.tvCreationProfile, ProfileCreationsFragment.class, "J27-creations", "Asha's mug"},
          {ViewIds.tvConnectedApp, ConnectedAppFragment.class, "J27-connected-apps", null},
          {ViewIds.tvReferAFriend, ReferFriendsFragment.class, "J27-refer-friends", "FRIEND1"},
          {ViewIds.tvRewardHistory, RewardHistoryFragment.class, "J27-rewards", null},
          {ViewIds.tvBulkOrder, BulkOrderFragment.class, "J27-bulk-order", "Asha"},
          {ViewIds.tvSavedCoupon, SavedCouponFragment.class, "J27-saved-coupons", "WELCOME10"},
          {ViewIds.tvChangePassword, ChangePasswordFragment.class, "J27-change-password", null},
          {ViewIds.tvAddressBook, AddressBookFragment.class, "J27-address-book", null},
          {ViewIds.tvOrderHistory, NewOrderHistoryFragment.class, "J27-order-history", null},
      };
      for (Object[] row : rows) {
        // Rows are opened in table order, each from the run's profile hub.
        Fragment f = run.openRow((Integer) row[0]);
        assertTrue(String.valueOf(f), ((Class<?>) row[1]).isInstance(f));
        Screens.shot(run.activity, (String) row[2]);
        if (row[3] != null) assertTrue(text(f), text(f).contains((String) row[3]));
      }
      // Opened again after the loop, the edit-profile name field shows the account's first name as
      // the server holds it.
      EditText name = run.openRow(ViewIds.tvEditProfile).requireView().findViewById(ViewIds.etName);
      assertEquals("Asha", name.getText().toString());
    }
  }

  @Test
  public void editedProfileIsSavedOnTheServer() throws Exception {
    try (SignedInRun run = new SignedInRun(true).start(null)) {
      Fragment f = run.openRow(ViewIds.tvEditProfile);
      ((EditText) f.requireView().findViewById(ViewIds.etName)).setText("Asha Kumar");
      Screens.tap(f.requireView().findViewById(ViewIds.btnSave));
      // The save is given a fixed idle time, then the name is read back from the server's user
      // details.
      run.idle(1500);
      assertEquals("Asha Kumar", WebApiClient.Companion.webApi().userDetailsAPI().blockingFirst().body().getData().getName());
    }
  }

  @Test
  public void deletedAccountIsSignedOut() throws Exception {
    try (SignedInRun run = new SignedInRun(true).start(null)) {
      Fragment f = run.openRow(ViewIds.tvEditProfile);
      Screens.tap(f.requireView().findViewById(ViewIds.txtDeleteAccount));
      run.idle(300);
      Screens.dialogOk();
      // The local user row disappearing is the sign-out this test waits for.
      Screens.waitUntil(() -> com.dordetro.ZoomIn.appDB.userDao().getData() == null);
      run.idle(500);
      assertTrue(seen(run, "profile-delete"));
      assertFalse(String.valueOf(run.top()), run.top() instanceof EditProfileFragment);
      LRFRequest signIn = new LRFRequest();
      signIn.setEmailMobile("asha@example.org");
      signIn.setPassword("secret1");
      // A non-zero status means the old credentials no longer sign in; the change-password test
      // takes 0 as a successful sign-in.
      assertTrue(WebApiClient.Companion.webApi().signInAPI(signIn).blockingFirst().body().getStatus() != 0);
    }
  }

  @Test
  public void changedPasswordSignsInAndMismatchIsRefused() throws Exception {
    try (SignedInRun run = new SignedInRun(true).start(null)) {
      Fragment f = run.openRow(ViewIds.tvChangePassword);
      ((EditText) f.requireView().findViewById(ViewIds.etOldPassword)).setText("secret1");
      ((EditText) f.requireView().findViewById(ViewIds.etNewPassword)).setText("secret2");
      ((EditText) f.requireView().findViewById(ViewIds.etConfirmPassword)).setText("secret3");
      Screens.tap(f.requireView().findViewById(ViewIds.btnSubmit));
      run.idle(800);
      // With a confirmation that differs from the new password, no change-password request may
      // reach the server.
      assertFalse(seen(run, "change-password"));

      ((EditText) f.requireView().findViewById(ViewIds.etConfirmPassword)).setText("secret2");
      // With a matching confirmation, a sign-in with the new password must then return status 0.
      Screens.tap(f.requireView().findViewById(ViewIds.btnSubmit));
      run.idle(1500);
      LRFRequest signIn = new LRFRequest();
      signIn.setEmailMobile("asha@example.org");
      signIn.setPassword("secret2");
      assertEquals(0, WebApiClient.Companion.webApi().signInAPI(signIn).blockingFirst().body().getStatus());
    }
  }

  @Test
  public void wrongOldPasswordOffersTheResetLink() throws Exception {
    try (SignedInRun run = new SignedInRun(true).start(null)) {
      Fragment f = run.openRow(ViewIds.tvChangePassword);
      ((EditText) f.requireView().findViewById(ViewIds.etOldPassword)).setText("secret9");
      ((EditText) f.requireView().findViewById(ViewIds.etNewPassword)).setText("secret2");
      ((EditText) f.requireView().findViewById(ViewIds.etConfirmPassword)).setText("secret2");
      Screens.tap(f.requireView().findViewById(ViewIds.btnSubmit));
      // The refusal arrives as a dialog. The reset link is then visible, and tapping it opens the
      // forgot-password screen.
      Screens.waitUntil(() -> Screens.dialog().contains("The old password is wrong."));
      View reset = f.requireView().findViewById(ViewIds.tvResetPassword);
      assertEquals(View.VISIBLE, reset.getVisibility());
      Screens.tap(reset);
      run.idle(800);
      assertTrue(String.valueOf(run.top()), run.top() instanceof com.dordetro.lrf.ForgotPasswordFragment);
    }
  }

  private static long calls(SignedInRun run, String path) {
    // Counts the recorded requests whose path ends with the given one, for checks that need an
    // exact number.
    return run.server.seen().stream().filter(s -> s.path().endsWith(path)).count();
  }

  @Test
  public void signInKeepsNotificationSettingsOneToggleSavesOneAndInstagramIsDisconnected() throws Exception {
    // Building the run signs the account up. Deleting the local user rows then leaves the device
    // signed out while the account still exists on the server.
    SignedInRun signedUp = new SignedInRun(true);
    com.dordetro.ZoomIn.appDB.userDao().deleteAll(); // the account exists; this device is signed out
    try (SignedInRun run = signedUp.start(null)) {
      ProfileFragment profile = run.profileTab();
      Screens.tap(profile.requireView().findViewById(ViewIds.tvLogin));
      // The login tap starts LRFActivity for a result. The test builds it from that intent, signs
      // in, waits until it finishes, and hands its result code and intent back to MainActivity.
      ShadowActivity.IntentForResult login = shadowOf(run.activity).getNextStartedActivityForResult();
      LRFActivity lrf = Robolectric.buildActivity(LRFActivity.class, login.intent).setup().get();
      ((EditText) lrf.findViewById(ViewIds.etEmailOrMobile)).setText("asha@example.org");
      ((EditText) lrf.findViewById(ViewIds.etPassword)).setText("secret1");
      Screens.tap(lrf.findViewById(ViewIds.btnSignIn));
      Screens.waitUntil(lrf::isFinishing);
      shadowOf(run.activity).receiveResult(login.intent, shadowOf(lrf).getResultCode(), shadowOf(lrf).getResultIntent());
      Screens.waitUntil(() -> run.activity.getUser() != null
          && profile.requireView().findViewById(ViewIds.tvLogout).getVisibility() == View.VISIBLE);
      run.idle(1500);
      Screens.shot(run.activity, "J30-signed-in");
      // Signing in sends no notifications call, and both settings stay at 1 on the server.
      assertEquals(0, calls(run, "/notifications"));
      com.dordetro.database.User saved = WebApiClient.Companion.webApi().userDetailsAPI().blockingFirst().body().getData();
      assertEquals(1, saved.getNewsNotification());
      assertEquals(1, saved.getMobileAlertNotification());

      // One tap on the news switch sends exactly one call and turns only news off; mobile alerts
      // stay at 1.
      Screens.tap(profile.requireView().findViewById(ViewIds.scNewsInformation));
      run.idle(1500);
      assertEquals(1, calls(run, "/notifications"));
      saved = WebApiClient.Companion.webApi().userDetailsAPI().blockingFirst().body().getData();
      assertEquals(0, saved.getNewsNotification());
      assertEquals(1, saved.getMobileAlertNotification());

      // Instagram connected as its sign-in leaves it: a long-lived token that runs out in an hour
      Context context = RuntimeEnvironment.getApplication();
      Util.saveInsatLongAccessToken(context, "instagram-token");
      // The expiry is stored as a string of epoch milliseconds: now plus 3,600,000.
      Util.saveTokenExpiry(context, String.valueOf(System.currentTimeMillis() + 3_600_000));
      Fragment apps = run.openRow(ViewIds.tvConnectedApp);
      Screens.shot(run.activity, "J30-connected-apps");
      // The connected-apps screen shows Instagram's logout link and hides Facebook's.
      assertEquals(View.VISIBLE, apps.requireView().findViewById(ViewIds.tvInstagramLogout).getVisibility());
      assertEquals(View.GONE, apps.requireView().findViewById(ViewIds.tvFacebookLogout).getVisibility());
      Screens.tap(apps.requireView().findViewById(ViewIds.tvInstagramLogout));
      run.idle(800);
      // Confirming the disconnect in the latest dialog empties the stored token and hides the
      // link.
      Screens.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
      run.idle(800);
      assertEquals("", Util.getInstagramToken(context));
      assertEquals(View.GONE, apps.requireView().findViewById(ViewIds.tvInstagramLogout).getVisibility());
    }
  }

  @Test
  public void referralCodeIsUpdatedAndShared() throws Exception {
    try (SignedInRun run = new SignedInRun(true).start(null)) {
      Fragment f = run.openRow(ViewIds.tvReferAFriend);
      Screens.tap(f.requireView().findViewById(ViewIds.tvEditReferCode));
      run.idle(300);
      AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
      ((EditText) dialog.findViewById(ViewIds.etAddCaption)).setText("ASHA2026");
      // The new code typed into the dialog's caption field is sent on the positive button and read
      // back from the server.
      Screens.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
      Screens.waitUntil(() -> Screens.dialog().contains("Your referral code is updated."));
      assertEquals("ASHA2026", WebApiClient.Companion.webApi().userDetailsAPI().blockingFirst().body().getData().getReferCode());

      Screens.tap(f.requireView().findViewById(ViewIds.btnShare));
      Intent chooser = shadowOf(run.activity).getNextStartedActivity();
      // Share starts a chooser; the code travels in the text of the intent it wraps under
      // EXTRA_INTENT.
      String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
      assertTrue(shared, shared.contains("ASHA2026"));
    }
  }

  @Test
  public void aGuestOpensReferAFriendWithNoSessionMessage() throws Exception {
    // The run here has no signed-in user.
    try (SignedInRun run = new SignedInRun(false).start(null)) {
      Fragment f = run.openRow(ViewIds.tvReferAFriend);
      Screens.waitUntil(() -> seen(run, "referral-banner-list") && text(f).contains("Refer a friend"));
      run.idle(500);
      Screens.shot(run.activity, "J31-guest-refer-friends");
      // No dialog carries the session-expired text, and the screen stays on refer friends.
      assertFalse(Screens.dialog(), Screens.dialog().contains(run.activity.getString(R.string.session_expired)));
      assertTrue(String.valueOf(run.top()), run.top() instanceof ReferFriendsFragment);
    }
  }

  /** A mug ordered cash on delivery through the server's own calls, once the mobile number is verified. */
  private static void placeCodOrder(SignedInRun run) {
    LRFRequest mobile = new LRFRequest();
    mobile.setContactNumber("9000000001");
    // The mobile number is verified first: an OTP is requested, the last OTP the stub server
    // issued for that number is read, and it is verified.
    WebApiClient.Companion.webApi().resendOtpAPI(mobile).blockingFirst();
    mobile.setOtp(run.server.lastOtp("9000000001"));
    WebApiClient.Companion.webApi().otpVerificationAPI(mobile).blockingFirst();
    CartItem mug = new CartItem();
    mug.setProductId(501);
    mug.setQuantity(1);
    CartRequest cart = new CartRequest();
    cart.getProducts().add(mug);
    // One unit of product 501 goes into the cart, then an address is added, then a
    // cash-on-delivery order with standard shipping is placed; the asserted message is the
    // server's.
    WebApiClient.Companion.webApi().addEditCartAPI(cart).blockingFirst();
    Address address = new Address();
    address.setFirstName("Asha");
    address.setAddress1("12 Marine Drive");
    address.setPostalCode("400001");
    address.setContactNumber("9000000001");
    WebApiClient.Companion.webApi().addEditAddressAPI(address).blockingFirst();
    PlaceOrderRequest order = new PlaceOrderRequest();
    order.setPaymentMethodType("COD");
    order.setPaymentMethod("COD");
    order.setShippingType("standard");
    assertEquals("Your order is placed.", WebApiClient.Companion.webApi().placeOrderAPI(order).blockingFirst().body().getMessage());
  }

  @Test
  public void rewardsEarnedOnAnOrderAreListed() throws Exception {
    try (SignedInRun run = new SignedInRun(true).start(null)) {
      // The order is placed before the screen opens, so the rewards list has an earning to show.
      placeCodOrder(run);
      Fragment f = run.openRow(ViewIds.tvRewardHistory);
      RecyclerView list = f.requireView().findViewById(ViewIds.rvRewardHistory);
      Screens.waitUntil(() -> list.getAdapter().getItemCount() > 0);
      Screens.shot(run.activity, "J32-rewards");
      assertTrue(text(f), text(f).contains("Earned on order"));
    }
  }

  @Test
  public void bulkOrderWithAnEmptyNameIsRefusedAndAFullOneIsPlaced() throws Exception {
    try (SignedInRun run = new SignedInRun(true).start(null)) {
      Fragment f = run.openRow(ViewIds.tvBulkOrder);
      // Opening the bulk screen already requested its product list from the server.
      assertTrue(seen(run, "bulk-product-list"));
      ((EditText) f.requireView().findViewById(ViewIds.etName)).setText("");
      Screens.tap(f.requireView().findViewById(ViewIds.btnSubmit));
      run.idle(800);
      assertTrue(Screens.screen(run.activity).contains(run.activity.getString(R.string.name_req)));
      // With an empty name, the name-required message shows and no bulk order request is sent.
      assertFalse(seen(run, "bulk-place-order"));

      ((EditText) f.requireView().findViewById(ViewIds.etName)).setText("Asha");
      // Category, then product, then quantity, each given time to reach the app's listener before
      // the next is set.
      choose(run, f.requireView().findViewById(ViewIds.spCategory), 1);
      choose(run, f.requireView().findViewById(ViewIds.spProduct), 1);
      choose(run, f.requireView().findViewById(ViewIds.spQuantity), 0);
      Screens.tap(f.requireView().findViewById(ViewIds.btnSubmit));
      Screens.waitUntil(() -> Screens.dialog().contains("we will contact you about your bulk order"));
      Screens.shot(run.activity, "J33-bulk-order-placed");
    }
  }

  @Test
  public void staticPagesShow() throws Exception {
    try (SignedInRun run = new SignedInRun(true).start(null)) {
      String about = Screens.texts(run.openRow(ViewIds.tvAboutUs).requireView());
      Screens.shot(run.activity, "J34-about");
      assertTrue(about, about.contains(run.activity.getString(R.string.about_us)));
      assertTrue(about, about.contains(run.activity.getString(R.string.for_media_and_public_relations_queries_write_nto_pr_zoomin_com)));
      int[] rows = {ViewIds.tvHelp, ViewIds.tvTermsOfService, ViewIds.tvPrivacyPolicy};
      // rows and pages pair up by index: help, terms and privacy. Each opens a CMSFragment whose
      // WebView last loaded urlOf for that page's id.
      long[] pages = {CMSFragment.helpId, CMSFragment.termsId, CMSFragment.privacyId};
      for (int i = 0; i < rows.length; i++) {
        Fragment f = run.openRow(rows[i]);
        assertTrue(String.valueOf(f), f instanceof CMSFragment);
        assertEquals(CMSFragment.Companion.urlOf(pages[i], null),
            shadowOf((android.webkit.WebView) f.requireView().findViewById(R.id.wvCMS)).getLastLoadedUrl());
      }
      Screens.shot(run.activity, "J34-privacy");
    }
  }

  /** Picks an item of a spinner: its selection reaches the app's listener on the next layout. */
  private static void choose(SignedInRun run, Spinner spinner, int position) throws InterruptedException {
    // setSelection alone changes the choice; the wait lets the following layout deliver it.
    spinner.setSelection(position);
    run.idle(500);
  }

  /** Opens a rating dialog with its link (the profile's, the drawer's), taps the face for this many stars and submits. */
  private static void rate(SignedInRun run, View link, int stars) throws Exception {
    Screens.tap(link);
    run.idle(300);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    SmileRating faces = dialog.findViewById(ViewIds.ratingBar);
    // A dialog not yet laid out has a zero-width face bar. Laying it out at 1000x300 gives the
    // touch position a scale.
    if (faces.getWidth() == 0) faces.layout(0, 0, 1000, 300);
    // The bar is split into five equal slots, and x is the centre of the chosen one. For four
    // stars on a 1000-wide bar: 1000 / 5 × (4 - 0.5) = 700.
    float x = faces.getWidth() / 5f * (stars - 0.5f);
    long now = SystemClock.uptimeMillis();
    // An ACTION_UP alone, 10 pixels down, selects the face under x.
    faces.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    Screens.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    run.idle(1000);
  }

  @Test
  public void drawersRatingOfFourIsSentAndOpensTheStore() throws Exception {
    try (SignedInRun run = new SignedInRun(true).start(null)) {
      Screens.tap(run.activity.binding.appBarLayout.menuSelectIcon);
      run.idle(500);
      Screens.shot(run.activity, "J36-drawer"); // a drawn frame ends the drawer's slide, as the window's frames do
      Screens.tap(run.activity.binding.tvUsefulLink);
      run.idle(500);
      RecyclerView links = run.activity.findViewById(R.id.rvUsefulLinks);
      // The useful-links list is scrolled so that row 4 has a view holder to tap.
      links.scrollToPosition(4); // the list is scrolled to its last row
      Screens.shot(run.activity, "J36-useful-links");
      rate(run, links.findViewHolderForAdapterPosition(4).itemView, 4); // "Rate Now"
      // Four stars from the drawer send the rating and start the store page.
      assertTrue(seen(run, "app-rating"));
      assertTrue(shadowOf(run.activity).getNextStartedActivity().getDataString().contains("play.google.com"));
    }
  }

  @Test
  public void ratingOfFiveOpensTheStoreAndOfTwoTheHelpPage() throws Exception {
    try (SignedInRun run = new SignedInRun(true).start(null)) {
      ProfileFragment profile = run.profileTab();
      rate(run, profile.requireView().findViewById(ViewIds.tvRateNow), 5);
      assertTrue(seen(run, "app-rating"));
      // peek puts the started intent into the failure message, and get then takes it off the
      // queue.
      assertTrue(String.valueOf(shadowOf(run.activity).peekNextStartedActivity()),
          shadowOf(run.activity).getNextStartedActivity().getDataString().contains("play.google.com"));

      rate(run, profile.requireView().findViewById(ViewIds.tvRateNow), 2);
      // Two stars open the help page, a CMSFragment, and the app-rating count stays at one, so
      // this second rating sends no rating request.
      assertTrue(String.valueOf(run.top()), run.top() instanceof CMSFragment);
      assertEquals(1, run.server.seen().stream().filter(s -> s.path().endsWith("app-rating")).count());
    }
  }
}
