package com.ixriria.antivirus.data.network.response;

/**
 * Result of sendSms; requestId names the pending confirmation.
 */
public class AuthResponse {
    public String requestId;
}
