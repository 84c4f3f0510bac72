/*
 * Logging backend with info, debug, error and warning levels, plus a hook that supplies a
 * LocalCacheService.
 */
package com.evrodex.browser.logging;

import com.evrodex.browser.service.LocalCacheService;

public interface LogManager {
    void i(String TAG, String msg);

    void d(String TAG, String msg);

    void e(String TAG, String msg);

    void w(String TAG, String msg);

    void setLocalCacheService(LocalCacheService localCacheService);
}
