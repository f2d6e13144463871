/*
 * Defines an IntentService whose worker thread receives each intent with an empty handler. It
 * holds a push client created with the service.
 */
package io.intercom.android.sdk;

import android.app.IntentService;
import android.content.Intent;

import io.intercom.android.sdk.push.IntercomPushClient;

public class IntercomIntentService extends IntentService {

    private final IntercomPushClient intercomPushClient = new IntercomPushClient();

    public IntercomIntentService() {
        super("Intercom Cordova Intent Service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

}
