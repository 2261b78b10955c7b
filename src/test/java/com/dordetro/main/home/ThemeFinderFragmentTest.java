package com.dordetro.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dordetro.lrf.Screens;
import com.dordetro.main.MainActivity;
import com.dordetro.utils.ProgressDialogManager;
import com.dordetro.zoominphotoprints.R;
import com.facebook.drawee.view.SimpleDraweeView;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The theme finder from the drawer, a theme's details; a filter that matches nothing empties the grid; a product's themes. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeFinderFragmentTest {

  @Before
  public void start() throws Exception {
    Screens.server();
    HomeFragmentTest.picturesOnTheJvm();
  }

  /** The test's activity, ended after it so that the screens it opened stop listening for downloads. */
  private ActivityController<MainActivity> started;

  @After
  public void stop() {
    RxJavaPlugins.reset();
    if (started != null) started.pause().stop().destroy();
    Screens.stopServer();
  }

  /** The row at position as the list lays it out on the screen. */
  static View row(RecyclerView list, int position) {
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    list.scrollToPosition(position);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 1080, list.getMeasuredHeight());
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** The app started and its drawer's Shop by occasion opened. */
  private MainActivity shopByOccasion() throws Exception {
    started = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
    MainActivity main = started.get();
    main.binding.drawerLayout.openDrawer(Gravity.LEFT);
    RecyclerView groups = main.findViewById(R.id.rvShopByThemeCategory);
    Screens.waitUntil(() -> groups.getAdapter() != null);
    Screens.shot(main, "tmp"); // the drawer laid out as it draws
    Screens.tap(row(groups, 0)); // Shop by occasion
    return main;
  }

  @Test
  public void birthdayThemesLeadToThemeDetailsAndAnEmptyFilterShowsNoThemes() throws Exception {
    MainActivity main = shopByOccasion();
    Screens.tap(row(main.findViewById(R.id.rvThemeDetailLayout), 0)); // Birthday
    Screens.waitUntil(() -> Screens.current(main) instanceof ThemeFinderFragment && Screens.current(main).getView() != null);
    RecyclerView grid = Screens.view(main, R.id.rvThemeFinderList);
    ThemeFinderFragment finder = (ThemeFinderFragment) Screens.current(main);
    Screens.waitUntil(() -> grid.getAdapter().getItemCount() == 6 // the catalogue's birthday themes
        && finder.getFilterCategoryData().size() == 2); // the filter dialog needs the filters
    assertTrue(Screens.texts(row(grid, 0)).contains("Happy Birthday"));
    HomeFragmentTest.shot(main, "J10-theme-finder-birthday");

    Screens.tap(Screens.view(main, R.id.txtThemeFinderFilter));
    Dialog filter = ShadowDialog.getLatestDialog();
    RecyclerView values = filter.findViewById(R.id.rvFilterSubCategory);
    CheckBox birthday = row(values, 0).findViewById(R.id.cbFilterSubCategoryTitle);
    if (birthday.isChecked()) Screens.tap(birthday); // occasion: not Birthday (checked when the filters came before the themes)
    Screens.tap(row(values, 2).findViewById(R.id.cbFilterSubCategoryTitle)); // but Travel
    Screens.tap(row(filter.findViewById(R.id.rvFilterCategory), 1)); // recipient
    Screens.tap(row(values, 2).findViewById(R.id.cbFilterSubCategoryTitle)); // recipient: Kids
    Screens.tap(filter.findViewById(R.id.btnApplyFilter));
    Screens.waitUntil(() -> grid.getAdapter().getItemCount() == 0);
    assertEquals(View.VISIBLE, Screens.view(main, R.id.tvThemeFinderList).getVisibility());

    Screens.tap(Screens.view(main, R.id.txtThemeFinderFilter));
    Screens.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnClearFilter).isAttachedToWindow());
    Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnClearFilter));
    Screens.waitUntil(() -> grid.getAdapter().getItemCount() == 10); // every theme's first page
    Screens.tap(row(grid, 0));
    Screens.waitUntil(() -> Screens.current(main) instanceof ThemeDetailsFragment && Screens.current(main).getView() != null
        && Screens.texts(Screens.current(main).requireView()).contains("Happy Birthday"));
    HomeFragmentTest.shot(main, "J10-theme-details");
  }

  /** With the connection lost, the finder loads nothing and its filter still opens (empty). */
  @Test
  public void theFilterOpensWithNoConnection() throws Exception {
    MainActivity main = shopByOccasion();
    ConnectivityManager network = (ConnectivityManager) main.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(null);
    Screens.tap(row(main.findViewById(R.id.rvThemeDetailLayout), 0)); // Birthday
    Screens.waitUntil(() -> Screens.current(main) instanceof ThemeFinderFragment && Screens.current(main).getView() != null);
    Screens.tap(Screens.view(main, R.id.txtThemeFinderFilter));
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnApplyFilter).isShown());
  }

  @Test
  public void aBestSellerWithThemesOpensTheProductsThemes() throws Exception {
    started = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
    MainActivity main = started.get();
    HomeFragment home = HomeFragmentTest.home(main);
    Screens.waitUntil(() -> home.getBestSellersAdapter() != null);
    Screens.tap(row(home.requireView().findViewById(R.id.llBestSellers).findViewById(R.id.rvItems), 2)); // the softcover book
    Screens.waitUntil(() -> Screens.current(main) instanceof ProductThemeBasedDetailFragment && Screens.current(main).getView() != null
        && ((RecyclerView) Screens.view(main, R.id.rvThemeFinderList)).getAdapter().getItemCount() == 2); // the book's themes
    String themes = Screens.texts(row(Screens.view(main, R.id.rvThemeFinderList), 0)) + Screens.texts(row(Screens.view(main, R.id.rvThemeFinderList), 1));
    assertTrue(themes, themes.contains("Happy Birthday") && themes.contains("On the Road"));
    // Once its details have come, its first picture (640x480) keeps its landscape shape, and the filter still opens.
    ViewPager pictures = Screens.view(main, R.id.vpBanners);
    Screens.waitUntil(() -> pictures.getAdapter() != null);
    HomeFragmentTest.shot(main, "J10-product-themes");
    SimpleDraweeView picture = pictures.getChildAt(0).findViewById(R.id.sdvBanner);
    Screens.waitUntil(() -> picture.getAspectRatio() > 0);
    assertEquals(640f / 480f, picture.getAspectRatio(), 0.01f);
    Screens.tap(Screens.view(main, R.id.txtThemeFinderFilter));
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    View apply = ShadowDialog.getLatestDialog().findViewById(R.id.btnApplyFilter);
    assertTrue("no filter dialog", apply != null && apply.isShown());
  }

  /** A product's themes left for the creations before its details and themes come: its progress dialog goes with it. */
  @Test
  public void theProductsThemesLeftWhileLoadingTakeTheirProgressDialog() throws Exception {
    started = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
    MainActivity main = started.get();
    HomeFragment home = HomeFragmentTest.home(main);
    Screens.waitUntil(() -> home.getBestSellersAdapter() != null);
    TestScheduler network = new TestScheduler(); // the network, held until released
    RxJavaPlugins.setIoSchedulerHandler(io -> network);
    Screens.tap(row(home.requireView().findViewById(R.id.llBestSellers).findViewById(R.id.rvItems), 2)); // the softcover book
    network.triggerActions(); // its product comes; its themes screen opens and asks for its details and themes
    Screens.waitUntil(() -> Screens.current(main) instanceof ProductThemeBasedDetailFragment && ProgressDialogManager.INSTANCE.isShowing());
    HomeFragmentTest.leaveWhileLoading(main, Screens.current(main), network);
  }

  /** The Magic Mug's link opens its themes: the theme its template names. */
  @Test
  public void theMagicMugListsItsTheme() throws Exception {
    started = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("photoprints://open/theme/magic_mug"))).setup();
    MainActivity main = started.get();
    Screens.waitUntil(() -> Screens.current(main) instanceof ProductThemeBasedDetailFragment && Screens.current(main).getView() != null
        && ((RecyclerView) Screens.view(main, R.id.rvThemeFinderList)).getAdapter().getItemCount() == 1);
    assertTrue(Screens.texts(row(Screens.view(main, R.id.rvThemeFinderList), 0)).contains("Morning Smiles"));
    HomeFragmentTest.shot(main, "J10-magic-mug-themes");
  }
}
