/*
 * Wraps an OkHttp response body so that reading it reports progress, as a percentage, to a
 * listener. Length and content type come from the wrapped body, or fall back to 0 and null when
 * there is none. The first call to source() wraps the wrapped body's source in a counting
 * ForwardingSource and buffers it. That result is cached, so every later call returns the same
 * stream and shares one running byte count. Each read call, including one that hits end of stream,
 * invokes the listener once.
 */
package com.base.network.response;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

public final class ProgressResponseBody extends ResponseBody {

    /**
     * Built on the first source() call and returned on every later one, so the progress count is
     * not restarted.
     */
    private BufferedSource bufferedSource;

    private ResponseBody responseBody;

    private Function1<? super Float, Unit> progressListener;

    public ProgressResponseBody(ResponseBody responseBody, Function1<? super Float, Unit> progressListener) {
        super();
        // Only the listener is checked; a null body is allowed and makes source() return null and
        // contentLength() 0.
        Intrinsics.checkParameterIsNotNull(progressListener, "progressListener");
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    // Default-argument constructor: bit 2 of the mask substitutes a no-op progress listener.
    public ProgressResponseBody(ResponseBody responseBody, Function1 progressListener, int mask, DefaultConstructorMarker marker) {
        this(responseBody, (mask & 2) != 0 ? NoOpProgressListener.INSTANCE : progressListener);
    }

    private final Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            // Running count of bytes delivered so far; it lives as long as the cached buffered
            // source.
            private long totalBytesRead;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                Intrinsics.checkParameterIsNotNull(sink, "sink");
                long bytesRead = super.read(sink, byteCount);
                // End of stream (-1) adds nothing, so the total stays the true number of bytes
                // read.
                totalBytesRead += bytesRead != -1L ? bytesRead : 0L;
                // Progress in percent; end of stream reports 100.
                float progress;
                if (bytesRead == -1L) {
                    progress = 100.0F;
                } else {
                    float total = totalBytesRead;
                    ResponseBody body = ProgressResponseBody.this.getResponseBody();
                    if (body == null) {
                        Intrinsics.throwNpe();
                    }
                    // A contentLength of -1 (unknown) or 0 reports 0 until the end of stream;
                    // example: 512 of 2048 bytes gives 25.0.
                    progress = body.contentLength() > 0 ? total / body.contentLength() * 100 : 0.0F;
                }
                // Called synchronously inside read for each chunk, so a slow listener slows the
                // reader.
                ProgressResponseBody.this.getProgressListener().invoke(progress);
                return bytesRead;
            }
        };
    }

    public final ResponseBody getResponseBody() {
        return this.responseBody;
    }

    public final Function1<Float, Unit> getProgressListener() {
        return (Function1<Float, Unit>) this.progressListener;
    }

    @Override
    public long contentLength() {
        ResponseBody body = this.responseBody;
        return body != null ? body.contentLength() : 0;
    }

    @Override
    public MediaType contentType() {
        ResponseBody body = this.responseBody;
        return body != null ? body.contentType() : null;
    }

    @Override
    public BufferedSource source() {
        if (this.responseBody == null) {
            return null;
        }
        if (this.bufferedSource == null) {
            ResponseBody body = this.responseBody;
            if (body == null) {
                Intrinsics.throwNpe();
            }
            BufferedSource source = body.source();
            Intrinsics.checkExpressionValueIsNotNull(source, "responseBody!!.source()");
            this.bufferedSource = Okio.buffer(wrapSource(source));
        }
        return this.bufferedSource;
    }
}
