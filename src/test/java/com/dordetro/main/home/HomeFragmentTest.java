package com.dordetro.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.viewpager2.widget.ViewPager2;
import com.dordetro.lrf.Screens;
import com.dordetro.main.MainActivity;
import com.dordetro.main.MainFragment;
import com.dordetro.zoominphotoprints.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** J7: home fills its banners, best sellers and products from the server and offers the launch coupon. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeFragmentTest {

  @Before
  public void start() throws Exception {
    Screens.server();
  }

  @After
  public void stop() {
    Screens.stopServer();
  }

  @Test
  public void homeShowsTheServersSectionsAndTheLaunchOffer() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    Screens.waitUntil(() -> Screens.current(main) instanceof MainFragment
        && ((MainFragment) Screens.current(main)).getViewPagerAdapter() != null);
    HomeFragment home = (HomeFragment) ((MainFragment) Screens.current(main)).getViewPagerAdapter().getFragmentAt(0);
    ViewPager2 banners = home.requireView().findViewById(R.id.vpBanners);
    Screens.waitUntil(() -> banners.getAdapter().getItemCount() == 3 && home.getBestSellersAdapter() != null
        && main.getSupportFragmentManager().findFragmentByTag("LaunchOfferPopUpDialog") != null);
    String screen = Screens.screen(main);
    assertTrue(screen.contains("Square Prints 4x4"));
    assertTrue(screen.contains("₹12"));
    assertEquals(5, home.getBestSellersAdapter().getItemCount()); // the catalogue's best sellers

    home.requireView().findViewById(R.id.btnJoinNowLoveSection).performClick();
    Screens.waitUntil(() -> Screens.current(main) instanceof NewProductListFragment);
  }
}
