/*
 * Carries a user id, fixed at construction.
 */
package io.intercom.android.sdk.identity;

public class UserIdentity {
    private final String userId;

    public UserIdentity(String userId) {
        this.userId = userId;
    }
}
