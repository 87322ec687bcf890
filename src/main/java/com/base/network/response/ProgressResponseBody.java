package com.base.network.response;

import b.d.a.b_2;
import b.d.b.d_2;
import b.d.b.f;
import b.k;

import c.ad;
import c.v;

import d.c_2;
import d.e_2;
import d.h;
import d.l;
import d.s;

import java.io.IOException;

/**
 * Wraps a response body and reports read progress to the listener as a percentage.
 */
public final class ProgressResponseBody extends ad {

    private e_2 bufferedSource;

    private ad responseBody;

    private b_2<? super Float, k> progressListener;

    public ProgressResponseBody(ad responseBody, b_2<? super Float, k> progressListener) {
        super();
        f.b(progressListener, "progressListener");
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    // Default-argument constructor: bit 2 of the mask substitutes a no-op progress listener.
    public ProgressResponseBody(ad responseBody, b_2 progressListener, int mask, d_2 marker) {
        // Mask bit 2 replaces the listener with the no-op singleton, so getProgressListener never
        // returns null.
        this(responseBody, (mask & 2) != 0 ? (b_2) ProgressResponseBody$1.INSTANCE : progressListener);
    }

    private final s wrapSource(s source) {
        return (s) new h(source) {
            private long totalBytesRead;

            @Override
            public long a(c_2 sink, long byteCount) throws IOException {
                f.b(sink, "sink");
                long bytesRead = super.a(sink, byteCount);
                // End of stream returns -1, which must not be added to the running total.
                totalBytesRead += bytesRead != -1L ? bytesRead : 0L;
                // Progress in percent; end of stream reports 100.
                float progress;
                if (bytesRead == -1L) {
                    progress = 100.0F;
                } else {
                    float total = totalBytesRead;
                    ad body = ProgressResponseBody.this.getResponseBody();
                    if (body == null) {
                        f.a();
                    }
                    // A contentLength of -1 (unknown) or 0 gives a negative, infinite or NaN
                    // progress; example: 512 of 2048 bytes gives 25.0.
                    progress = total / body.contentLength() * 100;
                }
                // Called on every read, so the listener may get many calls and repeated values.
                ProgressResponseBody.this.getProgressListener().a(progress);
                return bytesRead;
            }
        };
    }

    public final ad getResponseBody() {
        return this.responseBody;
    }

    public final b_2<Float, k> getProgressListener() {
        return (b_2<Float, k>) this.progressListener;
    }

    @Override
    public long contentLength() {
        ad body = this.responseBody;
        return body != null ? body.contentLength() : 0;
    }

    @Override
    public v contentType() {
        ad body = this.responseBody;
        return body != null ? body.contentType() : null;
    }

    @Override
    public e_2 source() {
        if (this.responseBody == null) {
            return null;
        }
        // The wrapped source is built once and cached so every caller shares one byte count.
        if (this.bufferedSource == null) {
            ad body = this.responseBody;
            if (body == null) {
                f.a();
            }
            e_2 source = body.source();
            f.a((Object) source, "responseBody!!.source()");
            this.bufferedSource = l.a(wrapSource((s) source));
        }
        return this.bufferedSource;
    }
}
