/*
 * Holds one string for a component response body, with a toString that prints it, showing a null
 * value as the text null.
 */
package com.evrodex.browser.dto;

public class ComponentContent {

    private String contentDefined;

    public String getContentDefined() {
        return contentDefined;
    }

    public void setContentDefined(String contentDefined) {
        this.contentDefined = contentDefined;
    }

    @Override
    public String toString() {
        return "ClassPojo [contentDefined = " + contentDefined + "]";
    }

}
