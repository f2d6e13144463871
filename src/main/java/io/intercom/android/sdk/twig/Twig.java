/*
 * Logs under the tag Intercom: e at error level, internal at debug.
 */
package io.intercom.android.sdk.twig;

import android.util.Log;

public class Twig {

    public void e(String message) {
        Log.e("Intercom", message);
    }

    public void internal(String message) {
        Log.d("Intercom", message);
    }
}
