/*
 * A c1_2 subclass carrying one int size fixed at construction.
 */
package app.image;

import ag.c1_2;

public final class SizedResponseBody extends c1_2 {
    public final int size;

    public SizedResponseBody(int size) {
        this.size = size;
    }
}
