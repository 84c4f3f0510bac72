package com.evrodex.browser.installation.dto.error.dto;

/**
 * System info block of ErrorResponse. The app reads none of its keys.
 */
public class ApiSystemInfoSchema {
}
