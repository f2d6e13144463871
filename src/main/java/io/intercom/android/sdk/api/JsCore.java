/*
 * Runs a hidden WebView that loads a local core page and drives it by calling core.handleAction
 * with JSON-serialized actions. create builds and configures the WebView, starts the page load,
 * and sends the current user as the first action. logEvent wraps an event into an action and sends
 * it through the same path.
 */
package io.intercom.android.sdk.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import io.intercom.android.sdk.Provider;
import io.intercom.android.sdk.conversation.JavascriptRunner;
import io.intercom.android.sdk.conversation.WebViewConversationAction;
import io.intercom.android.sdk.identity.AppIdentity;
import io.intercom.android.sdk.identity.UserIdentity;
import io.intercom.com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class JsCore {

    private static final String WEB_PAGE_URL = "file:///android_asset/core.html";

    private final JavascriptRunner javascriptRunner;
    private final Gson gson;

    /**
     * JavaScript is enabled and the client is attached before loadUrl, so the page's script
     * requests can be intercepted. The setUser action is issued while the page may still be
     * loading. The client's onPageFinished calls runPendingScripts, which can flush scripts queued
     * earlier.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static JsCore create(final Context context, final AppIdentity appIdentity, final Provider<UserIdentity> userIdentity, final Gson gson) {
        final WebView webView = new WebView(context);
        final JavascriptRunner javascriptRunner = new JavascriptRunner(webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new JsCoreWebViewClient(javascriptRunner));

        webView.loadUrl(WEB_PAGE_URL);

        final JsCore api = new JsCore(javascriptRunner, gson);
        api.sendWebViewAction(WebViewConversationAction.setUser(appIdentity, userIdentity.get()));
        return api;
    }

    public JsCore(JavascriptRunner javascriptRunner, Gson gson) {
        this.javascriptRunner = javascriptRunner;
        this.gson = gson;
    }

    void sendWebViewAction(WebViewConversationAction action) {
        // The action's JSON is pasted in as a literal argument, producing a call of the form
        // core.handleAction({...});
        javascriptRunner.run("core.handleAction(" + gson.toJson(action) + ");");
    }

    /**
     * Builds {"name": name, "metadata": metaData} as the payload of a LOG_EVENT action. For
     * example, logEvent("signup", {"plan": "pro"}) gives name "signup" with that map under
     * metadata.
     */
    public void logEvent(String name, Map<String, ?> metaData) {
        Map<String, Object> value = new HashMap<>();
        value.put("name", name);
        value.put("metadata", metaData);
        sendWebViewAction(new WebViewConversationAction("LOG_EVENT", value));
    }
}
