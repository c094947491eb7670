package com.google.android.gms.internal.ads;

// Stand-in for the Ads SDK's internal copy of ExoPlayer's ParsableByteArray (R8 name xs0): a
// big-endian reader over a byte array, with the members the seek table reader calls.
public final class xs0 {
    public final byte[] a;
    // Read position.
    public int b;

    public xs0(byte[] data) {
        this.a = data;
    }

    // skipBytes
    public void f(int count) {
        this.b += count;
    }

    // readUnsignedInt24
    public int q() {
        int value = ((a[b] & 0xFF) << 16) | ((a[b + 1] & 0xFF) << 8) | (a[b + 2] & 0xFF);
        b += 3;
        return value;
    }

    // readLong
    public long v() {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (a[b + i] & 0xFFL);
        }
        b += 8;
        return value;
    }
}
