/*
 * Static logging facade over one eagerly created instance. Each level method forwards to a
 * replaceable LogManager and passes the tag enum's name as the tag string.
 */
package com.evrodex.browser.logging;

import com.evrodex.browser.service.LocalCacheService;

public class EvroDexLogger {
    private static EvroDexLogger singleton = new EvroDexLogger();
    private LogManager logger = new LogManagerImpl();

    private EvroDexLogger(){

    }
    public static EvroDexLogger getInstance(){
        return singleton;
    }

    /**
     * Replaces the backend for all later calls. A LocalCacheService passed earlier through
     * setLocalCacheService stays with the old backend, so call this first.
     */
    public static void setLog(LogManager log){
        EvroDexLogger.getInstance().logger = log;
    }

    public static void debug(EvroDexLogTags TAG, String msg) {
        getInstance().logger.d(TAG.name(), msg);
    }

    public static void warning(EvroDexLogTags TAG, String msg) {
        getInstance().logger.w(TAG.name(), msg);
    }

    public static void info(EvroDexLogTags TAG, String msg) {
        getInstance().logger.i(TAG.name(), msg);
    }

    public static void error(EvroDexLogTags TAG, String msg) {
        getInstance().logger.e(TAG.name(), msg);
    }

    /**
     * Goes to whichever LogManager is in place at call time.
     */
    public static void setLocalCacheService(LocalCacheService localCacheService){
        getInstance().logger.setLocalCacheService(localCacheService);
    }

}
