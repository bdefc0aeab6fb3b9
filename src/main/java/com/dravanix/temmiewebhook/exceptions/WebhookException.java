/*
 * Unchecked exception that carries only a reason message, handed to RuntimeException.
 */
package com.dravanix.temmiewebhook.exceptions;

public class WebhookException extends RuntimeException {
    public WebhookException(String reason) {
        super(reason);
    }
}
