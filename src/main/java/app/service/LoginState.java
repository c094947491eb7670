/*
 * Immutable username and password pair whose equality and hash cover both fields.
 */
package app.service;

import app.diagnostics.QueryFormatter;

import com.google.android.gms.internal.ads.o8_2;

public final class LoginState {
    public final String password;
    public final String username;

    public LoginState(String username, String password) {
        o8_2.j(username, "username");
        o8_2.j(password, "password");
        this.username = username;
        this.password = password;
    }

    /**
     * Bit 1 of the mask keeps the stored username and bit 2 keeps the stored password, ignoring
     * the passed value. For example, copy(s, "a", "b", 2) gives username "a" with s's password.
     */
    public static LoginState copy(LoginState loginState, String username, String password, int i) {
        if ((i & 1) != 0) {
            username = loginState.username;
        }
        if ((i & 2) != 0) {
            password = loginState.password;
        }
        loginState.getClass();
        o8_2.j(username, "username");
        o8_2.j(password, "password");
        return new LoginState(username, password);
    }

    @Override
    public final boolean equals(Object other) {
        // Checks identity, then type, then username before password, and returns false at the
        // first o8_2.c that fails.
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginState)) {
            return false;
        }
        LoginState loginState = (LoginState) other;
        if (!o8_2.c(this.username, loginState.username)) {
            return false;
        }
        if (!o8_2.c(password, loginState.password)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 times the username hash plus the password hash, so swapping the two
        // strings usually changes the result.
        return password.hashCode() + (username.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LoginState(username=");
        sb.append(username);
        sb.append(", password=");
        return QueryFormatter.appendTail(sb, password, ")");
    }
}
