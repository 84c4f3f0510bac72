package com.evrodex.browser.dto;

/**
 * Bootstrap block of the sync payload. The app reads none of its keys.
 */
public class BootstrapDetails {
}
