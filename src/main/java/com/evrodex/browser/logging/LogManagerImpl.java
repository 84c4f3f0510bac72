/*
 * Writes each message at one of four levels to three sinks. Android Log gets the plain text. SLF4J
 * and Kinesis get the text prefixed with the device serial number and user e-mail, when a
 * LocalCacheService has been set and those values are present.
 */
package com.evrodex.browser.logging;

import android.util.Log;

import com.evrodex.browser.dto.LoginContent;
import com.evrodex.browser.service.LocalCacheService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogManagerImpl implements LogManager {

    private static Logger LOGGER = LoggerFactory.getLogger(LogManagerImpl.class);
    private LocalCacheService localCacheService;

    /**
     * Builds "TAG[ SN: serial][ E-Mail: email] -> msg" and skips any part that is null or empty.
     * Example: tag MAIN_ACTIVITY, serial 123 and no login give "MAIN_ACTIVITY SN: 123 -> msg".
     * With no cache service the result is "MAIN_ACTIVITY -> msg".
     */
    private String getLogMessage(String TAG, String msg) {
        StringBuilder logMessage = new StringBuilder(TAG);
        if(localCacheService!=null){
            String deviceSerialNumber = localCacheService.getDeviceSerialNumber();
            if(deviceSerialNumber!=null && !"".equals(deviceSerialNumber)){
                logMessage.append(" SN: ");
                logMessage.append(deviceSerialNumber);
            }
            LoginContent loginContent = localCacheService.getLoginContent();
            if(loginContent!=null && loginContent.getUserDetails()!=null){
                String email = loginContent.getUserDetails().getEmail();
                if(email!=null && !"".equals(email)){
                    logMessage.append(" E-Mail: ");
                    logMessage.append(email);
                }
            }
        }
        logMessage.append(" -> ");
        logMessage.append(msg);
        return logMessage.toString();
    }

    @Override
    public void i(String TAG, String msg) {
        // Logcat receives the unprefixed message; the other two sinks receive the enriched one.
        Log.i(TAG, msg);
        String logMessage = getLogMessage(TAG, msg);
        LOGGER.info(logMessage);
        KinesisLogger.log(logMessage);
    }

    @Override
    public void d(String TAG, String msg) {
        Log.d(TAG, msg);
        String logMessage = getLogMessage(TAG, msg);
        LOGGER.debug(logMessage);
        KinesisLogger.log(logMessage);

    }

    @Override
    public void e(String TAG, String msg) {
        Log.e(TAG, msg);
        String logMessage = getLogMessage(TAG, msg);
        LOGGER.error(logMessage);
        KinesisLogger.log(logMessage);
    }

    @Override
    public void w(String TAG, String msg) {
        Log.w(TAG, msg);
        String logMessage = getLogMessage(TAG, msg);
        LOGGER.warn(logMessage);
        KinesisLogger.log(logMessage);
    }

    @Override
    public void setLocalCacheService(LocalCacheService localCacheService){
        this.localCacheService = localCacheService;
    }
}
