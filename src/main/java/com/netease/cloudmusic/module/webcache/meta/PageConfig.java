package com.netease.cloudmusic.module.webcache.meta;

import java.io.Serializable;
import java.util.List;

/**
 * The API calls to prefetch for one web page of a resource package. page is "host/path" without a
 * scheme; version is the package version it came with.
 */
public class PageConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String page;
    private String version;
    private List<ApiConfig> apiList;

    public PageConfig() {
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<ApiConfig> getApiList() {
        return apiList;
    }

    public void setApiList(List<ApiConfig> apiList) {
        this.apiList = apiList;
    }
}
