package com.evrodex.browser.dto;

/**
 * System info block of a response envelope. The app reads none of its keys.
 */
public class SystemInfo {
}
