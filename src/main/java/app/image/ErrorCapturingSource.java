/*
 * Forwards s to the wrapped source and, when it throws, stores the exception before rethrowing it
 * unchanged.
 */
package app.image;

import kk.h0_2;
import kk.i_2;
import kk.p_2;

public final class ErrorCapturingSource extends p_2 {
    public Exception exception;

    public ErrorCapturingSource(h0_2 source) {
        super(source);
    }

    @Override
    public final long s(i_2 sink, long byteCount) {
        try {
            return super.s(sink, byteCount);
        } catch (Exception e) {
            // Only the latest failure is kept; a later successful call does not clear it.
            this.exception = e;
            throw e;
        }
    }
}
