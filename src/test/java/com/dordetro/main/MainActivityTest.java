/*
 * Covers two jobs MainActivity does on its own: handling an e-mail verification link and filling
 * the navigation drawer. For the link, the test captures System.out during sign-up, because the
 * stub backend prints the verification token there. It then opens MainActivity with a link built
 * from that token, and again with a token that was never issued. For the drawer, the test waits
 * for the product sections and theme groups to arrive from the stub server, then taps down to a
 * ThemeFinderFragment. Each test gets its own stub server, and picture loading is prepared before
 * any activity is built.
 */
package com.dordetro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dordetro.lrf.Screens;
import com.dordetro.main.home.HomeFragmentTest;
import com.dordetro.main.home.ThemeFinderFragment;
import com.dordetro.webservices.WebApiClient;
import com.dordetro.webservices.request.LRFRequest;
import com.dordetro.zoominphotoprints.R;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** MainActivity's own jobs: the e-mail verification link and the navigation drawer. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

  @Before
  public void start() throws Exception {
    Screens.server();
    // Prepared before any activity exists, so the home screen built by both tests loads its
    // pictures as HomeFragmentTest sets them up.
    HomeFragmentTest.picturesOnTheJvm();
  }

  @After
  public void stop() {
    Screens.stopServer();
  }

  @Test
  public void theVerificationLinkVerifiesTheEmailAndHomeOpens() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream mail = new ByteArrayOutputStream();
    System.setOut(new PrintStream(mail, true)); // the stub backend "mails" the link's token to its output
    try {
      LRFRequest account = new LRFRequest();
      account.setName("Nia");
      account.setEmail("nia@example.org");
      account.setPassword("secret5");
      WebApiClient.Companion.webApi().signUpAPI(account).blockingFirst();
    } finally {
      // Restored in finally, so a failing sign-up cannot leave later output captured.
      System.setOut(out);
    }
    // \S+ takes the token up to the first whitespace, and find fails the test if no token was
    // printed for this address.
    Matcher token = Pattern.compile("verification token for nia@example.org: (\\S+)").matcher(mail.toString());
    assertTrue(token.find());

    // The token becomes the last path segment of the link that MainActivity opens with.
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("photoprints://open/verify_email/" + token.group(1)));
    MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
    Screens.waitUntil(() -> Screens.dialog().contains("Your e-mail address is verified."));
    // Home stays the current screen underneath the result dialog.
    assertTrue(Screens.current(main) instanceof MainFragment);

    // A token that was never issued must produce the invalid-or-expired message, not a
    // verification.
    Intent stale = new Intent(Intent.ACTION_VIEW, Uri.parse("photoprints://open/verify_email/expired"));
    Robolectric.buildActivity(MainActivity.class, stale).setup();
    Screens.waitUntil(() -> Screens.dialog().contains("This verification link is invalid or has expired."));
  }

  /** Taps the row at position as the list shows it (after the window's next frames lay it out). */
  static void tapRow(RecyclerView list, int position) {
    // Scrolling only posts the layout work, so 100 ms of looper time runs those frames first.
    // Until then findViewHolderForAdapterPosition returns null and the tap would throw.
    list.scrollToPosition(position);
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    Screens.tap(list.findViewHolderForAdapterPosition(position).itemView);
  }

  @Test
  public void theDrawerListsProductSectionsAndThemeGroups() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    LinearLayout sections = main.findViewById(R.id.llProductsHome);
    RecyclerView groups = main.findViewById(R.id.rvShopByThemeCategory);
    HomeFragmentTest.closeLaunchOffer(main);
    Screens.tap(main.binding.appBarLayout.menuSelectIcon); // the drawer opens with its button
    // Eight section children and a set adapter mean that both the products and the theme groups
    // have arrived from the server.
    Screens.waitUntil(() -> sections.getChildCount() == 8 && groups.getAdapter() != null);
    HomeFragmentTest.shot(main, "J8-drawer"); // drawn frames end the drawer's slide, as the window's frames do
    assertTrue(Screens.texts(sections.getChildAt(0)).contains("Prints"));
    assertEquals(2, groups.getAdapter().getItemCount()); // occasion, recipient

    // Row 0 is the occasion group, and tapping it fills and shows rvThemeDetailLayout with its
    // values.
    tapRow(groups, 0);
    RecyclerView values = main.findViewById(R.id.rvThemeDetailLayout);
    assertEquals(View.VISIBLE, values.getVisibility());
    assertEquals(3, values.getAdapter().getItemCount()); // Birthday, Anniversary, Travel
    tapRow(values, 0);
    Screens.waitUntil(() -> Screens.current(main) instanceof ThemeFinderFragment);
  }
}
