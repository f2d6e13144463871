/*
 * Reads the app's intercom_gcm_sender_id string resource, giving null when getIdentifier finds
 * none (0).
 */
package io.intercom.android.sdk;

import android.content.Context;

public class IntercomPushManager {

    public static String getSenderId(Context context) {
        int id = context.getResources().getIdentifier("intercom_gcm_sender_id", "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
