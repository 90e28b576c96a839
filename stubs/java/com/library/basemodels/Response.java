/*
 * Stand-in for the outside Android library's reply base (com.library.basemodels.Response).
 */
package com.library.basemodels;

public class Response {

    private final boolean succeeded;

    public Response(boolean succeeded) {
        this.succeeded = succeeded;
    }

    public boolean hasSucceeded() {
        return succeeded;
    }
}
