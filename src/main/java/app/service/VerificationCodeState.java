/*
 * Immutable username and verification code pair whose equality and hash cover both fields.
 */
package app.service;

import app.diagnostics.QueryFormatter;

import com.google.android.gms.internal.ads.o8_2;

public final class VerificationCodeState {
    public final String code;
    public final String username;

    public VerificationCodeState(String username, String code) {
        o8_2.j(username, "username");
        o8_2.j(code, "code");
        this.username = username;
        this.code = code;
    }

    /**
     * Bit 1 keeps the stored username and bit 2 the stored code. With a mask of 3 both passed
     * values are ignored, and the copy holds the original's username and code.
     */
    public static VerificationCodeState copy(VerificationCodeState verificationCodeState, String username, String code, int i) {
        if ((i & 1) != 0) {
            username = verificationCodeState.username;
        }
        if ((i & 2) != 0) {
            code = verificationCodeState.code;
        }
        verificationCodeState.getClass();
        o8_2.j(username, "username");
        o8_2.j(code, "code");
        return new VerificationCodeState(username, code);
    }

    @Override
    public final boolean equals(Object other) {
        // Checks identity first, then type, then username before code.
        if (this == other) {
            return true;
        }
        if (!(other instanceof VerificationCodeState)) {
            return false;
        }
        VerificationCodeState verificationCodeState = (VerificationCodeState) other;
        if (!o8_2.c(this.username, verificationCodeState.username)) {
            return false;
        }
        if (!o8_2.c(code, verificationCodeState.code)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 times the username hash plus the code hash; overflow wraps as in any int
        // arithmetic.
        return code.hashCode() + (this.username.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // code and the closing ")" are handed to QueryFormatter.appendTail, whose result is
        // returned.
        StringBuilder sb = new StringBuilder("VerificationCodeState(username=");
        sb.append(username);
        sb.append(", code=");
        return QueryFormatter.appendTail(sb, code, ")");
    }
}
