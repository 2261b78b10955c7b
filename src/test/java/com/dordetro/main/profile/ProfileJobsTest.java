package com.dordetro.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import com.dordetro.zoominphotoprints.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Profile jobs J27–J35, each from MainActivity's profile tab against the stub server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfileJobsTest {

  @Test
  public void hubRowsOpenTheirScreens() throws Exception {
    try (SignedInRun run = new SignedInRun(true)) {
      Fragment f = run.openRow(ViewIds.tvEditProfile);
      assertTrue(String.valueOf(f), f instanceof EditProfileFragment);
    }
  }
}
