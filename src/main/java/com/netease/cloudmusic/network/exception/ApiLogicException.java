/*
 * An HttpRequestException that carries only a message and adds no state.
 */
package com.netease.cloudmusic.network.exception;

public class ApiLogicException extends HttpRequestException {

    public ApiLogicException(String msg) {
        super(msg);
    }

}
