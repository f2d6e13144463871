// Stand-in for Intercom's bundled Okio GzipSource, handing on to okio.
package io.intercom.okio;

import okio.ForwardingSource;
import okio.Source;

public final class GzipSource extends ForwardingSource {
    public GzipSource(Source source) {
        super(new okio.GzipSource(source));
    }
}
