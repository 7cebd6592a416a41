package com.netease.cloudmusic.module.webcache.meta;

import java.io.Serializable;
import java.util.Map;

/**
 * One API call of a PageConfig: its full url (containing "api/") and its parameters. A value
 * "${name}" or "${name.key}" is taken from the page url's query.
 */
public class ApiConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private Map<String, String> params;

    public ApiConfig() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
