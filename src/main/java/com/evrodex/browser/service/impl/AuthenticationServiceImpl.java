/*
 * Authenticates a user by sending an email and password map through RESTRequest with this object
 * as the listener, then handles the asynchronous answer in the listener callbacks. A successful,
 * authorized login caches the login content and stores the device management URL, company id and
 * token in preferences. An unauthorized login reports an authentication error. Logout clears
 * stored credentials locally and reports success at once. Each authenticate or logout call sets
 * the shared serviceResponse field, and every callback reports to that field, so a request must go
 * through authenticate before its callbacks can arrive.
 */
package com.evrodex.browser.service.impl;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrodex.browser.dto.LoginContent;
import com.evrodex.browser.dto.UserManagementResponseDTO;
import com.evrodex.browser.dto.VerificationDto;
import com.evrodex.browser.installation.dto.EmptyResponse;
import com.evrodex.browser.installation.dto.InstallEntityResponse;
import com.evrodex.browser.installation.dto.error.dto.ErrorAPIResponseResultList;
import com.evrodex.browser.installation.dto.error.dto.ErrorResponse;
import com.evrodex.browser.logging.EvroDexError;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.logging.ServiceResponse;
import com.evrodex.browser.network.RESTRequest;
import com.evrodex.browser.network.RESTRequestListener;
import com.evrodex.browser.service.AuthenticationService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.PreferenceHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * This class implements AuthenticationService and exposes the implementation of methods to authenticate and logout user
 */
public class AuthenticationServiceImpl implements AuthenticationService, RESTRequestListener {

    /**
     * Holds the ServiceResponse passed to the latest authenticate or logout call; only one
     * caller's response is held at a time, so a later call replaces the target of any pending
     * callbacks.
     */
    private ServiceResponse serviceResponse;
    private Gson gson;
    private PreferenceHelper preferenceHelper;
    private RESTRequest restRequest;
    private LocalCacheService localCacheService;

    /**
     * A single Gson instance is created here and reused for every response body parsed below.
     */
    @Inject
    public AuthenticationServiceImpl(final PreferenceHelper prefHelper,
                                     final RESTRequest restRequest,
                                     final LocalCacheService localCacheService) {
        this.preferenceHelper = prefHelper;
        this.restRequest = restRequest;
        gson = new Gson();
        this.localCacheService = localCacheService;
    }


    @Override
    public void logout(ServiceResponse serviceResponse, boolean verification) {
        EvroDexLogger.info(EvroDexLogTags.AUTHENTICATION_SERVICE, "Clearing Credentials from cache");
        // Removes the stored company id, API user name, email, password and device management URL;
        // removeLoginContent below clears the cached login content as well.
        preferenceHelper.remove("companyId");
        preferenceHelper.remove("apiUsername");
        preferenceHelper.remove("KEY_EVRODEX_PASSWORD");
        preferenceHelper.remove("KEY_EVRODEX_EMAIL");
        preferenceHelper.remove("KEY_URL_DEVICE_MANAGEMENT");
        preferenceHelper.addBoolean("startLoginActivity", true);
        localCacheService.removeLoginContent();
        // The caller's verification flag is wrapped in a VerificationDto, so the flag comes back
        // with the logout success.
        VerificationDto verificationDto = new VerificationDto();
        verificationDto.setVerification(verification);
        this.serviceResponse = serviceResponse;
        // Logout is completed locally with no server call. The logout request id is passed back so
        // the caller can tell this result apart from the login result.
        this.serviceResponse.success(ConstantValues.LOGOUT_REQUEST_ID, verificationDto);
    }

    @Override
    public void authenticate(String userName, String password, ServiceResponse serviceResponse) {
        EvroDexLogger.info(EvroDexLogTags.AUTHENTICATION_SERVICE, "Authenticate User - >" + userName);
        // Stored before the request is sent, because onResponse and the error callbacks report to
        // this field.
        this.serviceResponse = serviceResponse;
        Map<String, String> user = new HashMap<>();
        user.put("email", userName);
        user.put("password", password);
        // The response is delivered to onResponse or to one of the error callbacks with its
        // request type; this class only handles the authenticate request.
        restRequest.authenticateUserRequest(user, this);
    }

    /**
     * ================================================================================
     * Response handling
     * ================================================================================
     */

    @Override
    public void onResponse(String string, int requestType) {
        switch (requestType) {
            // authenticate user request
            case ConstantValues.AUTHENTICATE_USER_REQUEST_ID:
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
                // UserManagementResponseDTO whose content is a LoginContent and not a raw map.
                Type dtoResponse = new TypeToken<UserManagementResponseDTO<LoginContent>>() {
                }.getType();
                UserManagementResponseDTO<LoginContent> loginResponse = gson.fromJson(string, dtoResponse);
                LoginContent loginContent = loginResponse.getContent();
                if (loginContent.getAuthorized()) {
                    localCacheService.setLoginContent(loginContent);
                    // Newline characters are removed and surrounding whitespace is trimmed before
                    // the URL is stored; for example " abc\n" is stored as "abc".
                    String url = loginContent.getCompanyDetails().getUrl().replace("\n", "").trim();
                    // This key is the one logout removes, so the stored URL lasts from a
                    // successful login until the next logout.
                    preferenceHelper.addString("KEY_URL_DEVICE_MANAGEMENT", url);
                    preferenceHelper.addInteger("companyId", loginContent.getCompanyDetails().getId());
                    preferenceHelper.addString("authToken", loginContent.getJwtToken());
                    serviceResponse.success(requestType, loginContent);
                } else {
                    // Cached login content is cleared on an unauthorized answer, so an earlier
                    // session is not left cached after a failed login.
                    localCacheService.removeLoginContent();
                    EvroDexError evroDexError = new EvroDexError();
                    evroDexError.setMessage("Failed to authenticate the user");
                    evroDexError.setCode("Failed to authenticate the user");
                    // Sent through authenticationError rather than error, so the caller can tell
                    // rejected credentials apart from other failures.
                    serviceResponse.authenticationError(evroDexError, requestType);
                }
                break;
            default: {
                // Any other request type is reported as an error, with no response payload.
                EvroDexLogger.info(EvroDexLogTags.AUTHENTICATION_SERVICE, "Request Id not supported ->" + requestType);
                EvroDexError error = new EvroDexError();
                error.setMessage("Unexpected Error. The request id was not supported");
                serviceResponse.error(null, error, requestType);
            }
            break;
        }
    }

    /**
     * Maps a failed HTTP answer by status code: 400 reports an error with code and message "Failed
     * to authenticate the user", 504 goes to onRetryRequire so the caller gets retry, and 500 or
     * any other code reports "Unexpected error occurred". It always returns false.
     */
    @Override
    public boolean onError(VolleyError volleyError, int requestType) {
        // Errors with no network response, such as an answer that is not JSON, are reported as an
        // unexpected error.
        if (volleyError != null && volleyError.networkResponse != null) {
            NetworkResponse response = volleyError.networkResponse;
            if (response.statusCode == 400) {
                // The body bytes are decoded with the platform default charset.
                String resStr = new String(response.data);
                Type responseType = new TypeToken<ErrorResponse>() {
                }.getType();
                ErrorResponse apiResponse = gson.fromJson(resStr, responseType);
                ErrorAPIResponseResultList errorResult = apiResponse.getApiResponseInfoSchema().getErrorAPIResponseResultList().get(0);
                EvroDexError error = new EvroDexError();
                error.setCode("Failed to authenticate the user");
                error.setMessage("Failed to authenticate the user");
                serviceResponse.error(null, error, requestType);
            } else if (response.statusCode == 500) {
                // Whatever the 500 body holds, including a body that fails to parse, the same
                // generic error is reported below.
                try {
                    String resStr = new String(response.data);
                    Type responseType = new TypeToken<InstallEntityResponse<EmptyResponse>>() {
                    }.getType();
                    InstallEntityResponse<EmptyResponse> errorResponse = gson.fromJson(resStr, responseType);
                    EvroDexError mError = errorResponse.getResponse().getResponseInfo().getErrorList().get(0);

                } catch (Exception e) {
                }
                EvroDexError error = new EvroDexError();
                error.setMessage("Unexpected error occurred");
                serviceResponse.error(null, error, requestType);
            } else if (response.statusCode == 504) {
                // For example, statusCode 504 leads to serviceResponse.retry(null, requestType)
                // rather than an error callback.
                onRetryRequire(volleyError, requestType);
            } else {
                EvroDexError error = new EvroDexError();
                error.setMessage("Unexpected error occurred");
                serviceResponse.error(null, error, requestType);
            }
        } else {
            EvroDexError error = new EvroDexError();
            error.setMessage("Unexpected error occurred");
            serviceResponse.error(null, error, requestType);
        }
        return false;
    }

    /**
     * The failure is sent as an authentication error that asks the user to log in again; the
     * VolleyError itself is not inspected.
     */
    @Override
    public boolean onAuthenticationFailure(VolleyError volleyError, int requestType) {
        EvroDexError error = new EvroDexError();
        error.setMessage("Authentication failed. Please login");
        serviceResponse.authenticationError(error, requestType);
        return false;
    }

    /**
     * A bad request goes through the same status mapping as onError, so a 400 body yields the
     * "Failed to authenticate the user" error.
     */
    @Override
    public boolean onBadRequestFailure(VolleyError volleyError, int requestType) {
        return onError(volleyError, requestType);
    }

    /**
     * A separate internetConnectionError callback lets the caller handle a missing connection
     * apart from server errors.
     */
    @Override
    public boolean onInternetConnectionFailure(VolleyError volleyError, int requestType) {
        EvroDexError error = new EvroDexError();
        error.setMessage("There is no Internet Connection. Unable to process request");
        serviceResponse.internetConnectionError(error, requestType);
        return false;
    }

    /**
     * The retry callback carries no payload, only the request type.
     */
    @Override
    public boolean onRetryRequire(VolleyError volleyError, int requestType) {
        serviceResponse.retry(null, requestType);
        return false;
    }
}
