/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.http;

import com.netease.loginapi.http.impl.AsyncHttpCommsTask;
import com.netease.loginapi.http.impl.HttpCommsImpl;
import com.netease.urs.android.http.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the SDK's HTTP requests: URSHttp.async(callback)...want(type) gives the request object.
 */
public class URSHttp {

    public static AsyncCommsBuilder async(AsyncHttpComms.AsyncCommsCallback callback) {
        return new AsyncCommsBuilder(callback);
    }

    public static class HttpCommsBuilder<A extends HttpCommsBuilder<A, B>, B> {
        private ResponseReader reader;
        private final List<Header> headers = new ArrayList<>();
        private Object compress;
        private int from;
        private boolean parallel;
        private Class<?> want;

        @SuppressWarnings("unchecked")
        private A self() {
            return (A) this;
        }

        public ResponseReader getReader() {
            return reader;
        }

        public A setResponseReader(ResponseReader reader) {
            this.reader = reader;
            return self();
        }

        public A addHeader(String name, String value) {
            headers.add(new Header(name, value));
            return self();
        }

        public List<Header> getHeaders() {
            return Collections.unmodifiableList(headers);
        }

        public Object getCompress() {
            return compress;
        }

        public A setCompress(Object compress) {
            this.compress = compress;
            return self();
        }

        public int getFrom() {
            return from;
        }

        public A setFrom(int from) {
            this.from = from;
            return self();
        }

        public A parallel() {
            parallel = true;
            return self();
        }

        public boolean isParallel() {
            return parallel;
        }

        public Class<?> getWant() {
            return want;
        }

        @SuppressWarnings("unchecked")
        public B want(Class<?> type) {
            want = type;
            return create();
        }

        protected B create() {
            return null;
        }
    }

    public static class AsyncCommsBuilder extends HttpCommsBuilder<AsyncCommsBuilder, AsyncHttpComms> {
        private final AsyncHttpComms.AsyncCommsCallback callback;
        private URLBuilder urlBuilder;
        private String httpProtocal = "https";
        private final List<PreTask> pretasks = new ArrayList<>();
        private long minInterval;
        private Progress progress;
        private Object tag;

        AsyncCommsBuilder(AsyncHttpComms.AsyncCommsCallback callback) {
            this.callback = callback;
        }

        @Override
        protected AsyncHttpComms create() {
            return new AsyncHttpCommsTask(new HttpCommsImpl(this), this);
        }

        public URLBuilder getURLBuilder() {
            return urlBuilder;
        }

        public AsyncCommsBuilder setURLBuilder(URLBuilder urlBuilder) {
            this.urlBuilder = urlBuilder;
            return this;
        }

        public String getHttpProtocal() {
            return httpProtocal;
        }

        public AsyncCommsBuilder setHttpProtocal(String protocol) {
            this.httpProtocal = protocol;
            return this;
        }

        public Iterable<PreTask> getPretasks() {
            return pretasks;
        }

        public AsyncCommsBuilder addPreTask(PreTask task) {
            pretasks.add(task);
            return this;
        }

        public long getMinInterval() {
            return minInterval;
        }

        public Progress getProgress() {
            return progress;
        }

        public AsyncHttpComms.AsyncCommsCallback getCallback() {
            return callback;
        }

        public Object getTag() {
            return tag;
        }

        public AsyncCommsBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }
    }

    public interface Progress {
        void onProgress();

        void onDone(boolean success);
    }
}
