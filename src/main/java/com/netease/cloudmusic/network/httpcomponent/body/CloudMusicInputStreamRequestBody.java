/*
 * Wraps an InputStream as an OkHttp RequestBody. The body reports the given media type and an
 * unknown length, and writeTo copies the whole stream into the sink.
 */
package com.netease.cloudmusic.network.httpcomponent.body;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A request body read from a stream (of unknown length); the stream is closed once written.
 */
public class CloudMusicInputStreamRequestBody {

    public static RequestBody create(final MediaType mediaType, final InputStream inputStream) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() throws IOException {
                // A length of -1 tells OkHttp the size is unknown, so the body goes out without a
                // Content-Length header.
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(inputStream);
                    sink.writeAll(source);
                } finally {
                    // Closing the Okio source closes the wrapped stream, even when writeAll fails,
                    // so the stream serves only one write.
                    Util.closeQuietly(source);
                }
            }
        };
    }
}
