/*
 * Empty abstract base that bounds the content type parameter of the response wrappers.
 */
package com.evrodex.browser.dto;

public abstract class Content {
}
