/*
 * Stand-in for the Weibo SDK 4.x API (com.sina.weibo.sdk); the served 11.x SDK has another API.
 * Plain stand-in: no Weibo app or web page is opened here; shares are kept (lastMessage), and
 * results come only from activity results handed to doResultIntent / authorizeCallBack.
 */
package com.sina.weibo.sdk.api;

public class ImageObject {
    public String imagePath;
}
