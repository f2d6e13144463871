/*
 * Serves the core page's script from a bundled gzip resource and blocks favicon requests. It also
 * tells the JavascriptRunner when to run or drop queued scripts. Both request overloads funnel
 * into the URL-string version, and both error overloads funnel into the four-argument version. A
 * finished page flushes pending scripts, and any load error other than a favicon error discards
 * them.
 */
package io.intercom.android.sdk.api;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.Nullable;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.intercom.android.sdk.R;
import io.intercom.android.sdk.conversation.JavascriptRunner;
import io.intercom.android.sdk.logger.LumberMill;
import io.intercom.okio.GzipSource;
import io.intercom.okio.Okio;

import java.io.InputStream;

class JsCoreWebViewClient extends WebViewClient {

    private static final String JS_MIME_TYPE = "text/javascript";
    private static final String UTF_8 = "UTF-8";
    /**
     * Requests for this exact URL are answered locally and never reach the network.
     */
    private static final String CORE_JS_URL = "http://local-storage/core.js";

    private final JavascriptRunner jsRunner;

    JsCoreWebViewClient(JavascriptRunner jsRunner) {
        this.jsRunner = jsRunner;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public @Nullable
    WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The request-object overload, used on API 21 and later, reduces the request to its URL
        // string.
        return shouldInterceptRequest(view, request.getUrl().toString());
    }

    @Override
    public @Nullable
    WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (isRequestForFavicon(url)) {
            // A response with no type, encoding or data answers favicon requests without any load.
            return new WebResourceResponse(null, null, null);
        } else if (CORE_JS_URL.equals(url)) {
            return new WebResourceResponse(JS_MIME_TYPE, UTF_8, getCoreJsStream(view.getContext()));
        } else {
            // Returning null lets the WebView fetch every other URL normally.
            return null;
        }
    }

    private
    @Nullable
    InputStream getCoreJsStream(Context context) {
        // Stays null if the resource is missing or cannot be opened. The response is then built
        // with no data.
        InputStream inputStream = null;

        try {
            InputStream rawResource = context.getResources().openRawResource(R.raw.intercom_core_f507adc3);
            // The raw resource is wrapped in a gzip source and buffered, so the WebView reads
            // decompressed bytes as it consumes the stream.
            inputStream = Okio.buffer(new GzipSource(Okio.source(rawResource))).inputStream();
        } catch (Resources.NotFoundException exception) {
            LumberMill.getLogger().internal("Couldn't find JS: " + exception.getMessage());
        } catch (Exception exception) {
            LumberMill.getLogger().internal("Couldn't load JS: " + exception.getMessage());
        }

        return inputStream;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Scripts queued while the page loaded can run only once the page is finished.
        jsRunner.runPendingScripts();
    }

    //Deprecated in API 23. From that version, WebViewClient.onReceivedError with prototype
    //onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) gets
    //called instead.
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        //A failed favicon request should not clear the pending JS functions.
        if (!isRequestForFavicon(failingUrl)) {
            jsRunner.clearPendingScripts();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Forwards the newer error callback to the legacy signature so both share the favicon
        // check.
        onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
    }

    private boolean isRequestForFavicon(String url) {
        return url.contains("/favicon.ico");
    }

}
