package com.evrodex.browser.network;

import com.android.volley.VolleyError;

/**
 * Callback for a server reply of any type, tagged with a request id, or for a Volley error.
 */
public interface ServerRequestListener {
    public <T> void onResponse(T response, int requestID);

    boolean onError(VolleyError error);

}
