/*
 * Performs the HTTP GET that fetches DNS answers and returns the body as an NAHttpEntity, or null
 * on any failure. httpRequestWithGet passes the request to the IHttpRequest hook from the service
 * options when one is set, and otherwise to the built-in HttpURLConnection path. That path applies
 * the configured timeout, checks HTTPS certificates and SNI against HOST_ADDRESS, and joins the
 * response lines. Failures go to the optional RequestStatusListener with the HTTP code, or -1 for
 * exceptions.
 */
package com.netease.httpdns.http;

import android.text.TextUtils;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.listener.RequestStatusListener;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.module.NAHttpEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpUtil {
  private static final String HTTPS = "https";
  private static final int ERROR_CODE = -1;
  private static final int REQUEST_SUCCESS = 200;
  public static final String HOST_ADDRESS = "httpdns.provider.example";
  private static final String GET = "GET";
  private static final String POST = "POST";
  private static final String HEADER_CONTENT_TYPE = "Content-Type";
  private static final String JSON_HEADER = "application/json";
  public static final String HOST = "Host";

  /**
   * With a hook, a null entity returns null without telling the listener, while an empty body or a
   * code other than 200 reports the entity's code and returns null. RequestManager passes its
   * params map here as requestProperties, so its entries are sent as request headers; the built-in
   * path gets null for the query map and sends the URL unchanged.
   */
  public static NAHttpEntity httpRequestWithGet(String urlString,
                                                Map<String, String> requestProperties,
                                                RequestStatusListener listener) {
    IHttpRequest httpRequest =
        HttpDnsService.getInstance().getOptions().getHttpRequest();
    if (httpRequest != null) {
      NAHttpEntity entity = httpRequest.doHttpWithGet(urlString, requestProperties);
      if (entity == null) {
        return null;
      }
      if (!TextUtils.isEmpty(entity.getResponse()) && REQUEST_SUCCESS == entity.getResponseCode()) {
        return entity;
      } else {
        if (listener != null) {
          listener.requestFailed(urlString, entity.getResponseCode(), null);
        }
        return null;
      }
    }
    return httpRequest(urlString, GET, null, null, requestProperties, listener);
  }

  /**
   * Only POST with a non-empty JSON body writes output, and only GET (in any case) with non-empty
   * params appends a query. The entity carries urlString as passed, not the URL with its query.
   * Returns null for an empty URL, a non-200 code or any exception, and notifies the listener in
   * the last two cases.
   */
  private static NAHttpEntity httpRequest(String urlString, String requestMethod,
                                          JSONObject jsonParams, Map<String, String> params, Map<String, String> requestProperties,
                                          RequestStatusListener listener) {
    if (TextUtils.isEmpty(urlString)) {
      return null;
    }

    InputStream inputStream = null;
    HttpURLConnection connection = null;
    String url = urlString;
    try {
      if (isNeedUrlAppendParams(requestMethod)) {
        if (isGetRequestParamLegal(params)) {
          url = getUrl(urlString, params);
        }
      }

      URL formUrl = new URL(url);
      DNSLog.i("httpRequest : " + formUrl);
      connection = (HttpURLConnection) formUrl.openConnection();
      connection.setRequestMethod(requestMethod);

      if (requestProperties != null) {
        for (Map.Entry<String, String> objectObjectEntry : requestProperties.entrySet()) {
          connection.setRequestProperty(objectObjectEntry.getKey(), objectObjectEntry.getValue());
        }
      }

      // The POST check is case-sensitive, unlike the GET check, so a method of "post" sends no
      // body.
      if (!isNeedRequestParams(requestMethod)) {
      } else if (isPostRequestParamLegal(jsonParams)) {
        byte[] data = jsonParams.toString().getBytes();
        connection.addRequestProperty(HEADER_CONTENT_TYPE, JSON_HEADER);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        OutputStream dos = connection.getOutputStream();
        dos.write(data);
        dos.close();
      }


      DnsOptions options = HttpDnsService.getInstance().getOptions();
      // The same value is used for the connect and read timeouts; it is 12000 ms when the service
      // has no options yet.
      int outtime = options == null ? DnsOptions.DEFAULT_TIME_OUT : options.getHttpTimeOut();
      connection.setConnectTimeout(outtime);
      connection.setReadTimeout(outtime);
      connection.setUseCaches(false);

      // Hostname checking and the socket factory both use HOST_ADDRESS rather than the host in the
      // URL, so a URL that names the server by IP is still checked against that name.
      if (connection instanceof HttpsURLConnection) {

        ((HttpsURLConnection) connection).setHostnameVerifier(new TrustHostnameVerifier(HOST_ADDRESS));
        ((HttpsURLConnection) connection).setSSLSocketFactory(new SDKSNISocketFactory(HOST_ADDRESS));
      }

      int responseCode = connection.getResponseCode();
      if (responseCode == REQUEST_SUCCESS) {
        inputStream = connection.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder response = new StringBuilder();
        String line;
        // readLine drops line terminators and nothing adds them back, so a body made of the lines
        // a and b becomes "ab".
        while ((line = reader.readLine()) != null) {
          response.append(line);
        }
        String stringResult = response.toString();
        return new NAHttpEntity(
            urlString, stringResult, responseCode);
      } else {
        if (listener != null) {
          listener.requestFailed(urlString, responseCode, null);
        }
      }

    } catch (Exception e) {
      DNSLog.e("HttpRequestError : " + e.toString());
      if (listener != null) {
        listener.requestFailed(urlString, ERROR_CODE, e.toString());
      }
    } finally {
      if (connection != null) {
        try {
          connection.disconnect();
        } catch (Exception e) {
          DNSLog.e("http connection close failed!");
        }
      }
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          DNSLog.e("http input stream close failed!");
        }
      }
    }
    return null;
  }

  /**
   * Walks the interfaces and their addresses in enumeration order and returns the first IPv4
   * address that is not loopback; IPv6 addresses are skipped. Returns an empty string when there
   * is no such address or when listing the interfaces throws SocketException.
   */
  public static String getIpAddressString() {
    try {
      for (Enumeration<NetworkInterface> enNetI =
           NetworkInterface.getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
        NetworkInterface netI = enNetI.nextElement();
        for (Enumeration<InetAddress> enumIpAddress =
             netI.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
          InetAddress inetAddress = enumIpAddress.nextElement();
          if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
            return inetAddress.getHostAddress();
          }
        }
      }
    } catch (SocketException e) {
      e.printStackTrace();
    }
    return "";
  }

  private static boolean isNeedRequestParams(String requestMethod) {
    return POST.equals(requestMethod);
  }

  private static boolean isNeedUrlAppendParams(String requestMethod) {
    return GET.equalsIgnoreCase(requestMethod);
  }

  /**
   * Appends key=value pairs joined by & and drops the last character. That character is the
   * trailing &, or the ? when every pair was skipped for an empty key or value. On "u", {a=1,
   * b=""} gives "u?a=1" and {b=""} gives "u". Values are appended as given, without URL encoding.
   */
  private static String getUrl(String url, Map<String, String> params) {
    StringBuilder stringBuilder = new StringBuilder(url).append("?");
    for (String key : params.keySet()) {
      String value = params.get(key);
      if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
        continue;
      }
      stringBuilder.append(key).append("=").append(params.get(key)).append("&");
    }
    return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
  }

  private static boolean isGetRequestParamLegal(Map<String, String> params) {
    return params != null && params.size() != 0;
  }

  private static boolean isPostRequestParamLegal(JSONObject params) {
    return params != null && params.length() != 0;
  }
}
