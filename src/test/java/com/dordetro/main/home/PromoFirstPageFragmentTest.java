package com.dordetro.main.home;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.dordetro.lrf.Screens;
import com.dordetro.main.MainActivity;
import com.dordetro.main.MainFragment;
import com.dordetro.main.profile.ProfileFragment;
import com.dordetro.zoominphotoprints.R;
import com.google.android.material.tabs.TabLayout;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** J11: the profile's Promo opens the server's landing page with its title, intro and product blocks. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PromoFirstPageFragmentTest {

  @Before
  public void start() throws Exception {
    Screens.server();
  }

  @After
  public void stop() {
    Screens.stopServer();
  }

  @Test
  public void promoShowsTheLandingPage() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    Screens.waitUntil(() -> Screens.current(main) instanceof MainFragment && Screens.current(main).getView() != null);
    MainFragment tabs = (MainFragment) Screens.current(main);
    ((TabLayout) tabs.requireView().findViewById(R.id.tabLayout)).getTabAt(3).view.performClick();
    ProfileFragment profile = (ProfileFragment) tabs.getViewPagerAdapter().getFragmentAt(3);
    Screens.waitUntil(() -> profile.getView() != null);
    profile.requireView().findViewById(R.id.tvPromo).performClick();
    Screens.waitUntil(() -> Screens.current(main) instanceof PromoFirstPageFragment && Screens.current(main).getView() != null
        && Screens.texts(Screens.current(main).requireView()).contains("Free shipping"));
    String page = Screens.texts(Screens.current(main).requireView());
    assertTrue(page, page.contains("Orders above 499 ship free."));
  }
}
