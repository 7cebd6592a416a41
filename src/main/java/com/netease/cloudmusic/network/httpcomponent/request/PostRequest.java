/*
 * Base POST request: it sets the method to POST, and generateRequest builds the request from the
 * common-header builder with the given body, full URL and tag.
 */
package com.netease.cloudmusic.network.httpcomponent.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * R is the concrete subclass, as in PostRequest<UploadRequest>, so inherited builder methods
 * return that type.
 */
public class PostRequest<R extends PostRequest> extends CloudMusicBaseBodyRequest<R> {

	@Override
	public Request generateRequest(RequestBody requestBody) {
		final Request.Builder requestBuilder = getBaseRequestBuilderWithCommonHeader();
		return requestBuilder
				.post(requestBody)
				.url(getUrl())
				.tag(mTag)
				.build();
	}

	public PostRequest(String urlWithoutQuery) {
		this(urlWithoutQuery, null);
	}

	public PostRequest(String urlWithoutQuery, Map<String, ?> params) {
		super(urlWithoutQuery, params);
		// Set after super so it overrides the method the base constructor may assign.
		mMethod = "POST";
	}
}
