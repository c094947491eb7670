package com.google.android.gms.internal.ads;

// Stand-in for the Ads SDK's internal FLAC seek table value (R8 name r70): the sample numbers
// and byte offsets of the seek points, with the kind tag its constructor takes.
public final class r70 {
    public final long[] a;
    public final int b;
    public final long[] c;

    public r70(long[] sampleNumbers, int kind, long[] offsets) {
        this.a = sampleNumbers;
        this.b = kind;
        this.c = offsets;
    }
}
