package com.evrodex.browser.service;

import com.evrodex.browser.logging.ServiceResponse;

/**
 * This interface defines the methods required for managing authentication
 */
public interface AuthenticationService {

    /**
     * Implementations report the outcome through serviceResponse instead of returning it, so the
     * call may complete asynchronously.
     */
    void authenticate(String userName, String password, ServiceResponse serviceResponse);

    /**
     * The verification flag is passed back to the caller inside the success result.
     */
    void logout(ServiceResponse serviceResponse, boolean verification);
}
