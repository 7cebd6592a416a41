/*
 * Holds the settings read by the HTTP DNS client: timeouts, request scheduling, hot and white
 * domain lists, hooks for requests, storage and sorting, and a rule for merging local DNS results.
 * Values are collected on the nested Builder, which starts from fixed defaults, and copied into a
 * DnsOptions by build(). No setter changes the scalar fields afterwards, but the two domain lists
 * are the builder's own list objects and stay editable through either object. RequestManager reads
 * the wait time, retry count and multi-request flag once, when it is first created, while HttpUtil
 * reads the timeout and request hook on every request.
 */
package com.netease.httpdns.configuration;

import android.text.TextUtils;

import com.netease.httpdns.cache.ICustomerSp;
import com.netease.httpdns.http.IHttpRequest;
import com.netease.httpdns.listener.ISort;
import com.netease.httpdns.log.DNSLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class DnsOptions {
  /**
   * Builder's default for userDefinedTTL; it differs from NOT_USE_TTL (-1), so a TTL that was
   * never set reads as -2.
   */
  private static final long NOT_DEPLOY_TLL = -2;
  public static final long NOT_USE_TTL = -1;
  public static final int DEFAULT_REQUEST_RETRY_COUNT = 5;
  /**
   * Milliseconds, since RequestManager passes it to Thread.sleep; together with the retry count it
   * also gives RequestManager's cache lifetime, 5 × 3000 = 15000 ms.
   */
  public static final int DEFAULT_REQUEST_WAIT_TIME = 3000;
  /**
   * Milliseconds, used by HttpUtil for both connect and read timeouts, and as its fallback when
   * the service has no options.
   */
  public static final int DEFAULT_TIME_OUT = 12000;
  private static final int INIT_LIST_SIZE = 8;

  private long userDefinedTTL;
  private boolean isUseLazyLoad;
  private boolean isRefreshHotDomainCache;
  private boolean isOpenScope;
  private int httpTimeOut;
  private boolean isOpenMutiRequest;
  private boolean openScore;
  /**
   * Both lists are created by the Builder and taken over by reference, so edits made through the
   * builder after build() show up here, and the other way round.
   */
  private List<String> domainWhileList;
  private List<String> domainHotList;
  private ISort customSort;
  private ICustomerSp sp;
  private IHttpRequest httpRequest;

  //请求调度配置
  private int requestWaitTime;
  private int requestRetryCount;

  // Merge local DNS results for domains matching regexValue (all domains if empty)
  private boolean isMergeLocalDNS;
  private String regexValue;

  public boolean isUseLazyLoad() {
    return isUseLazyLoad;
  }

  public boolean isRefreshHotDomainCache() {
    return isRefreshHotDomainCache;
  }

  public boolean isOpenScope() {
    return isOpenScope;
  }

  public boolean isOpenScore() {
    return openScore;
  }

  public long getUserDefinedTTL() {
    return userDefinedTTL;
  }

  /**
   * Returns the live list, not a copy, so a caller that modifies it changes these options.
   */
  public List<String> getHotNameList() {
    return domainHotList;
  }

  public List<String> getWhiteNameList() {
    return domainWhileList;
  }

  public int getHttpTimeOut() {
    return httpTimeOut;
  }

  /**
   * A null argument leaves the list as it is; otherwise the contents are replaced in place, which
   * keeps the list object shared with the Builder.
   */
  public void setHotNameList(List<String> hotNameList) {
    if (hotNameList != null) {
      this.domainHotList.clear();
      this.domainHotList.addAll(hotNameList);
    }
  }

  /**
   * Ignores null or empty names and skips duplicates with a linear contains scan, so a name added
   * this way appears once; setHotNameList copies without removing duplicates.
   */
  public void addHotNameList(String hotName) {
    if (hotName != null && !TextUtils.isEmpty(hotName)) {
      if (!domainHotList.contains(hotName)) domainHotList.add(hotName);
    }
  }

  public void setWhiteNameList(List<String> whiteNameList) {
    if (whiteNameList != null) {
      this.domainWhileList.clear();
      this.domainWhileList.addAll(whiteNameList);
    }
  }

  public void addWhiteNameList(String whiteName) {
    if (whiteName != null && !TextUtils.isEmpty(whiteName)) {
      if (!domainWhileList.contains(whiteName)) domainWhileList.add(whiteName);
    }
  }

  public IHttpRequest getHttpRequest() {
    return httpRequest;
  }

  public ISort getCustomSort() {
    return customSort;
  }

  public ICustomerSp getSp() {
    return sp;
  }

  public int getRequestWaitTime() {
    return requestWaitTime;
  }

  public int getRequestRetryCount() {
    return requestRetryCount;
  }

  public boolean isOpenMutiRequest() {
    return isOpenMutiRequest;
  }

  /**
   * False unless withMergeLocalDNS was called on the builder. Pattern.matches compiles the pattern
   * on every call and needs the whole host to match: with .*\.example\.com the host a.example.com
   * passes but example.com does not. A pattern that fails to compile is logged and counts as no
   * match.
   */
  public boolean isDomainNeedMergeLocalDNS(String host) {
    if (!isMergeLocalDNS) return false;
    if (TextUtils.isEmpty(regexValue)) return true;
    try {
      return Pattern.matches(regexValue, host);
    } catch (PatternSyntaxException e) {
      DNSLog.e("PatternSyntaxException : " + e.toString());
      return false;
    }
  }

  /**
   * Chained setters return this and store values as given, with no range checks; for example, a
   * retry count of 0 makes RequestManager skip its de-duplication, because its isRetry needs a
   * count above zero.
   */
  public static class Builder {
    private long userDefinedTTL;
    private boolean isUseLazyLoad;
    private boolean isRefreshHotDomainCache;
    private List<String> domainWhileList;
    private List<String> domainHotList;
    private int httpTimeOut;
    private boolean isOpenScope;
    private boolean isOpenMutiRequest;
    private boolean openScore;
    private ICustomerSp sp;
    private IHttpRequest httpRequest;
    private ISort sort;

    //请求调度配置
    private int requestWaitTime;
    private int requestRetryCount;

    // Merge local DNS results for domains matching regexValue (all domains if empty)
    private boolean isMergeLocalDNS;
    private String regexValue;

    /**
     * Defaults: 12000 ms timeout, TTL -2, 3000 ms wait, 5 retries, every flag off, empty lists
     * with capacity 8; sp, httpRequest, sort and regexValue stay null.
     */
    public Builder() {
      httpTimeOut = DEFAULT_TIME_OUT;
      isUseLazyLoad = false;
      isOpenScope = false;
      isRefreshHotDomainCache = false;
      userDefinedTTL = NOT_DEPLOY_TLL;
      domainWhileList = new ArrayList<>(INIT_LIST_SIZE);
      domainHotList = new ArrayList<>(INIT_LIST_SIZE);
      requestWaitTime = DEFAULT_REQUEST_WAIT_TIME;
      requestRetryCount = DEFAULT_REQUEST_RETRY_COUNT;
      isOpenMutiRequest = false;
      openScore = false;
      isMergeLocalDNS = false;
    }

    public Builder setUseLazyLoad(boolean useLazyLoad) {
      isUseLazyLoad = useLazyLoad;
      return this;
    }

    public Builder setRefreshHotDomainCache(boolean refreshHotDomainCache) {
      isRefreshHotDomainCache = refreshHotDomainCache;
      return this;
    }

    public Builder setHttpTimeOut(int httpTimeOut) {
      this.httpTimeOut = httpTimeOut;
      return this;
    }

    public Builder isOpenScope(boolean openScope) {
      isOpenScope = openScope;
      return this;
    }

    public Builder setUserDefinedTTL(long userDefinedTTL) {
      this.userDefinedTTL = userDefinedTTL;
      return this;
    }

    public Builder setHotNameList(List<String> hotNameList) {
      if (hotNameList != null) {
        this.domainHotList.clear();
        this.domainHotList.addAll(hotNameList);
      }
      return this;
    }

    public Builder addHotNameList(String hotName) {
      if (hotName != null && !TextUtils.isEmpty(hotName)) {
        if (!domainHotList.contains(hotName)) domainHotList.add(hotName);
      }
      return this;
    }

    public Builder setWhiteNameList(List<String> whiteNameList) {
      if (whiteNameList != null) {
        this.domainWhileList.clear();
        this.domainWhileList.addAll(whiteNameList);
      }
      return this;
    }

    public Builder addWhiteNameList(String whiteName) {
      if (whiteName != null && !TextUtils.isEmpty(whiteName)) {
        if (!domainWhileList.contains(whiteName)) domainWhileList.add(whiteName);
      }
      return this;
    }

    public Builder setCustomerSharedPreference(ICustomerSp sp) {
      this.sp = sp;
      return this;
    }

    public Builder setHttpRequest(IHttpRequest httpRequest) {
      this.httpRequest = httpRequest;
      return this;
    }

    public Builder setRequestWaitTime(int requestWaitTime) {
      this.requestWaitTime = requestWaitTime;
      return this;
    }

    public Builder setRequestRetryCount(int requestRetryCount) {
      this.requestRetryCount = requestRetryCount;
      return this;
    }

    public Builder setOpenMutiRequest(boolean openMutiRequest) {
      isOpenMutiRequest = openMutiRequest;
      return this;
    }

    public Builder setOpenScore(boolean openScore) {
      this.openScore = openScore;
      return this;
    }

    public Builder setSort(ISort sort) {
      this.sort = sort;
      return this;
    }

    /**
     * Turns merging on even when regexValue is null or empty, and no setter turns it off again.
     */
    public Builder withMergeLocalDNS(String regexValue) {
      this.isMergeLocalDNS = true;
      this.regexValue = regexValue;
      return this;
    }

    /**
     * Each call makes a new DnsOptions, but every one of them shares this builder's two domain
     * lists.
     */
    public DnsOptions build() {
      return new DnsOptions(this);
    }

    public static DnsOptions createSimpler() {
      return (new Builder()).build();
    }
  }

  /**
   * Copies each builder field one to one; the value from setSort ends up in customSort.
   */
  private DnsOptions(Builder builder) {
    isUseLazyLoad = builder.isUseLazyLoad;
    isRefreshHotDomainCache = builder.isRefreshHotDomainCache;
    isOpenScope = builder.isOpenScope;
    userDefinedTTL = builder.userDefinedTTL;
    domainWhileList = builder.domainWhileList;
    domainHotList = builder.domainHotList;
    httpTimeOut = builder.httpTimeOut;
    sp = builder.sp;
    httpRequest = builder.httpRequest;
    requestWaitTime = builder.requestWaitTime;
    requestRetryCount = builder.requestRetryCount;
    isOpenMutiRequest = builder.isOpenMutiRequest;
    openScore = builder.openScore;
    customSort = builder.sort;
    isMergeLocalDNS = builder.isMergeLocalDNS;
    regexValue = builder.regexValue;
  }
}
