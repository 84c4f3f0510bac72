package com.evrodex.browser.installation.dto.error.dto;

/**
 * An entry of the error list in ApiResponseInfoSchema. The app reads none of its keys.
 */
public class ErrorAPIResponseResultList {
}
