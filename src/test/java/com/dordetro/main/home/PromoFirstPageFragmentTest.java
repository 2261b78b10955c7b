/*
 * Two Robolectric tests drive MainActivity against the stub server, which each test starts in its
 * @Before and stops in its @After and later reaches through StubServer.get(). The first follows
 * the launch offer's coupon image to its occasions page, then the profile tab's Promo to a landing
 * page filled from the server, then shows two promo pages built one after the other. The second
 * takes the server down before Promo is tapped and checks the failure toast and the spinner.
 */
package com.dordetro.main.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.dordetro.lrf.Screens;
import com.dordetro.main.MainActivity;
import com.dordetro.main.MainFragment;
import com.dordetro.main.profile.ProfileFragment;
import com.dordetro.zoominphotoprints.R;
import com.google.android.material.tabs.TabLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import org.robolectric.shadows.ShadowToast;
import org.junit.After;
import stubserver.StubServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** The launch offer's landing page link opens its occasions page; the profile's Promo opens the server's landing page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromoFirstPageFragmentTest {

  @Before
  public void start() throws Exception {
    Screens.server();
    // The image pipeline is rebuilt on Java buffers so that pictures load on the JVM; it needs the
    // Application, which Robolectric has created by now.
    HomeFragmentTest.picturesOnTheJvm();
  }

  @After
  public void stop() {
    Screens.stopServer();
  }

  @Test
  public void promoShowsTheLandingPage() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    // The offer dialog is added some time after setup, so the tap must wait until the tagged
    // fragment exists.
    Screens.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("LaunchOfferPopUpDialog") != null);
    // its link: {server}/deeplink.php?type=pages&page=welcome, the landing_url of the page whose occasions_app_url opens
    Screens.tap(main.getSupportFragmentManager().findFragmentByTag("LaunchOfferPopUpDialog").requireView().findViewById(R.id.sdvCouponImage));
    Screens.waitUntil(() -> Screens.current(main) instanceof OccasionsAppPageFragment);
    assertTrue(((OccasionsAppPageFragment) Screens.current(main)).getUrl().endsWith("/pages/welcome"));
    Screens.shot(main, "J11-occasions-page");
    // Pops back to the tabs at once, so the next wait only has to see MainFragment's view.
    main.getSupportFragmentManager().popBackStackImmediate();

    Screens.waitUntil(() -> Screens.current(main) instanceof MainFragment && Screens.current(main).getView() != null);
    MainFragment tabs = (MainFragment) Screens.current(main);
    // Tab 3 and pager position 3 are both taken to be the profile, so the cast below holds.
    Screens.tap(((TabLayout) tabs.requireView().findViewById(R.id.tabLayout)).getTabAt(3).view);
    ProfileFragment profile = (ProfileFragment) tabs.getViewPagerAdapter().getFragmentAt(3);
    Screens.waitUntil(() -> profile.getView() != null);
    Screens.tap(profile.requireView().findViewById(R.id.tvPromo));
    // The view appears before the server's reply, so the wait also needs the page text.
    Screens.waitUntil(() -> Screens.current(main) instanceof PromoFirstPageFragment && Screens.current(main).getView() != null
        && Screens.texts(Screens.current(main).requireView()).contains("Free shipping"));
    String page = Screens.texts(Screens.current(main).requireView());
    assertTrue(page, page.contains("Orders above 499 ship free."));
    HomeFragmentTest.shot(main, "J11-promo");

    // Two promo pages made one after the other, as a pager makes its pages: each shows its own landing page.
    PromoFirstPageFragment welcome = PromoFirstPageFragment.Companion.newInstance(
        StubServer.get().url() + "deeplink.php?type=pages&page=welcome", false);
    // This second page is built but never shown; the welcome page must still show its own content
    // after it is built.
    PromoFirstPageFragment.Companion.newInstance("Profile", true);
    main.getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, welcome).addToBackStack(null).commit();
    Screens.waitUntil(() -> welcome.getView() != null && Screens.texts(welcome.requireView()).contains("Welcome offer"));
  }

  /** Promo opened while the server is down: its failure shows and the page's spinner stops. */
  @Test
  public void aFailedPromoStopsItsSpinner() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    // The offer is closed first, so that the current screen is MainFragment when it is cast.
    HomeFragmentTest.closeLaunchOffer(main);
    MainFragment tabs = (MainFragment) Screens.current(main);
    Screens.tap(((TabLayout) tabs.requireView().findViewById(R.id.tabLayout)).getTabAt(3).view);
    ProfileFragment profile = (ProfileFragment) tabs.getViewPagerAdapter().getFragmentAt(3);
    Screens.waitUntil(() -> profile.getView() != null);
    // Maintenance starts only after the profile has loaded, so only the promo request fails.
    StubServer.get().setUnderMaintenance(true);
    Screens.tap(profile.requireView().findViewById(R.id.tvPromo));
    // The toast text is compared exactly, leading space included.
    Screens.waitUntil(() -> " bannersAPIFailure2".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(((SwipeRefreshLayout) Screens.current(main).requireView().findViewById(R.id.swipeRefresh)).isRefreshing());
  }
}
