/*
 * Defines the HTTP calls: GET and POST to a given URL, plus a login call. Each reports its outcome
 * to a RESTRequestListener.
 */
package com.evrodex.browser.network;

import java.util.Map;

public interface RESTRequest {

    void getRequest(String url, int requestId, RESTRequestListener listener);

    void postRequest(String url, Map<String, String> parameters, int requestId, RESTRequestListener listener);

    void authenticateUserRequest(Map<String, String> parameters, RESTRequestListener listener);


}
