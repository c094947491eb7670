/*
 * Wraps an input stream and forwards every read, skip and close to it, while available() reports a
 * fixed large figure until a read returns -1, and zero from then on.
 */
package app.image;

import java.io.IOException;
import java.io.InputStream;

public final class CountingInputStream extends InputStream {
    public final InputStream stream;

    // Reports a large amount as available until the wrapped stream hits its end.
    public int remaining = 1073741824;

    public CountingInputStream(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public int available() {
        // The figure is 2^30 and reads never decrement it, so it is not a byte count; it only
        // tells "end not yet seen" from "end seen".
        return this.remaining;
    }

    @Override
    public void close() throws IOException {
        this.stream.close();
    }

    @Override
    public int read() throws IOException {
        int result = this.stream.read();
        if (result == -1) {
            this.remaining = 0;
        }
        return result;
    }

    @Override
    public long skip(long n) throws IOException {
        // Skipping never touches remaining, even when it consumes the rest of the stream.
        return this.stream.skip(n);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int result = this.stream.read(buffer);
        if (result == -1) {
            this.remaining = 0;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int result = this.stream.read(buffer, offset, length);
        if (result == -1) {
            this.remaining = 0;
        }
        return result;
    }
}
