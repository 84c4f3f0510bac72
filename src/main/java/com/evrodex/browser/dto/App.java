package com.evrodex.browser.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped app entry: a label and the package that identifies the app.
 */
public class App {

    @SerializedName("appName")
    private String appName;

    @SerializedName("appPackage")
    private String appPackage;

    public App(String appName, String appPackage) {
        this.appName = appName;
        this.appPackage = appPackage;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    /**
     * Apps are equal when their packages match; the label is ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        App app = (App) o;
        // Two null packages count as equal, which matches hashCode returning 0 for null.
        return appPackage == null ? app.appPackage == null : appPackage.equals(app.appPackage);
    }

    @Override
    public int hashCode() {
        // Only the package is hashed, so this stays consistent with equals for set and map use.
        return appPackage != null ? appPackage.hashCode() : 0;
    }
}
