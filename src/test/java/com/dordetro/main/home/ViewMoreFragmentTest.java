/*
 * Runs MainActivity under Robolectric against a stub server that is started before each test and
 * stopped after it. One test opens tab 1 of the main screen's pager and checks its category and
 * product lists, then opens the drawer's first "View more" to a category page. It then opens that
 * page again while the IO scheduler is held, so the load is still pending, and hands the screen to
 * HomeFragmentTest.leaveWhileLoading. The other test opens a link to an unknown category and
 * checks that the empty state shows.
 */
package com.dordetro.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dordetro.lrf.Screens;
import com.dordetro.main.MainActivity;
import com.dordetro.main.MainFragment;
import com.dordetro.utils.ProgressDialogManager;
import com.google.android.material.tabs.TabLayout;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import com.dordetro.zoominphotoprints.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** All products (tab 1), a category page from the drawer, and a category with no products. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewMoreFragmentTest {

  @Before
  public void start() throws Exception {
    Screens.server();
    HomeFragmentTest.picturesOnTheJvm();
  }

  @After
  public void stop() {
    // Drops the IO scheduler handler set in the first test, so that later tests' requests are not
    // held on its TestScheduler.
    RxJavaPlugins.reset();
    Screens.stopServer();
  }

  @Test
  public void allProductsAndACategoryPageShowTheServersProducts() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    Screens.waitUntil(() -> Screens.current(main) instanceof MainFragment && Screens.current(main).getView() != null);
    MainFragment tabs = (MainFragment) Screens.current(main);
    // Taps the tab's own view so the selection goes through the same listener a user's tap would.
    Screens.tap(((TabLayout) tabs.requireView().findViewById(R.id.tabLayout)).getTabAt(1).view);
    // Pager position 1 must hold a NewProductListFragment, or this cast fails.
    NewProductListFragment all = (NewProductListFragment) tabs.getViewPagerAdapter().getFragmentAt(1);
    RecyclerView titles = all.requireView().findViewById(R.id.recyclerTitle);
    RecyclerView list = all.requireView().findViewById(R.id.recycler_vertical);
    Screens.waitUntil(() -> titles.getAdapter() != null && list.getAdapter() != null);
    // Eight is the stub server's category count, and the vertical list shows one row per category.
    assertEquals(8, titles.getAdapter().getItemCount()); // the catalogue's categories
    assertEquals(8, list.getAdapter().getItemCount());
    HomeFragmentTest.shot(main, "J9-all-products");

    LinearLayout sections = main.findViewById(R.id.llProductsHome); // the drawer's first section: "View more"
    Screens.tap(main.binding.appBarLayout.menuSelectIcon); // the drawer opens with its button
    // The drawer's sections fill in after its data arrives, so child 0 can only be tapped once one
    // exists.
    Screens.waitUntil(() -> sections.getChildCount() > 0);
    HomeFragmentTest.shot(main, "J9-drawer"); // drawn frames end the drawer's slide, as the window's frames do
    Screens.tap(sections.getChildAt(0).findViewById(R.id.tvViewMore));
    Screens.waitUntil(() -> Screens.current(main) instanceof ViewMoreFragment);
    RecyclerView grid = Screens.view(main, R.id.rvItems);
    Screens.waitUntil(() -> grid.getAdapter().getItemCount() > 0);
    assertEquals(View.GONE, Screens.view(main, R.id.tvNoDataFound).getVisibility());
    assertTrue(Screens.texts(Screens.current(main).requireView()).contains("Prints"));
    HomeFragmentTest.shot(main, "J9-category");

    // Opened again and left for the creations before its products come (the network held until then): its progress
    // dialog goes with it.
    TestScheduler network = new TestScheduler();
    // From here on, every IO-scheduled request queues on this TestScheduler and runs only when the
    // scheduler is triggered, so the page stays loading.
    RxJavaPlugins.setIoSchedulerHandler(io -> network);
    Screens.tap(main.binding.appBarLayout.menuSelectIcon);
    HomeFragmentTest.shot(main, "J9-drawer-again"); // its drawn frames end the slide, as above
    Screens.tap(sections.getChildAt(0).findViewById(R.id.tvViewMore));
    // Waits for both the page and its progress dialog, because leaving before the dialog shows
    // would not exercise its removal.
    Screens.waitUntil(() -> Screens.current(main) instanceof ViewMoreFragment && ProgressDialogManager.INSTANCE.isShowing());
    HomeFragmentTest.leaveWhileLoading(main, Screens.current(main), network);
  }

  @Test
  public void aCategoryWithNoProductsShowsTheEmptyState() throws Exception {
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("photoprints://open/category/no-such-category"));
    MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
    Screens.waitUntil(() -> Screens.current(main) instanceof ViewMoreFragment && Screens.current(main).getView() != null
        && Screens.view(main, R.id.tvNoDataFound).getVisibility() == View.VISIBLE);
    // The adapter is still set, but it holds zero rows.
    assertEquals(0, ((RecyclerView) Screens.view(main, R.id.rvItems)).getAdapter().getItemCount());
    Screens.shot(main, "J9-empty-category");
  }
}
