/*
 * Robolectric tests for JsCore's WebView bridge, GCM token registration and the SDK's service
 * declarations. createJsCore builds a JsCore for app a and user u and pulls its WebView out by
 * reflection, so the tests can call the WebViewClient callbacks by hand and read what was loaded
 * or evaluated. The registration test runs the service once with no server listening and once
 * against a local stub API on port 8765.
 */
package io.intercom.android.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.intercom.android.sdk.api.JsCore;
import io.intercom.android.sdk.gcm.IntercomGcmRegistrationService;
import io.intercom.android.sdk.identity.AppIdentity;
import io.intercom.android.sdk.identity.UserIdentity;
import io.intercom.api.IntercomApiServer;
import io.intercom.com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntercomTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by createJsCore so tests can send events after setup.
     */
    private JsCore jsCore;

    @Test
    public void jsCoreSendsTheUserOnceThePageHasLoadedThenEachEvent() {
        WebView webView = createJsCore();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertEquals("file:///android_asset/core.html", shadowOf(webView).getLastLoadedUrl());
        // An error on the favicon alone doesn't stop queued scripts running when the page
        // finishes.
        client.onReceivedError(webView, -2, "", "http://x/favicon.ico");
        client.onPageFinished(webView, "");
        // The SET_USER action queued at creation is evaluated only after onPageFinished, as
        // core.handleAction with the Gson JSON of type and value.
        assertEquals("core.handleAction({\"type\":\"SET_USER\",\"value\":[{\"appId\":\"a\"},{\"userId\":\"u\"}]});",
                shadowOf(webView).getLastEvaluatedJavascript());
        // Once the page is up, logEvent evaluates straight away as a LOG_EVENT action holding name
        // and metadata.
        jsCore.logEvent("e", Collections.singletonMap("k", 1));
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"LOG_EVENT\",\"value\":{\"metadata\":{\"k\":1},\"name\":\"e\"}"));
    }

    @Test
    public void jsCoreServesFaviconAndCoreJsAndDropsScriptsOnLoadErrors() throws Exception {
        WebView webView = createJsCore();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Favicon requests get a response with no body rather than null.
        assertNull(client.shouldInterceptRequest(webView, "http://x/favicon.ico").getData());
        // core.js on any other host is left to the WebView; only local-storage is served from the
        // bundled script.
        assertNull(client.shouldInterceptRequest(webView, "http://x/core.js"));
        byte[] coreJs = client.shouldInterceptRequest(webView, "http://local-storage/core.js").getData().readAllBytes();
        assertTrue(new String(coreJs).contains("handleAction"));
        // An error loading core.js drops the queued SET_USER, so nothing is evaluated even after
        // onPageFinished.
        client.onReceivedError(webView, -2, "", "http://x/core.js");
        client.onPageFinished(webView, "");
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void registrationSendsATokenForTheSenderIdOrLogsTheFailure() throws Exception {
        // No server exists yet, so the post fails and the first Intercom log is the failure
        // message.
        register();
        assertTrue(ShadowLog.getLogsForTag("Intercom").get(0).msg.startsWith("Couldn't send token"));
        IntercomApiServer api = new IntercomApiServer(8765);
        register();
        api.stop();
        // Exactly one token arrives, shaped senderId:GCM:id by the InstanceID stub, so its prefix
        // shows the sender id resource was read.
        assertEquals(1, api.deviceTokens.size());
        assertTrue(api.deviceTokens.get(0).startsWith("714032683957:GCM:"));
    }

    @Test
    public void servicesAreDeclaredAndStart() throws Exception {
        context.getPackageManager().getServiceInfo(new ComponentName(context, IntercomGcmRegistrationService.class), 0);
        context.getPackageManager().getServiceInfo(new ComponentName(context, IntercomIntentService.class), 0);
        // Creating the service must not throw.
        Robolectric.buildService(IntercomIntentService.class).create();
    }

    private void register() {
        // Calls onHandleIntent directly, with a null intent.
        Robolectric.buildService(IntercomGcmRegistrationService.class).create().get().onHandleIntent(null);
    }

    private WebView createJsCore() {
        jsCore = JsCore.create(context, new AppIdentity("a"), () -> new UserIdentity("u"), new Gson());
        // Reads the private fields javascriptRunner and webView by reflection, so renaming either
        // breaks these tests.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(jsCore, "javascriptRunner"), "webView");
    }
}
