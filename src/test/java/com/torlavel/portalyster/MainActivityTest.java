/*
 * Robolectric tests of MainActivity. JUnit builds a fresh test instance for each test, so each
 * test gets its own set-up activity, its window insets controller and its "portalyster"
 * preferences. The tests check four things: the window look after start-up, that focus hides the
 * navigation bar unless the stored choice says visible, and that the NavigationMode plugin's
 * setVisible and openSystemSettings act and answer. call() posts the same JSON the page would send
 * and then drains the main looper. After that, the web view's last evaluated script must carry
 * callback id 7.
 */
package com.torlavel.portalyster;

import static android.view.WindowInsetsController.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final WindowInsetsController insets = activity.getWindow().getInsetsController();
    private final SharedPreferences preferences = activity.getSharedPreferences("portalyster", 0);

    private boolean navigationVisible() {
        // True when the navigation-bar type bit is set among the types the window has asked to
        // show.
        return (insets.getRequestedVisibleTypes() & WindowInsets.Type.navigationBars()) != 0;
    }

    // Calls the plugin as the page does and checks the answer.
    private void call(String method, String options) throws Exception {
        activity.getBridge().postMessage("{\"callbackId\":\"7\",\"pluginId\":\"NavigationMode\",\"methodName\":\""
            + method + "\",\"options\":" + options + "}");
        // Idling runs the answer that resolve posted to the web view, so the last evaluated script
        // exists before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity.getBridge().getWebView()).getLastEvaluatedJavascript()
            .contains("\"callbackId\":\"7\""));
    }

    @Test
    public void startDrawsBehindTransparentBarsWithDarkIcons() {
        assertEquals("Portalyster", activity.getTitle());
        assertNull(activity.getActionBar());
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        assertEquals(Color.TRANSPARENT, activity.getWindow().getNavigationBarColor());
        assertEquals(APPEARANCE_LIGHT_STATUS_BARS | APPEARANCE_LIGHT_NAVIGATION_BARS, insets.getSystemBarsAppearance());
    }

    @Test
    public void focusHidesNavigationUnlessStoredVisible() {
        activity.onWindowFocusChanged(true);
        assertFalse(navigationVisible());
        assertEquals(BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, insets.getSystemBarsBehavior());
        // commit writes at once, so the second focus change already reads the stored true.
        preferences.edit().putBoolean("system_navigation_visible", true).commit();
        activity.onWindowFocusChanged(true);
        assertTrue(navigationVisible());
    }

    @Test
    public void setVisibleStoresChoiceShowsOrHidesAndAnswers() throws Exception {
        // Empty options must store false, so a missing visible flag means hidden; the default of
        // true makes an absent key fail.
        call("setVisible", "{}");
        assertFalse(preferences.getBoolean("system_navigation_visible", true));
        assertFalse(navigationVisible());
        call("setVisible", "{\"visible\":true}");
        assertTrue(preferences.getBoolean("system_navigation_visible", false));
        assertTrue(navigationVisible());
    }

    @Test
    public void openSystemSettingsStartsSettingsAndAnswers() throws Exception {
        call("openSystemSettings", "{}");
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
