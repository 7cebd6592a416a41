/*
 * Defines the API-level request failure, which carries an integer code such as those in CODE.
 * Static helpers classify a Throwable by that code and turn network exceptions into short tags.
 * The constructor that takes a cause builds its message from the code and the tag chosen by
 * getMsgFromNetworkThrowable, then attaches the cause.
 */
package com.netease.cloudmusic.network.exception;

import com.netease.cloudmusic.utils.NeteaseMusicUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

public class ApiException extends HttpRequestException {
    private int code;

    public interface CODE {
        int SERVER_ERR = 1;
        int IO_ERR = 2;
        int NOT_FOUND = 3;
        int KEYWORD_INVALID = 4;
        int BLACKLIST = 5;
        int TELECOM_ERR = 6;
        int TELECOM_OVERFLOW = 7;
        int RADIO_DELETE = 8;
        int RADIO_UNDER_SHELF = 9;
        int VIDEO_DELETE = 10;
        int ACCOUNT_EXCEPTION = 11;
        int PLAY_SERVER_ERROR = 12;
        int BATCH_TIME_OUT = 13;
        int SILENT = 14;
    }

    public ApiException(int code) {
        this(code, "code:" + String.valueOf(code));
    }

    /**
     * With code 2 and a SocketTimeoutException whose message contains "connect", the message
     * becomes "code: 2, error: ct".
     */
    public ApiException(int code, Throwable cause) {
        this(code, wrapErrorCodeAndException(code, cause));
        initCause(cause);
    }

    /**
     * Whatever the parameter name, this value is stored as the same code that getCode returns and
     * that the classifiers compare.
     */
    public ApiException(int httpCode, String string) {
        super(string);
        this.code = httpCode;
    }

    public int getCode() {
        return code;
    }

    public static boolean isNetworkException(Throwable e) {
        return e != null && e instanceof ApiException && ((ApiException) e).getCode() == CODE.IO_ERR;
    }

    public static boolean isNoNetworkException(Throwable e) {
        // True only for an IO_ERR ApiException raised while the device reports no connection.
        return isNetworkException(e) && NeteaseMusicUtils.isNetWorkConnected() == false;
    }

    public static boolean isResourceNotFoundException(Throwable e) {
        return e != null && e instanceof ApiException && ((ApiException) e).getCode() == CODE.NOT_FOUND;
    }

    public static String wrapErrorCodeAndException(int errorCode, Throwable e) {
        StringBuilder sb = new StringBuilder();
        sb.append("code: ").append(errorCode);
        sb.append(", ").append(e != null ? getMsgFromNetworkThrowable(e) : "");
        return sb.toString();
    }

    /**
     * Subclasses are tested before their parents, so the most specific tag wins. ConnectException
     * is checked before SocketException, and every specific type before IOException. A null
     * argument yields an empty string.
     */
    public static String getMsgFromNetworkThrowable(Throwable e) {
        String message = "";
        if (e != null) {
            if (e instanceof JSONException) {
                message = "error: json";
            } else if (e instanceof SocketTimeoutException) {
                String errMsg = e.getMessage();
                // A timeout whose message mentions "connect" is tagged "ct". Any other timeout,
                // including one with a null message, is tagged "st".
                message = (errMsg != null && errMsg.contains("connect")) ? "error: ct" : "error: st";
            } else if (e instanceof ConnectException) {
                message = "error: conn";
            } else if (e instanceof ProtocolException) {
                message = "error: protocol";
            } else if (e instanceof SocketException) {
                message = "error: socket";
            } else if (e instanceof SSLException) {
                message = "error: ssl";
            } else if (e instanceof UnknownHostException) {
                message = "error: unkonwnhost";
            } else if (e instanceof IOException) {
                message = "error: io";
            } else {
                message = "error: unknown";
            }
        }
        return message;
    }
}
