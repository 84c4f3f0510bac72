/*
 * Receives the outcome of a RESTRequest call: either the response body as text, or one failure
 * callback chosen by error kind. Both carry the request id.
 */
package com.evrodex.browser.network;

import com.android.volley.VolleyError;

public interface RESTRequestListener {

    void onResponse(String response, int requestId);

    boolean onRetryRequire(VolleyError error, int requestId);

    boolean onError(VolleyError error, int requestId);

    boolean onAuthenticationFailure(VolleyError error, int requestId);

    boolean onBadRequestFailure(VolleyError error, int requestId);

    boolean onInternetConnectionFailure(VolleyError error, int requestId);

}
