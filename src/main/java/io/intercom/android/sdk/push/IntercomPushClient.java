/*
 * Posts a push token as UTF-8 bytes to the URL in the intercom_api_url string resource, logging
 * any I/O failure rather than throwing.
 */
package io.intercom.android.sdk.push;

import android.app.Application;

import io.intercom.android.sdk.R;
import io.intercom.android.sdk.logger.LumberMill;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class IntercomPushClient {

    public void sendTokenToIntercom(Application application, String token) {
        try {
            URLConnection connection = new URL(application.getString(R.string.intercom_api_url)).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(token.getBytes("UTF-8"));
            // Asking for the response is what completes the request; the stream is closed unread.
            connection.getInputStream().close();
        } catch (IOException e) {
            LumberMill.getLogger().e("Couldn't send token: " + e.getMessage());
        }
    }
}
