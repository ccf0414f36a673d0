/*
 * Robolectric tests that check the generated resource table and the app's launch path. The first
 * walks every nested R class by reflection, checks each id against its fully qualified resource
 * name, and loads the resource to prove it resolves. The second resolves the package's launch
 * intent, checks the manifest splash theme, starts that activity, and inspects the theme
 * attributes and title it ends up with.
 */
package com.lanbevan.omnexpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void everyIdResolvesToItsResource() throws Exception {
    Resources res = context.getResources();
    for (Class<?> type : R.class.getClasses()) {
      String kind = type.getSimpleName();
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        // Style field names use underscores where resource names use dots, so
        // Theme_App_SplashScreen maps to Theme.App.SplashScreen.
        String name = kind.equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals("com.lanbevan.omnexpanel:" + kind + "/" + name, res.getResourceName(id));
        switch (kind) {
          case "color": res.getColor(id, null); break;
          case "integer": res.getInteger(id); break;
          case "raw": res.openRawResource(id).close(); break;
          case "string": res.getString(id); break;
          case "style": res.newTheme().applyStyle(id, true); break;
          // Every other kind is loaded as a drawable.
          default: res.getDrawable(id, null);
        }
      }
    }
  }

  @Test
  public void launcherStartsMainActivityUnderAppTheme() throws Exception {
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    assertEquals(R.style.Theme_App_SplashScreen,
        context.getPackageManager().getActivityInfo(intent.getComponent(), 0).getThemeResource());
    Activity activity = Robolectric.buildActivity(
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    TypedValue value = new TypedValue();
    activity.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
    // Once onCreate has swapped themes, the window background should no longer resolve to the
    // launcher background drawable.
    assertNotEquals(R.drawable.ic_launcher_background, value.resourceId);
    activity.getTheme().resolveAttribute(android.R.attr.editTextBackground, value, true);
    // The edit text background comes from the theme set in onCreate.
    assertEquals(R.drawable.rn_edit_text_material, value.resourceId);
    assertEquals(context.getString(R.string.app_name), activity.getTitle().toString());
  }
}
