/*
 * Hosts the Capacitor web view and draws the app edge to edge behind transparent system bars with
 * dark icons. Each time the window regains focus, it reapplies the navigation-bar visibility
 * stored under "system_navigation_visible", the preference NavigationModePlugin writes.
 */
package com.torlavel.portalyster;

import android.graphics.Color;
import android.os.Bundle;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Capacitor expects plugins to be registered before super.onCreate, where the bridge is
        // built.
        registerPlugin(NavigationModePlugin.class);
        super.onCreate(savedInstanceState);
        // Clears the web view's cache, disk files included, and its back history on every launch.
        getBridge().getWebView().clearCache(true);
        getBridge().getWebView().clearHistory();
        WindowCompat.enableEdgeToEdge(getWindow());
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // Without this, the system may draw a contrast scrim behind the transparent bars.
        getWindow().setStatusBarContrastEnforced(false);
        getWindow().setNavigationBarContrastEnforced(false);
        WindowInsetsControllerCompat systemBars = WindowCompat.getInsetsController(
            getWindow(),
            getWindow().getDecorView()
        );
        // Light appearance gives dark icons, meant for light content behind the bars.
        systemBars.setAppearanceLightStatusBars(true);
        systemBars.setAppearanceLightNavigationBars(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus (after dialogs or app switching) can bring hidden bars back, so the
        // saved mode is reapplied.
        if (hasFocus) {
            hideGestureNavigation();
        }
    }

    private void hideGestureNavigation() {
        WindowInsetsControllerCompat systemBars = WindowCompat.getInsetsController(
            getWindow(),
            getWindow().getDecorView()
        );
        // Defaults to false, so the bar stays hidden until the preference is set to true.
        boolean showSystemNavigation = getSharedPreferences("portalyster", MODE_PRIVATE)
            .getBoolean("system_navigation_visible", false);
        if (showSystemNavigation) {
            systemBars.show(WindowInsetsCompat.Type.navigationBars());
            return;
        }
        // A swipe reveals the bars only briefly before they hide again.
        systemBars.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        systemBars.hide(WindowInsetsCompat.Type.navigationBars());
    }
}
