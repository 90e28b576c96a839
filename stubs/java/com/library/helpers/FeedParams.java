/*
 * Stand-in for the outside Android library's request description (com.library.helpers.FeedParams):
 * the URL, the header pairs and the callback, put together by a builder.
 */
package com.library.helpers;

import com.library.managers.FeedManager;

import org.apache.http.NameValuePair;

import java.util.List;

public class FeedParams {

    private final String url;
    private final FeedManager.OnDataProcessed onDataProcessed;
    private final List<NameValuePair> httpHeaderParams;

    private FeedParams(FeedParamBuilder builder) {
        url = builder.url;
        onDataProcessed = builder.onDataProcessed;
        httpHeaderParams = builder.httpHeaderParams;
    }

    public String getUrl() {
        return url;
    }

    public FeedManager.OnDataProcessed getOnDataProcessed() {
        return onDataProcessed;
    }

    public List<NameValuePair> getHttpHeaderParams() {
        return httpHeaderParams;
    }

    public static class FeedParamBuilder {
        private final String url;
        private final FeedManager.OnDataProcessed onDataProcessed;
        private List<NameValuePair> httpHeaderParams;

        public FeedParamBuilder(String url, FeedManager.OnDataProcessed onDataProcessed) {
            this.url = url;
            this.onDataProcessed = onDataProcessed;
        }

        /** Ties the request to the caller; a request here is never cancelled, so it is not kept. */
        public FeedParamBuilder setActivityTaskId(int activityTaskId) {
            return this;
        }

        public FeedParamBuilder setHttpHeaderParams(List<NameValuePair> httpHeaderParams) {
            this.httpHeaderParams = httpHeaderParams;
            return this;
        }

        public FeedParams build() {
            return new FeedParams(this);
        }
    }

    /** The builder of a POST request. */
    public static class PostParamBuilder extends FeedParamBuilder {
        public PostParamBuilder(String url, FeedManager.OnDataProcessed onDataProcessed) {
            super(url, onDataProcessed);
        }
    }
}
