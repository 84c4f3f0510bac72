package com.evrodex.browser.dto;

/**
 * Device block of the settings payload. The app reads none of its keys.
 */
public class SettingsDevice {
}
