/*
 * Hands out a new Twig logger on every getLogger call.
 */
package io.intercom.android.sdk.logger;

import io.intercom.android.sdk.twig.Twig;

public class LumberMill {

    public static Twig getLogger() {
        return new Twig();
    }
}
