/*
 * Carries an app id, fixed at construction.
 */
package io.intercom.android.sdk.identity;

public class AppIdentity {
    private final String appId;

    public AppIdentity(String appId) {
        this.appId = appId;
    }
}
