package com.dordetro.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.dordetro.lrf.Screens;
import com.dordetro.main.MainActivity;
import com.dordetro.main.MainFragment;
import com.dordetro.utils.ProgressDialogManager;
import com.dordetro.webservices.OkHttpNetworkFetcher;
import com.dordetro.webservices.WebApiClient;
import com.dordetro.zoominphotoprints.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** Home fills its banners, best sellers and products from the server and offers the launch coupon; a banner opens its link in the app. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragmentTest {

  /**
   * Fresco keeps fetched bytes in memory chunks of an Android native library that the JVM can't load (its fetches then
   * end silently, every picture stays blank): here they go in Java buffers. Call after the Application has started.
   */
  public static void picturesOnTheJvm() {
    Context app = RuntimeEnvironment.getApplication();
    Fresco.shutDown();
    Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setDownsampleEnabled(true)
        .setNetworkFetcher(new OkHttpNetworkFetcher(WebApiClient.Companion.getImageClient()))
        .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
  }

  /** Screens.shot once the pictures that the shot's own layout asks for have come (fetched and decoded off the main thread). */
  public static void shot(Activity activity, String name) throws Exception {
    Screens.shot(activity, name);
    for (int i = 0; i < 60; i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
    }
    Screens.shot(activity, name);
  }

  /** Closes the launch offer (home shows it two seconds after the banners come) with its own button. */
  public static void closeLaunchOffer(MainActivity main) throws Exception {
    Screens.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("LaunchOfferPopUpDialog") != null);
    Screens.tap(main.getSupportFragmentManager().findFragmentByTag("LaunchOfferPopUpDialog").requireView().findViewById(R.id.close));
    Screens.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("LaunchOfferPopUpDialog") == null);
  }

  /**
   * Leaves a screen still loading behind the held network for the creations (which show no progress dialog of their
   * own), then lets the network answer: the left screen's progress dialog goes with it.
   */
  static void leaveWhileLoading(MainActivity main, Fragment loading, TestScheduler network) throws Exception {
    Screens.tap(main.binding.appBarLayout.creationIcon);
    Screens.waitUntil(() -> loading.getView() == null);
    RxJavaPlugins.reset();
    network.triggerActions();
    Screens.waitUntil(() -> !ProgressDialogManager.INSTANCE.isShowing());
  }

  static HomeFragment home(MainActivity main) throws Exception {
    Screens.waitUntil(() -> Screens.current(main) instanceof MainFragment
        && ((MainFragment) Screens.current(main)).getViewPagerAdapter() != null);
    return (HomeFragment) ((MainFragment) Screens.current(main)).getViewPagerAdapter().getFragmentAt(0);
  }

  @Before
  public void start() throws Exception {
    Screens.server();
    picturesOnTheJvm();
  }

  @After
  public void stop() {
    Screens.stopServer();
  }

  @Test
  public void homeShowsTheServersSectionsAndTheLaunchOffer() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    HomeFragment home = home(main);
    ViewPager2 banners = home.requireView().findViewById(R.id.vpBanners);
    Screens.waitUntil(() -> banners.getAdapter().getItemCount() == 3 && home.getBestSellersAdapter() != null
        && main.getSupportFragmentManager().findFragmentByTag("LaunchOfferPopUpDialog") != null);
    String screen = Screens.screen(main);
    assertTrue(screen.contains("Square Prints 4x4"));
    assertTrue(screen.contains("₹12"));
    assertEquals(5, home.getBestSellersAdapter().getItemCount()); // the catalogue's best sellers
    closeLaunchOffer(main);
    shot(main, "J7-home");

    Screens.tap(home.requireView().findViewById(R.id.btnJoinNowLoveSection));
    Screens.waitUntil(() -> Screens.current(main) instanceof NewProductListFragment);
  }

  /** The screen turned while the launch offer shows: the activity is made again and the offer still opens its link. */
  @Test
  public void theLaunchOfferOutlivesATurn() throws Exception {
    ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
    Screens.waitUntil(() -> started.get().getSupportFragmentManager().findFragmentByTag("LaunchOfferPopUpDialog") != null);
    MainActivity turned = started.recreate().get();
    Screens.waitUntil(() -> turned.getSupportFragmentManager().findFragmentByTag("LaunchOfferPopUpDialog") != null
        && turned.getSupportFragmentManager().findFragmentByTag("LaunchOfferPopUpDialog").getView() != null);
    Screens.tap(turned.getSupportFragmentManager().findFragmentByTag("LaunchOfferPopUpDialog").requireView().findViewById(R.id.sdvCouponImage));
    Screens.waitUntil(() -> Screens.current(turned) instanceof OccasionsAppPageFragment);
  }

  @Test
  public void aBannerOpensItsLinkInTheApp() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    HomeFragment home = home(main);
    ViewPager2 banners = home.requireView().findViewById(R.id.vpBanners);
    Screens.waitUntil(() -> banners.getAdapter().getItemCount() == 3);
    // the first banner's link: {server}/deeplink.php?type=category&category=prints
    Screens.tap(ThemeFinderFragmentTest.row((RecyclerView) banners.getChildAt(0), 0).findViewById(R.id.sdvBanner));
    Screens.waitUntil(() -> Screens.current(main) instanceof ViewMoreFragment && Screens.current(main).getView() != null
        && ((RecyclerView) Screens.view(main, R.id.rvItems)).getAdapter().getItemCount() > 0);
    View category = Screens.current(main).requireView();
    Screens.shot(main, "J8-banner-category"); // drawn once, so its list lays out its rows
    String shown = Screens.texts(category); // the prints category's products, no other category's
    assertTrue(shown, shown.contains("Square Prints 4x4") && shown.contains("Classic Prints 4x6") && !shown.contains("Framed Print 6x4"));
    TextView name = category.findViewById(R.id.tvProductName); // the category's name, heading and starting price as words
    assertTrue(name.isShown() && name.getText().toString().equals("Prints") && shown.contains("About photo prints") && shown.contains("Starting at ₹9"));
  }
}
