/*
 * Checked base exception for the HTTP layer, built from either a message or a wrapped exception.
 */
package com.netease.cloudmusic.network.exception;

public class CloudMusicHttpException extends Exception{

    public CloudMusicHttpException(String msg){
        super(msg);
    }

    public CloudMusicHttpException(Exception e){
        super(e);
    }

}
