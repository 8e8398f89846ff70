package com.ixriria.antivirus.domain.auth;

/**
 * Carries a code read from an incoming SMS. Equality and hash use code only, so two posts of the
 * same code compare equal; code must be non-null.
 */
public class ReceivedSms {
    private final String code;

    public ReceivedSms(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReceivedSms that = (ReceivedSms) o;

        return code.equals(that.code);

    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }

    @Override
    public String toString() {
        return "ReceivedSms{" +
                "code='" + code + '\'' +
                '}';
    }
}
