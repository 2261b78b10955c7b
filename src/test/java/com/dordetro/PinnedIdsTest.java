/*
 * Walks every static int field of the listed holder classes and looks up the resource entry name
 * for each app-table number. It then compares that name with the field name. Mismatches are
 * gathered rather than failing at the first, so one run reports every drifted number. The test
 * runs under a plain Application, so only the resource table is needed and the app's own startup
 * does not run.
 */
package com.dordetro;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The id classes fix resource numbers in the code: each must name the resource of that name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinnedIdsTest {
  /**
   * If a holder is renamed or removed, Class.forName throws and the test fails before any
   * comparison.
   */
  private static final String[] HOLDERS = {
    "com.dordetro.zoominphotoprints.AnimationResources", "com.dordetro.zoominphotoprints.ColorResources",
    "com.dordetro.zoominphotoprints.DimensionResources", "com.dordetro.zoominphotoprints.DrawableResources",
    "com.dordetro.zoominphotoprints.FontResources", "com.dordetro.zoominphotoprints.IntegerResources",
    "com.dordetro.zoominphotoprints.Layout", "com.dordetro.zoominphotoprints.LayoutResources",
    "com.dordetro.zoominphotoprints.Menu", "com.dordetro.zoominphotoprints.Mipmap",
    "com.dordetro.zoominphotoprints.Plurals", "com.dordetro.zoominphotoprints.StringResources",
    "com.dordetro.zoominphotoprints.Strings", "com.dordetro.zoominphotoprints.Style2",
    "com.dordetro.zoominphotoprints.ViewIds",
    "com.dordetro.photopicker.ColorResources", "com.dordetro.photopicker.DimenResources",
    "com.dordetro.photopicker.DrawableResources", "com.dordetro.photopicker.IdResources",
    "com.dordetro.photopicker.ImageResources", "com.dordetro.photopicker.IntegerResources",
    "com.dordetro.photopicker.LayoutResources", "com.dordetro.photopicker.StringResources",
    "com.dordetro.photopicker.StyleResources",
    "com.dordetro.mipicker.MipAnimRes", "com.dordetro.mipicker.MipColorRes", "com.dordetro.mipicker.MipDimenRes",
    "com.dordetro.mipicker.MipDrawableRes", "com.dordetro.mipicker.MipIdRes", "com.dordetro.mipicker.MipLayoutRes",
    "com.dordetro.mipicker.MipMenuRes", "com.dordetro.mipicker.MipStringRes", "com.dordetro.mipicker.MipStyleRes",
  };

  @Test
  public void everyPinnedNumberNamesItsResource() throws Exception {
    Resources r = RuntimeEnvironment.getApplication().getResources();
    List<String> wrong = new ArrayList<>();
    int checked = 0;
    for (String holder : HOLDERS) {
      for (Field f : Class.forName(holder).getDeclaredFields()) {
        if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
        int id = f.getInt(null);
        // The top byte is the package id. For example, 0x7f0a0123 >>> 24 gives 0x7f and is
        // checked, while a framework id such as 0x01040000 gives 0x01 and is skipped.
        if ((id >>> 24) != 0x7f) continue; // numbers of another build's table are not pinned
        checked++;
        // getResourceEntryName throws when no resource has this number, so a stale number fails
        // the test at once instead of joining the list. A style named Theme.Dark is compared as
        // Theme_Dark.
        String name = r.getResourceEntryName(id).replace('.', '_'); // R names read '.' as '_'
        if (!f.getName().equals(name)) wrong.add(holder + "." + f.getName() + " -> " + name);
      }
    }
    // The failure message is the list of mismatches, each written as holder.field -> actual name.
    // The count below is printed only when none were found.
    assertEquals(String.valueOf(wrong), 0, wrong.size());
    System.out.println("pinned ids checked: " + checked);
  }
}
