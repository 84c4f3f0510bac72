/*
 * Collects the endpoints, request ids, key strings, delays and permission list shared across the
 * app, plus RequestEnum, which ties each request to a URL and a number. Some URLs are absolute,
 * joined from a host constant and a path at class load. Others are bare paths with no host, so a
 * base must be put in front before use. Several carry %s slots for String.format, and a few hold
 * literal tokens that formatting leaves untouched.
 */
package com.evrodex.browser.utility;

import android.Manifest;

public class ConstantValues {
    public static final String PORTAL_URL = "https://portal.displays.example/";
    public static final String USER_MANAGEMENT_URL = "https://usermgmt.displays.example/";
    public static final String DEVICE_MANAGEMENT_URL = "https://devicemanagement.displays.example/";
    public static final String DEV_API_URL = "https://api-dev.displays.example/dev/";
    public static final String TEST_API_URL = "https://api-test.displays.example/test/";
    /**
     * Same path as URL_AUTHENTICATE, but joined to USER_MANAGEMENT_URL instead of
     * URL_USER_MANAGEMENT, so the two point at different hosts; RequestEnum.LOGIN2 uses this one.
     */
    public static final String URL_LOGIN = USER_MANAGEMENT_URL + "api/shopscreen/user/authenticate";
    public static final String URL_USER_MANAGEMENT = "https://usermgmt-api.displays.example/";
    public static final String URL_AUTHENTICATE = URL_USER_MANAGEMENT + "api/shopscreen/user/authenticate";
    /**
     * Bare path ending in a slash, so an identifier appended directly becomes the last segment; a
     * host must still be put in front.
     */
    public static final String URL_UPDATE_SETTINGS = "api/shopscreen/devices/devicesettings/";
    /**
     * Same string as URL_GET_SETTING; SET_SETTINGS and GET_SETTING in RequestEnum differ only in
     * their ids, 5 and 3.
     */
    public static final String URL_SAVE_SETTING = DEVICE_MANAGEMENT_URL + "api/shopscreen/devicemanagement/settings/";
    public static final String URL_GET_SETTING = DEVICE_MANAGEMENT_URL + "api/shopscreen/devicemanagement/settings/";
    /**
     * Fill with String.format: an argument of S1 yields api/shopscreen/devices/location/verify/S1,
     * still without a host.
     */
    public static final String URL_INSTALLATION_STATUS = "api/shopscreen/devices/location/verify/%s";
    public static final String URL_COMPONENTS = DEVICE_MANAGEMENT_URL + "api/shopscreen/health/company/";
    /**
     * Goes to DEVICE_MANAGEMENT_URL like the other device-management calls, not to the test host
     * TEST_API_URL.
     */
    public static final String URL_DEVICE_INFO = DEVICE_MANAGEMENT_URL + "api/shopscreen/devicemanagement/registration/";
    public static final String URL_GET_JUSTIFICATION = DEVICE_MANAGEMENT_URL + "api/shopscreen/install/justification";
    public static final String URL_GET_STORE_LIST = "api/shopscreen/cms/store";
    public static final String URL_GET_BRAND_LIST = "api/shopscreen/cms/brand";
    public static final String GET_DEVICE_TYPE = DEVICE_MANAGEMENT_URL + "api/shopscreen/install/devicetype";
    /**
     * store_id and product_id are plain text, not format specifiers, so String.format leaves them
     * as they are; real ids can only go in by replacing those substrings.
     */
    public static final String GET_SECTIONS_BY_PRODUCT_URL = DEVICE_MANAGEMENT_URL + "api/shopscreen/install/store/store_id/product/product_id";
    public static final String URL_INSTALL_DEVICE = "api/shopscreen/devices/location/device";
    public static final String URL_INSTALL_DEVICE_WITH_CONTENT_CATALOG = "api/shopscreen/devices/location/multidevice";
    public static final String URL_UNINSTALL = "api/shopscreen/devices/location/%s/delete";
    /**
     * Mixes a literal company_name token, which formatting does not touch, with one %s slot after
     * store/.
     */
    public static final String URL_STORE_SECTION = DEVICE_MANAGEMENT_URL + "api/shopscreen/install/company/company_name/store/%s/section";
    /**
     * store_id and section_id are literal tokens here too, so they need text replacement rather
     * than String.format.
     */
    public static final String URL_GET_PLANOGRAM_BY_SECTION = DEVICE_MANAGEMENT_URL + "api/shopscreen/install/store/store_id/section/section_id/installguide";
    /**
     * RequestEnum.ENROLL_DEVICE does not use this bare path; it uses URL_ENROLL_INFO, which is
     * absolute and takes its value through %s.
     */
    public static final String URL_ENROLL_DEVICE = "api/shopscreen/devices/devicemanagement/enroll/";
    public static final String URL_ENROLL_INFO = DEVICE_MANAGEMENT_URL + "api/shopscreen/devicemanagement/enroll/%s";
    public static final String URL_GENERATE_SERIAL_NUMBER = DEVICE_MANAGEMENT_URL + "api/shopscreen/bootstrap/serial/generate";
    public static final String URL_GET_SETTINGS = "api/shopscreen/devices/devicesettings/serial/";
    public static final String URL_GET_CONTENT_CATALOGS_LIST = "api/shopscreen/cms/contenttype/get/multiproduct";
    /**
     * Holds two conversions, %b then %s, consumed in argument order.
     */
    public static final String URL_GET_PRODUCT_LIST = "api/shopscreen/cms/brand/%b/products/%s";

    /**
     * Every value in this block is distinct, and most equal the id of the RequestEnum entry for
     * the same request; for example, INSTALL_DEVICE_REQUEST_ID and RequestEnum.INSTALL_DEVICE are
     * both 12.
     */
    public static final int AUTHENTICATE_USER_REQUEST_ID = 2;
    public static final int GET_SETTINGS_REQUEST_ID = 3;
    public static final int UPDATE_SETTINGS_REQUEST_ID = 5;
    public static final int INSTALL_STATUS_REQUEST_ID = 6;
    public static final int GET_DEVICE_TYPE_REQUEST_ID = 8;
    public static final int GET_BRAND_REQUEST_ID = 10;
    public static final int GET_SECTIONS_BY_PRODUCT_REQUEST_ID = 11;
    public static final int INSTALL_DEVICE_REQUEST_ID = 12;
    public static final int UNINSTALL_DEVICE_REQUEST_ID = 13;
    public static final int GET_STORE_SECTION_LIST_REQUEST_ID = 14;
    public static final int ENROLL_DEVICE_REQUEST_ID = 17;
    /**
     * 18, 21, 23 and 24 have no RequestEnum entry, and enum ids 1, 7, 15 and 16 have no constant
     * here.
     */
    public static final int LOGOUT_REQUEST_ID = 18;
    public static final int GENERATE_SERIAL_REQUEST_ID = 19;
    public static final int GET_MESSAGES_REQUEST_ID = 20;
    public static final int REQUEST_ID_DEVICE_SETTINGS_ACTIVITY = 21;
    /**
     * Declared out of numeric order, 24 sits before 22 and 23, so scan the whole block before
     * picking a new id.
     */
    public static final int REQUEST_ID_DEVICE_SETTINGS_PERMISSIONS = 24;
    public static final int GET_PRODUCTS_REQUEST_ID = 22;
    public static final int GET_CONTENT_CATALOGS_REQUEST_ID = 23;
    public static final int GET_STORE_LIST_REQUEST_ID = 9;
    public static final String OS_NAME = "Android";

    /**
     * What is stored or looked up is the quoted value, so renaming a field changes nothing, but
     * editing a value changes the key itself.
     */
    public static final String KEY_AUTH_TOKEN = "authToken";
    public static final String KEY_COMPANY = "KEY_EVRODEX_COMPANY_ID";
    public static final String KEY_EMAIL = "KEY_EVRODEX_EMAIL";
    public static final String KEY_PASSWORD = "KEY_EVRODEX_PASSWORD";
    public static final String KEY_FROM_BOUNCEBACK = "KEY_FROM_BOUNCEBACK";
    public static final String KEY_BOUNCEBACK_ENABLED_FLAG_FOR_LAUNCHER = "KEY_BOUNCEBACK_ENABLED_FLAG_FOR_LAUNCHER";

    public static final String API_USERNAME = "apiUsername";
    public static final String IS_DEVICE_INSTALLED = "is_install";
    public static final String CHARSET_UTF8 = "utf-8";

    public static final String HEADER_USERNAME = "api-user";
    public static final String HEADER_PASSWORD = "YOUR_HEADER_PASSWORD";

    public static final String PUSH_ID = "pushId";
    /**
     * Field name and value differ: the key is appVersionCode.
     */
    public static final String APP_VERSION_NAME = "appVersionCode";
    public static final String USER_ID = "userId";
    public static final String COMPANY_ID = "companyId";
    public static final String COMPANY_DETAILS = "companyDetails";
    public static final String DEVICE_SERIAL_NUMBER = "serialNumber";

    public static final String NOTIFICATION_INTENT_ACTION = "com.evrodex.browser";
    public static final String KEY_URL_DEVICE_MANAGEMENT = "KEY_URL_DEVICE_MANAGEMENT";
    public static final String LOGIN_CONTENTS = "LOGIN_CONTENTS";
    public static final String SETTINGS_TEMPLATES = "settingsTemplates";
    public static final String DEFAULT_TEMPLATE = "defaultTemplate";
    public static final String SETTINGS_VIDEOS = "settingsVideos";
    public static final String APP_PACKAGE_LAUNCHER = "com.evrodex.launcher";
    public static final String DEVICE_LOCAL_SETTINGS = "DEVICE_LOCAL_SETTINGS";
    public static final String DEVICE_SETTINGS = "DEVICE_SETTINGS";
    public static final String IS_LAUNCHER_APP_INSTALLED = "IS_LAUNCHER_APP_INSTALLED";
    public static final String SETTING_PASSWORD = "0000";
    public static final String GCM_REGISTRATION_COMPLETE = "GCM_REGISTRATION_COMPLETE";
    public static final String FLAG_LOGGED_OUT = "startLoginActivity";
    public static final String PREFERENCES_NAME_LAUNCHER = "com.evrodex.launcher.preferences";
    public static final String PERMISSION_NOT_GRANTED = "PERMISSION_NOT_GRANTED";

    /**
     * Values are milliseconds; for example, DELAY_10_SECONDS is 10000, which PermissionUtils
     * passes to Util.showCustomLengthToast as the toast length.
     */
    public static final int DELAY_100_MILLISECONDS = 100;
    public static final int DELAY_200_MILLISECONDS = 200;
    public static final int DELAY_300_MILLISECONDS = 300;
    public static final int DELAY_500_MILLISECONDS = 500;
    public static final int DELAY_1_SECONDS = 1000;
    public static final int DELAY_2_SECONDS = 2000;
    public static final int DELAY_3_SECONDS = 3000;
    public static final int DELAY_5_SECONDS = 5000;
    public static final int DELAY_10_SECONDS = 10000;
    public static final int DELAY_15_SECONDS = 15000;
    public static final int DELAY_20_SECONDS = 20000;
    public static final int DELAY_30_SECONDS = 30000;

    /**
     * Not final, so any code can reassign the reference or change its three entries at run time.
     */
    public static String[] permissionsList = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    public static final int PERMISSION_OVERLAY_WINDOW = 112;

    /**
     * Pairs each request with a URL and a fixed id read through getID; ids are distinct but not
     * contiguous, running 1 to 22 with 4, 18 and 21 absent.
     */
    public enum RequestEnum {
        /**
         * Entries mix absolute URLs with bare paths such as INSTALLATION_STATUS and GET_STORELIST,
         * so getUrl may return a string with no host.
         */
        DEVICE_INFO2(URL_DEVICE_INFO, 1)
        , LOGIN2(URL_LOGIN, 2)
        , GET_SETTING(URL_GET_SETTING, 3)
        , SET_SETTINGS(URL_SAVE_SETTING, 5)
        , INSTALLATION_STATUS(URL_INSTALLATION_STATUS, 6)
        , GET_COMPONENTS(URL_COMPONENTS, 7)
        , GET_DEVICETYPE(GET_DEVICE_TYPE, 8)
        , GET_STORELIST(URL_GET_STORE_LIST, 9)
        , GET_BRAND(URL_GET_BRAND_LIST, 10)
        , GET_SECTIONS_BY_PRODUCT(GET_SECTIONS_BY_PRODUCT_URL, 11)
        , INSTALL_DEVICE(URL_INSTALL_DEVICE, 12)
        , UNINSTALL_DEVICE(URL_UNINSTALL, 13)
        , GET_STORE_SECTION_LIST(URL_STORE_SECTION, 14)
        , GET_PLANOGRAM_BY_SECTION(URL_GET_PLANOGRAM_BY_SECTION, 15)
        , GET_JUSTIFICATION_LIST(URL_GET_JUSTIFICATION, 16)
        , ENROLL_DEVICE(URL_ENROLL_INFO, 17)
        , GENERATE_SERIAL_NUMBER(URL_GENERATE_SERIAL_NUMBER, 19)
        , POLL_MESSAGES(URL_GET_STORE_LIST, 20)
        , GET_PRODUCT_LIST(URL_GET_PRODUCT_LIST, 22);

        public final int requestId;
        /**
         * Mutable through setUrl, and each enum constant exists once per class loader, so a new
         * URL is what every later getUrl call on that constant returns.
         */
        public String url;

        RequestEnum(String url, int requestId) {
            this.url = url;
            this.requestId = requestId;
        }

        public int getID() {
            return requestId;
        }
        public String getUrl() {
            return url;
        }

        /**
         * For example, after setUrl on GET_BRAND every caller gets the new string until it is set
         * again; nothing here restores the initial path.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
