/*
 * Immutable username, email and password triple that is compared, hashed and printed over all
 * three fields.
 */
package app.service;

import app.diagnostics.QueryFormatter;

import com.google.android.gms.internal.ads.o8_2;

public final class SignUpState {
    public final String email;
    public final String password;
    public final String username;

    public SignUpState(String username, String email, String password) {
        o8_2.j(username, "username");
        o8_2.j(email, "email");
        o8_2.j(password, "password");
        this.username = username;
        this.email = email;
        this.password = password;
    }

    /**
     * Mask bits pick the fields to keep from signUpState: 1 for username, 2 for email and 4 for
     * password. A mask of 5 keeps username and password and takes the passed email, while 0 takes
     * all three passed values.
     */
    public static SignUpState copy(SignUpState signUpState, String username, String email, String password, int i) {
        if ((i & 1) != 0) {
            username = signUpState.username;
        }
        if ((i & 2) != 0) {
            email = signUpState.email;
        }
        if ((i & 4) != 0) {
            password = signUpState.password;
        }
        signUpState.getClass();
        o8_2.j(username, "username");
        o8_2.j(email, "email");
        o8_2.j(password, "password");
        return new SignUpState(username, email, password);
    }

    @Override
    public final boolean equals(Object other) {
        // Checks username, then email, then password, and stops at the first o8_2.c that fails.
        if (this == other) {
            return true;
        }
        if (!(other instanceof SignUpState)) {
            return false;
        }
        SignUpState signUpState = (SignUpState) other;
        if (!o8_2.c(this.username, signUpState.username)) {
            return false;
        }
        if (!o8_2.c(email, signUpState.email)) {
            return false;
        }
        if (!o8_2.c(password, signUpState.password)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The username hash times 31 goes into QueryFormatter.hashWith together with email, and
        // the password hash is added to what that call returns.
        return password.hashCode() + QueryFormatter.hashWith(this.email, this.username.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        // Fields appear in constructor order; password and the closing ")" are handed to
        // QueryFormatter.appendTail, whose result is returned.
        StringBuilder sb = new StringBuilder("SignUpState(username=");
        sb.append(username);
        sb.append(", email=");
        sb.append(email);
        sb.append(", password=");
        return QueryFormatter.appendTail(sb, password, ")");
    }
}
