/*
 * Callback contract for a request's outcome: completion with a response or error, an exception
 * carrying the original request, or a retry.
 */
package com.syretra.api;

public interface RequestListener {
    void onComplete(RequestCode requestCode, Object response, String error);

    void onException(String action, String subFunction, Object request, RequestCode requestCode);

    void onRetryRequest(RequestCode requestCode);
}
