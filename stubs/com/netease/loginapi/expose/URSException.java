/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.expose;

public class URSException extends RuntimeException {
    public static final int RUNTIME = 1 << 28;
    public static final int IO = 1 << 29;

    private final int type;
    private final int code;
    private Object tag;

    public URSException(int type, int code, String msg) {
        super(msg);
        this.type = type;
        this.code = code;
    }

    public static URSException ofRuntime(int code, String msg) {
        return new URSException(RUNTIME, code, msg);
    }

    public static URSException ofIO(int code, String msg) {
        return new URSException(IO, code, msg);
    }

    public static URSException from(Throwable t) {
        if (t instanceof URSException) {
            return (URSException) t;
        }
        URSException e = new URSException(t instanceof java.io.IOException ? IO : RUNTIME, -1, String.valueOf(t.getMessage()));
        e.initCause(t);
        return e;
    }

    public static void throwError(Throwable t) throws URSException {
        throw from(t);
    }

    public URSException setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }
}
