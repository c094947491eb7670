/*
 * A p0_2 body whose source is opened lazily: the first n() call passes fileSystem to metadata.l,
 * wraps the result with jr0.v and caches it, and later calls return that same object. close()
 * marks the body closed and hands the cached source, if any, and the resource, if non-null, to
 * la.f_2.a; both methods are synchronized on the instance, and n() throws IllegalStateException
 * once closed.
 */
package app.image;

import ag.c1_2;

import com.google.android.gms.internal.ads.jr0;

import java.io.Closeable;

import kk.b0_2;
import kk.k_2;
import kk.n_2;
import kk.y_2;

import wj.p0_2;

public final class SnapshotBody extends p0_2 {
    public boolean closed;
    public b0_2 bufferedSource;
    public final y_2 fileSystem;
    public final n_2 metadata;
    public final String path;
    public final Closeable resource;

    public SnapshotBody(y_2 fileSystem, n_2 metadata, String path, Closeable resource) {
        this.fileSystem = fileSystem;
        this.metadata = metadata;
        this.path = path;
        this.resource = resource;
    }

    @Override
    public synchronized void close() {
        // Set first so that n() fails from now on even if releasing below throws.
        this.closed = true;

        b0_2 source = this.bufferedSource;
        if (source != null) {
            la.f_2.a(source);
        }

        if (this.resource != null) {
            la.f_2.a(this.resource);
        }
    }

    @Override
    public c1_2 m() {
        return null;
    }

    @Override
    public synchronized k_2 n() {
        if (!this.closed) {
            b0_2 source = this.bufferedSource;
            if (source != null) {
                return source;
            }

            return this.bufferedSource = jr0.v(this.metadata.l(this.fileSystem));
        }

        throw new IllegalStateException("closed".toString());
    }
}
