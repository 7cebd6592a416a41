/*
 * An immutable value that JSBridgeDispatcher.parseMessage builds and dispatchJSMessage unpacks
 * into the handler's arguments.
 */
package com.netease.cloudmusic.core.jsbridge;

import androidx.annotation.NonNull;

/**
 * One call from a web page: handler (module) name, method, params (JSON text), sequence number
 * and the page's object id.
 */
public class Message {
    private final String handler;
    private final String method;
    private final String params;
    /**
     * 0 when the page sent no seq.
     */
    private final long seq;
    /**
     * Null when the page sent no objectId; answers then carry JSON null.
     */
    private final String objectId;

    public Message(String handler, String method, String params, long seq, String objectId) {
        this.handler = handler;
        this.method = method;
        // When parseMessage builds it, this is never null: missing params arrive as "{}".
        this.params = params;
        this.seq = seq;
        this.objectId = objectId;
    }

    public String getHandler() {
        return handler;
    }

    public String getMethod() {
        return method;
    }

    public String getParams() {
        return params;
    }

    public long getSeq() {
        return seq;
    }

    public String getObjectId() {
        return objectId;
    }

    @NonNull
    @Override
    public String toString() {
        // params is printed without quotes, since it is already JSON text.
        return "Message{handler='" + handler + "', method='" + method + "', params=" + params + ", seq=" + seq
                + ", objectId='" + objectId + "'}";
    }
}
