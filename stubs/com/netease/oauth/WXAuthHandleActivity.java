/*
 * Stand-in for the URS OAuth SDK (com.netease.oauth), which no registry serves. Plain replacement
 * for a sign-in service: it does not open WeChat, QQ or Weibo; it answers each authorize() at once
 * (on the main thread) for one account per platform on this installation, with a URS token
 * "<wx|qq|wb>_<openId>" that the app's backend stand-in reads.
 */
package com.netease.oauth;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity WeChat returns an authorization to. The stand-in answers authorize() itself, so
 * there is nothing for it to hand on; subclasses handle the intent themselves.
 */
public class WXAuthHandleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
