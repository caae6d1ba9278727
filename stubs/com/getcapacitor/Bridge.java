// Stand-in for Capacitor's Bridge: passes the page's messages to the plugins.
package com.getcapacitor;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

public class Bridge {

    private final WebView webView;
    private final Map<String, Plugin> plugins;

    Bridge(Context context, Map<String, Plugin> plugins) {
        this.plugins = plugins;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "androidBridge");
    }

    public WebView getWebView() {
        return webView;
    }

    // The page sends {callbackId, pluginId, methodName, options} as JSON.
    @JavascriptInterface
    public void postMessage(String message) throws Exception {
        JSONObject json = new JSONObject(message);
        Plugin plugin = plugins.get(json.getString("pluginId"));
        Method method = plugin.getClass().getMethod(json.getString("methodName"), PluginCall.class);
        if (method.isAnnotationPresent(PluginMethod.class)) {
            // Runs the plugin method on the calling thread, unlike Capacitor, which hands it to
            // its own plugin thread.
            method.invoke(plugin, new PluginCall(webView, json));
        }
    }
}
