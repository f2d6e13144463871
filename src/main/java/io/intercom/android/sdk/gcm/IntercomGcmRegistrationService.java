/*
 * Obtains a push token on a background worker and uploads it. When the service handles an intent
 * it reads the sender ID, requests a token for it from InstanceID with the "GCM" scope, and passes
 * the token to the push client. A missing sender ID only logs setup guidance.
 */
package io.intercom.android.sdk.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.iid.InstanceID;

import io.intercom.android.sdk.IntercomPushManager;
import io.intercom.android.sdk.logger.LumberMill;
import io.intercom.android.sdk.push.IntercomPushClient;
import io.intercom.android.sdk.twig.Twig;

import java.io.IOException;

public class IntercomGcmRegistrationService extends IntentService {

    private final Twig twig;
    private final IntercomPushClient pushClient;

    public IntercomGcmRegistrationService() {
        super("Intercom GCM Registration Service");
        pushClient = new IntercomPushClient();
        twig = LumberMill.getLogger();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        final InstanceID instanceID = InstanceID.getInstance(this);
        final String senderId = IntercomPushManager.getSenderId(this);
        // A null or empty sender ID skips the token request entirely.
        if (TextUtils.isEmpty(senderId)) {
            printTokenError();
        } else {
            try {
                // getToken can block on network I/O. IntentService runs it on its worker thread
                // rather than the main thread.
                final String token = instanceID.getToken(senderId, "GCM", null);
                pushClient.sendTokenToIntercom(getApplication(), token);

            } catch (IOException e) {
                // An IOException is logged and the intent ends, with no retry.
                twig.e("Upload failed: " + e.getMessage());
            }
        }
    }

    /**
     * Logs the string resource entry that must be present for getSenderId to return a value.
     */
    private void printTokenError() {
        twig.e("Intercom push registration failed. Please make sure the following string is in your strings.xml file: "
                + "<string name=\"intercom_gcm_sender_id\">YOUR_SENDER_ID</string>");
    }

}
