package com.ixriria.antivirus.data.network.response;

/**
 * Raw user payload: states is a plain int and registerDate plain text, unlike the typed fields of
 * User.
 */
public class UserResponse {
    public long id;

    public String login;

    public int states;

    public String registerDate;
}
