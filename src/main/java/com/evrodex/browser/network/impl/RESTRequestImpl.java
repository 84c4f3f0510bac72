/*
 * Sends HTTP requests through the application's Volley request queue and routes each result to a
 * RESTRequestListener. getRequest and postRequest attach headers built from stored preferences,
 * namely the auth token and company id. authenticateUserRequest posts to a configurable login URL
 * with only a content-type header. Every request is queued with its id as a text tag, and every
 * failure goes through handleErrorResponse, which picks the listener callback by error type.
 */
package com.evrodex.browser.network.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.network.RESTRequest;
import com.evrodex.browser.network.RESTRequestListener;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class RESTRequestImpl implements RESTRequest {

    /**
     * Package-private so the members injector can set it; it is read each time the authenticated
     * headers are built.
     */
    @Inject
    PreferenceHelper preferenceHelper;
    @Inject
    public RESTRequestImpl() {
        // Injecting in the constructor sets preferenceHelper before any request can build its
        // headers.
        ApplicationLoader.getInstallationComponent().inject(this);

    }

    @Override
    public void getRequest(String url, final int requestId, final RESTRequestListener listener) {

        EvroDexLogger.debug(EvroDexLogTags.REST_REQUEST, "getRequest() -> " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                EvroDexLogger.info(EvroDexLogTags.REST_REQUEST, "getRequest() > Received Response " + response.toString());
                // Passes back the requestId captured when the call was made, so one listener can
                // tell several calls apart.
                listener.onResponse(response, requestId);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EvroDexLogger.error(EvroDexLogTags.REST_REQUEST, "getRequest() > Received Error ");
                handleErrorResponse(error, requestId, listener);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getEvroDexHeaders();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                Map<String, String> responseHeaders = response.headers;

                return super.parseNetworkResponse(response);
            }
        };

        // The id doubles as the queue tag, turned into text, so 7 becomes "7".
        ApplicationLoader.getInstance().addToRequestQueue(stringRequest, requestId + "");

    }

    @Override
    public void postRequest(String url, final Map<String, String> parameters, final int requestId, final RESTRequestListener listener) {

        final String requestBody = new JSONObject(parameters).toString();
        EvroDexLogger.debug(EvroDexLogTags.REST_REQUEST, "postRequest() -->" + requestBody);

        // A non-null JSON body makes Volley's JsonObjectRequest send a POST with the parameters as
        // a JSON object. A reply that is not a JSON object comes back as a ParseError and ends in
        // onError.
        JsonObjectRequest req = new JsonObjectRequest(url, new JSONObject(parameters),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        EvroDexLogger.debug(EvroDexLogTags.REST_REQUEST, "postRequest() > Received Response " + response.toString());
                        listener.onResponse(response.toString(), requestId);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EvroDexLogger.error(EvroDexLogTags.REST_REQUEST, "postRequest() > Received Error ");
                handleErrorResponse(error, requestId, listener);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parameters;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getEvroDexHeaders();
            }
        };

        ApplicationLoader.getInstance().addToRequestQueue(req, requestId + "");

    }

    @Override
    public void authenticateUserRequest(final Map<String, String> parameters, final RESTRequestListener listener) {

        // The login URL can be overridden through a system property; otherwise the built-in
        // default is used.
        String url = System.getProperty("evrodex.url.usermgmt", "https://usermgmt-api.example/api/user/authenticate");

        // Login calls always carry the LOGIN2 id, which the listener receives in place of a
        // caller-chosen id.
        final int requestId = ConstantValues.RequestEnum.LOGIN2.getID();
        final String requestBody = new JSONObject(parameters).toString();
        EvroDexLogger.debug(EvroDexLogTags.REST_REQUEST, "authenticateUserRequest() > Authenticating User");

        JsonObjectRequest req = new JsonObjectRequest(url, new JSONObject(parameters),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        EvroDexLogger.debug(EvroDexLogTags.REST_REQUEST, "authenticateUserRequest() > Received Response ");
                        listener.onResponse(response.toString(), requestId);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EvroDexLogger.error(EvroDexLogTags.REST_REQUEST, "authenticateUserRequest() > Received Error ");
                handleErrorResponse(error, requestId, listener);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parameters;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends only a content type, without the stored token or company id that
                // getEvroDexHeaders adds.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        ApplicationLoader.getInstance().addToRequestQueue(req, requestId + "");


    }

    /**
     * Builds the headers for authenticated calls from preferences. The company id is sent as text:
     * with nothing stored it is "0", and with id 42 it is "42".
     */
    private Map<String, String> getEvroDexHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        String jwttoken = preferenceHelper.getString("authToken", "");
        headers.put("Authorization", jwttoken);
        Integer companyId = preferenceHelper.getInteger("companyId", 0);
        headers.put("SHOPSCREEN_COMPANYID", String.valueOf(companyId));
        return headers;
    }

    /**
     * Maps the Volley error type to one listener callback and ignores that callback's return
     * value. NetworkError and NoConnectionError go to onInternetConnectionFailure, ServerError to
     * onError, and TimeoutError to onRetryRequire. Any other type, such as AuthFailureError or
     * ParseError, goes to onError. onAuthenticationFailure and onBadRequestFailure are not called
     * from here.
     */
    private void handleErrorResponse(VolleyError error, int requestId, RESTRequestListener listener) {

        if (error.networkResponse != null && error.networkResponse.data != null) {
        }

        if (error instanceof NetworkError) {
            listener.onInternetConnectionFailure(error, requestId);
            EvroDexLogger.error(EvroDexLogTags.REST_REQUEST, "NetworkError Error");

        } else if (error instanceof ServerError) {
            listener.onError(error, requestId);
            EvroDexLogger.error(EvroDexLogTags.REST_REQUEST, "ServerError Error");

        } else if (error instanceof NoConnectionError) {
            listener.onInternetConnectionFailure(error, requestId);
            EvroDexLogger.error(EvroDexLogTags.REST_REQUEST, "NoConnectionError Error");

        } else if (error instanceof TimeoutError) {
            // A timeout is only reported to the listener as needing a retry; this method does not
            // resend the request.
            listener.onRetryRequire(error, requestId);
            EvroDexLogger.error(EvroDexLogTags.REST_REQUEST, "TimeoutError Error");

        } else {
            listener.onError(error, requestId);
        }
    }
}
