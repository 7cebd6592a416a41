/*
 * Holds what came back for one child of a batch request. The URL, JSON, code and exception are
 * filled through the setters, while the typed results are read from the child request itself.
 */
package com.netease.cloudmusic.network.model;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The answer of one child of a batch request: its path, its JSON, its code and any error.
 */
public class BatchChildResult<T> {
    /**
     * This is the child request the result belongs to; both the declared codes and the typed
     * results come from it.
     */
    private final BatchChildRequest<T> mRequest;
    private String mApiUrl;
    private org.json.JSONObject mJSONResult;
    private int mCode;
    private Throwable mException;

    public BatchChildResult(BatchChildRequest<T> request) {
        mRequest = request;
    }

    public String getApiUrl() {
        return mApiUrl;
    }

    public void setApiUrl(String apiUrl) {
        mApiUrl = apiUrl;
    }

    public org.json.JSONObject getJSONResult() {
        return mJSONResult;
    }

    public void setJSONResult(org.json.JSONObject JSONResult) {
        mJSONResult = JSONResult;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public Throwable getException() {
        return mException;
    }

    public void setException(Throwable exception) {
        mException = exception;
    }

    /**
     * Both conditions must hold, so a 200 with an exception attached fails. A result whose code
     * was never set, which is still 0, also fails.
     */
    public boolean isSuccess() {
        return mCode == 200 && mException == null;
    }

    /**
     * Whether the code is one the request declared it handles itself.
     */
    public boolean isMyDamnCareCode() {
        // A null array declares no codes, so the answer is false. Otherwise this is a linear scan:
        // codes {301, 400} with mCode 400 give true.
        int[] codes = mRequest.getMyDamnCareCodes();
        if (codes != null) {
            for (int code : codes) {
                if (code == mCode) {
                    return true;
                }
            }
        }
        return false;
    }

    public T getTypeResult() {
        return mRequest.getResult();
    }

    public List<T> getTypeResults() {
        return mRequest.getResults();
    }

    @NonNull
    @Override
    public String toString() {
        return "BatchChildResult{apiUrl='" + mApiUrl + "', code=" + mCode + ", exception=" + mException
                + ", json=" + mJSONResult + '}';
    }
}
