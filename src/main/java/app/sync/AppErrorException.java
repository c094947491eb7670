/*
 * Checked exception carrying a message and a required ShareError category; a null type throws at
 * construction.
 */
package app.sync;

import kotlin.jvm.internal.Intrinsics;

public final class AppErrorException extends Exception {
    public final ShareError errorType;

    public AppErrorException(String message, ShareError type) {
        super(message);
        Intrinsics.checkNotNullParameter(type, "type");
        this.errorType = type;
    }
}
