/*
 * Checks HTTPS server certificates against the fixed host given to the constructor, using the
 * platform's default hostname verifier and ignoring the host name passed in.
 */
package com.netease.httpdns.http;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustHostnameVerifier implements HostnameVerifier {
  private String bizHost;

  public TrustHostnameVerifier(String host) {
    bizHost = host;
  }

  @Override
  public boolean verify(String s, SSLSession sslSession) {
    // The connection may target an IP, so check the certificate against the expected host
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(bizHost, sslSession);
  }

  /**
   * Two verifiers are equal only when both have non-empty, identical hosts.
   */
  @Override
  public boolean equals(Object obj) {
    if (!TextUtils.isEmpty(bizHost) && obj instanceof TrustHostnameVerifier) {
      TrustHostnameVerifier temp = (TrustHostnameVerifier) obj;
      if (TextUtils.isEmpty(temp.bizHost))
        return false;
      return bizHost.equals(temp.bizHost);
    }
    return false;
  }
}
