package com.ixriria.antivirus.data;

/**
 * Unchecked error that carries an int messageId; toString appends it in brackets, e.g. "... [42]".
 */
public class ApplicationException extends RuntimeException {
    private final int messageId;

    public ApplicationException(int messageId) {
        this.messageId = messageId;
    }

    public ApplicationException(int messageId, Throwable cause) {
        super(cause);
        this.messageId = messageId;
    }

    public int getMessageId() {
        return messageId;
    }

    @Override
    public String toString() {
        return super.toString() + " [" + messageId + "]";
    }
}
