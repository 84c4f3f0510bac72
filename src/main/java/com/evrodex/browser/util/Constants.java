/*
 * Holds a user-management base URL and a mutable static build flag.
 */
package com.evrodex.browser.util;

public final class Constants {

    private Constants() {
    }

    public static final String URL_USER_MANAGEMENT = "https://usermgmt-api.displays.example/";

    public static boolean isPlayStoreVersion = true;
}
