package com.dordetro.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.dordetro.webservices.WebApiClient;
import com.dordetro.webservices.request.LRFRequest;
import com.dordetro.zoominphotoprints.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Profile jobs J27–J35, each from MainActivity's profile screen against the stub server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfileJobsTest {

  @Test
  public void hubRowsOpenTheirScreens() throws Exception {
    try (SignedInRun run = new SignedInRun(true).start(null)) {
      int[] rows = {ViewIds.tvConnectedApp, ViewIds.tvReferAFriend, ViewIds.tvRewardHistory, ViewIds.tvBulkOrder,
          ViewIds.tvAboutUs, ViewIds.tvSavedCoupon};
      Class<?>[] screens = {ConnectedAppFragment.class, ReferFriendsFragment.class, RewardHistoryFragment.class,
          BulkOrderFragment.class, AboutUsFragment.class, SavedCouponFragment.class};
      for (int i = 0; i < rows.length; i++) {
        Fragment f = run.openRow(rows[i]);
        assertTrue(String.valueOf(f), screens[i].isInstance(f));
      }
    }
  }

  @Test
  public void editedProfileIsSavedOnTheServer() throws Exception {
    try (SignedInRun run = new SignedInRun(true).start(null)) {
      Fragment f = run.openRow(ViewIds.tvEditProfile);
      ((EditText) f.requireView().findViewById(ViewIds.etName)).setText("Asha Kumar");
      f.requireView().findViewById(ViewIds.btnSave).performClick();
      run.idle(1500);
      assertEquals("Asha Kumar", WebApiClient.Companion.webApi().userDetailsAPI().blockingFirst().body().getData().getName());
    }
  }

  @Test
  public void changedPasswordSignsInAndMismatchIsRefused() throws Exception {
    try (SignedInRun run = new SignedInRun(true).start(null)) {
      Fragment f = run.openRow(ViewIds.tvChangePassword);
      ((EditText) f.requireView().findViewById(ViewIds.etOldPassword)).setText("secret1");
      ((EditText) f.requireView().findViewById(ViewIds.etNewPassword)).setText("secret2");
      ((EditText) f.requireView().findViewById(ViewIds.etConfirmPassword)).setText("secret3");
      f.requireView().findViewById(ViewIds.btnSubmit).performClick();
      run.idle(800);
      assertFalse(run.server.seen().stream().anyMatch(s -> s.path().endsWith("change-password")));

      ((EditText) f.requireView().findViewById(ViewIds.etConfirmPassword)).setText("secret2");
      f.requireView().findViewById(ViewIds.btnSubmit).performClick();
      run.idle(1500);
      LRFRequest signIn = new LRFRequest();
      signIn.setEmailMobile("asha@example.org");
      signIn.setPassword("secret2");
      assertEquals(0, WebApiClient.Companion.webApi().signInAPI(signIn).blockingFirst().body().getStatus());
    }
  }

  @Test
  public void bulkOrderWithAnEmptyNameIsNotPlaced() throws Exception {
    try (SignedInRun run = new SignedInRun(true).start(null)) {
      Fragment f = run.openRow(ViewIds.tvBulkOrder);
      assertTrue(run.server.seen().stream().anyMatch(s -> s.path().endsWith("bulk-product-list")));
      ((EditText) f.requireView().findViewById(ViewIds.etName)).setText("");
      f.requireView().findViewById(ViewIds.btnSubmit).performClick();
      run.idle(800);
      assertFalse(run.server.seen().stream().anyMatch(s -> s.path().endsWith("bulk-place-order")));
    }
  }
}
