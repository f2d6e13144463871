/*
 * Runs JavaScript in a WebView, holding scripts in a queue until runPendingScripts marks the page
 * finished; from then on each script is evaluated at once.
 */
package io.intercom.android.sdk.conversation;

import android.webkit.WebView;

import java.util.ArrayList;

public class JavascriptRunner {
    private final WebView webView;
    private final ArrayList<String> pendingScripts = new ArrayList<>();
    private boolean pageFinished;

    public JavascriptRunner(WebView webView) {
        this.webView = webView;
    }

    public void run(String script) {
        if (pageFinished) {
            webView.evaluateJavascript(script, null);
        } else {
            pendingScripts.add(script);
        }
    }

    public void runPendingScripts() {
        // Set before the loop so run evaluates rather than adding to the list being iterated.
        pageFinished = true;
        for (String script : pendingScripts) {
            run(script);
        }
        pendingScripts.clear();
    }

    public void clearPendingScripts() {
        pendingScripts.clear();
    }
}
