// Stand-in for Capacitor's PluginCall: one call from the page.
package com.getcapacitor;

import android.webkit.WebView;

import org.json.JSONObject;

public class PluginCall {

    private final WebView webView;
    private final JSONObject message;

    PluginCall(WebView webView, JSONObject message) {
        this.webView = webView;
        this.message = message;
    }

    public Boolean getBoolean(String name, Boolean defaultValue) {
        Object value = message.optJSONObject("options").opt(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    // The web view takes calls on the UI thread only.
    public void resolve(JSObject data) {
        String answer = "{\"callbackId\":" + JSONObject.quote(message.optString("callbackId"))
            + ",\"success\":true,\"data\":" + data + "}";
        webView.post(() -> webView.evaluateJavascript("window.Capacitor.fromNative(" + answer + ")", null));
    }

    public void resolve() {
        resolve(new JSObject());
    }
}
