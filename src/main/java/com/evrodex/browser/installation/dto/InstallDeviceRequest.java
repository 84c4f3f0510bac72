package com.evrodex.browser.installation.dto;

/**
 * Install request handed to the review screen. The app reads none of its members.
 */
public class InstallDeviceRequest {
}
