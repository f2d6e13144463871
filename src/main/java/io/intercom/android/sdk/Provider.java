/*
 * Supplies a value of type T whenever get is called.
 */
package io.intercom.android.sdk;

public interface Provider<T> {
    T get();
}
