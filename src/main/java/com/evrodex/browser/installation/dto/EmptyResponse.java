/*
 * Content subtype with no fields of its own, for responses whose content carries no data.
 */
package com.evrodex.browser.installation.dto;

import com.evrodex.browser.dto.Content;

public class EmptyResponse extends Content {
}
