package com.evrodex.browser.dto;

/**
 * Response info block of a response envelope. The app reads none of its keys.
 */
public class ResponseInfo {
}
