/*
 * Checks that the launcher intent opens MainActivity with the Unity theme, and that building the
 * activity leaves MainActivity.myHandler on the main looper.
 */
package com.cytevel.MeterNavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsMainActivityWithUnityThemeAndHandler() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cytevel.MeterNavigation");
        // Resolved from the manifest, so this fails if another activity takes the launcher entry.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertEquals("com.cytevel.MeterNavigation", activity.getPackageName());
        assertEquals(R.style.UnityThemeSelector, activity.getPackageManager()
                .getActivityInfo(activity.getComponentName(), 0).getThemeResource());
        // The handler must use the main looper so that idling it in tests runs the queued SDK
        // calls.
        assertSame(Looper.getMainLooper(), MainActivity.myHandler.getLooper());
    }
}
