package com.ixriria.antivirus.data;

/**
 * Unchecked exception whose constructors mirror RuntimeException, with message and cause both
 * optional.
 */
public class DynamicLinkException extends RuntimeException {
    public DynamicLinkException() {
    }

    public DynamicLinkException(String message) {
        super(message);
    }

    public DynamicLinkException(String message, Throwable cause) {
        super(message, cause);
    }

    public DynamicLinkException(Throwable cause) {
        super(cause);
    }
}
