/*
 * Lets JavaScript set navigation-bar visibility through the "NavigationMode" plugin and open the
 * device settings. setVisible saves the choice to the preferences MainActivity reads on focus,
 * then applies it right away.
 */
package com.torlavel.portalyster;

import android.content.Intent;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "NavigationMode")
public class NavigationModePlugin extends Plugin {

    @PluginMethod
    public void setVisible(PluginCall call) {
        // Boolean.TRUE.equals turns a null result into false, so an absent "visible" hides the
        // bar.
        final boolean visible = Boolean.TRUE.equals(call.getBoolean("visible", false));
        // apply() writes to disk asynchronously but updates the in-memory value at once, so a
        // focus change straight after reads the new value.
        getContext()
            .getSharedPreferences("portalyster", android.content.Context.MODE_PRIVATE)
            .edit()
            .putBoolean("system_navigation_visible", visible)
            .apply();

        // Window insets must be changed on the UI thread, not the thread the plugin call arrives
        // on.
        getActivity().runOnUiThread(() -> {
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(
                getActivity().getWindow(),
                getActivity().getWindow().getDecorView()
            );

            if (visible) {
                controller.show(WindowInsetsCompat.Type.navigationBars());
            } else {
                controller.setSystemBarsBehavior(
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
                controller.hide(WindowInsetsCompat.Type.navigationBars());
            }

            // Resolving inside the runnable means the JavaScript promise settles only after the
            // bar has changed.
            call.resolve(new JSObject());
        });
    }

    @PluginMethod
    public void openSystemSettings(PluginCall call) {
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        getActivity().startActivity(intent);
        // Resolves as soon as settings open, not when the user comes back.
        call.resolve();
    }
}
