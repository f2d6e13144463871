// Stand-in for Google Play services' InstanceID.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    private static final String ID = UUID.randomUUID().toString();

    public static InstanceID getInstance(Context context) {
        return new InstanceID();
    }

    public String getToken(String senderId, String scope, Bundle extras) throws IOException {
        // Joins arguments locally; Play services fetches tokens remotely.
        return senderId + ":" + scope + ":" + ID;
    }
}
