/*
 * Stand-in for the outside Android library's feed reply (com.library.helpers.FeedResponse): whether
 * the request succeeded, and the body as text.
 */
package com.library.helpers;

import com.library.basemodels.Response;

public class FeedResponse extends Response {

    private final String responseString;

    public FeedResponse(boolean succeeded, String responseString) {
        super(succeeded);
        this.responseString = responseString;
    }

    public String getResonseString() {
        return responseString;
    }
}
