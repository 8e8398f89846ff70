package com.ixriria.antivirus.domain.auth;

import org.threeten.bp.LocalDateTime;

/**
 * Immutable account snapshot. Every field is final, and equality and hash cover all four.
 */
public class User {
    private final long id;

    private final String login;

    private final State state;

    private final LocalDateTime registerDate;

    public User(long id
            , String login
            , State state
            , LocalDateTime registerDate) {
        this.id = id;
        this.login = login;
        this.state = state;
        this.registerDate = registerDate;
    }

    public long getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public State getState() {
        return state;
    }

    public LocalDateTime getRegisterDate() {
        return registerDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        User user = (User) o;

        // login and registerDate may be null, and null matches only null; state compares by
        // identity, which works for enum constants.
        return id == user.id && (login != null ? login.equals(user.login) : user.login == null) && state == user.state && (registerDate != null ? registerDate.equals(user.registerDate) : user.registerDate == null);

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by xoring its high and low halves, e.g. (1L << 32) | 1
        // gives 0.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (login != null ? login.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (registerDate != null ? registerDate.hashCode() : 0);
        return result;
    }

    public enum State {
        NONE,

        AWAITING_CONFIRMATION,

        ACTIVE,

        BLOCKED
    }
}
