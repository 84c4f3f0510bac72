/*
 * Generic callback that takes a typed value and an integer code and returns an Object.
 */
package com.evrodex.browser.listener;

public interface AbstractCallback {
    <T> Object onAction(T value, int code);
}
