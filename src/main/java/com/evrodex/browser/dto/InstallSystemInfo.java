package com.evrodex.browser.dto;

/**
 * System info block of the install envelopes. The app reads none of its keys.
 */
public class InstallSystemInfo {
}
