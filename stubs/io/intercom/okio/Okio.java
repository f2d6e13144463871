// Stand-in for Intercom's bundled Okio, handing on to okio.
package io.intercom.okio;

import okio.BufferedSource;
import okio.Source;

import java.io.InputStream;

public final class Okio {
    public static Source source(InputStream in) {
        return okio.Okio.source(in);
    }

    public static BufferedSource buffer(Source source) {
        return okio.Okio.buffer(source);
    }
}
