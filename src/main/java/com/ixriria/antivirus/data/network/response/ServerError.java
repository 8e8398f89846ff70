package com.ixriria.antivirus.data.network.response;

/**
 * Server error body. The constructor does not pass text to the superclass, so getMessage() returns
 * null and the text lives only in message.
 */
public class ServerError extends RuntimeException {
    /**
     * Codes are not contiguous; 9, 10 and 12 have no constant, so a switch on code needs a default
     * branch.
     */
    public static final int OK = 0;

    public static final int INVALID_INPUT = 1;
    public static final int WEB_REQUEST_FAILED = 2;
    public static final int INCORRECT_PIN = 3;
    public static final int ACCOUNT_DOES_NOT_EXIST = 4;
    public static final int ACCOUNT_ALREADY_EXISTS = 5;
    public static final int USER_DOES_NOT_EXIST = 6;
    public static final int USER_ALREADY_EXISTS = 7;
    public static final int THIS_PIN_IS_NOT_USED = 8;
    public static final int WRONG_LOGIN_OR_PASSWORD = 11;
    public static final int REMOTE_REQUEST_IS_FAILED = 13;
    public static final int INVALID_REQUEST_ID = 18;
    public static final int USER_IS_BLOCKED = 19;
    public static final int INVALID_SMS_CODE = 24;

    /**
     * Codes from 101 up form a separate group, marked by the VIV prefix.
     */
    public static final int VIV_BBLACKLISTED = 101;
    public static final int VIV_ALREADY_SUBSCRIBED = 102;
    public static final int VIV_WRONG_TARIFF_ID = 103;
    public static final int VIV_WRONG_NUMBER = 104;
    public static final int VIV_DUPLICATED_OPERATION_ID = 105;
    public static final int VIV_WRONG_HASH = 106;
    public static final int VIV_WRONG_PIN = 107;
    public static final int VIV_PIN_EXPIRED = 108;
    public static final int VIV_PIN_EXCEEDED = 109;
    public static final int VIV_PIN_NOT_FOUND = 110;
    public static final int VIV_EMPTY_PHONE = 111;
    public static final int VIV_DUPLICATED_SUBSCRIPTION_ID = 112;
    public static final int VIV_EMPTY_CODE = 113;

    public final int code;
    public final String message;

    public ServerError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
