/*
 * Pairs an action type with a value; setUser builds a SET_USER action whose value is a two-element
 * array of app and user identity.
 */
package io.intercom.android.sdk.conversation;

import io.intercom.android.sdk.identity.AppIdentity;
import io.intercom.android.sdk.identity.UserIdentity;

public class WebViewConversationAction {
    private final String type;
    private final Object value;

    public WebViewConversationAction(String type, Object value) {
        this.type = type;
        this.value = value;
    }

    public static WebViewConversationAction setUser(AppIdentity appIdentity, UserIdentity userIdentity) {
        return new WebViewConversationAction("SET_USER", new Object[] {appIdentity, userIdentity});
    }
}
