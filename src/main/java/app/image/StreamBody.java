/*
 * A p0_2 body over a source and content type given at construction: n() returns that source while
 * the body is open and throws IllegalStateException after close(), and m() returns the content
 * type; close() and n() are synchronized on the instance.
 */
package app.image;

import ag.c1_2;

import com.google.android.gms.internal.ads.o8_2;

import kk.k_2;
import kk.n_2;
import kk.u_2;

import wj.p0_2;

public final class StreamBody extends p0_2 {
    public final c1_2 contentType;
    public final k_2 source;
    public boolean closed;

    public StreamBody(k_2 source, c1_2 contentType) {
        this.contentType = contentType;
        this.source = source;
    }

    @Override
    public synchronized void close() {
        // Marked before releasing the source, so later n() calls throw even if the release fails.
        this.closed = true;

        if (this.source != null) {
            la.f_2.a(this.source);
        }
    }

    @Override
    public c1_2 m() {
        return this.contentType;
    }

    @Override
    public synchronized k_2 n() {
        if (!this.closed) {
            k_2 source = this.source;
            if (source != null) {
                return source;
            }

            // Without a source this always fails.
            u_2 fileSystem = n_2.a;
            o8_2.g(null);
            fileSystem.l(null);
            throw null;
        }

        throw new IllegalStateException("closed".toString());
    }
}
