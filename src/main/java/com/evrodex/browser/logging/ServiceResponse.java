/*
 * Receiver for the outcomes of service requests: success with one item or a list, error, retry,
 * connection failure and authentication failure. Each callback carries the requestCode of the
 * request it answers.
 */
package com.evrodex.browser.logging;

import com.evrodex.browser.dto.Content;

import java.util.List;

public interface ServiceResponse {
    void success(int requestCode, Content content);
    void success(int requestCode, List<? extends Content> contentList);
    void success(Object context, int requestCode, Content content);
    void error(Object context, EvroDexError error, int requestCode);
    void retry(Object context, int requestCode);
    void internetConnectionError(EvroDexError error, int requestCode);
    void authenticationError(EvroDexError error, int requestCode);
}
