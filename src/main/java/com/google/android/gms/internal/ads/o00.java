/*
 * Supplies an h50 taken from the J field of the given n00, in the form chosen by the type given at
 * construction.
 */
package com.google.android.gms.internal.ads;

public final class o00 implements yh1 {
    public final int a;
    public final n00 b;

    public o00(n00 source, int type) {
        this.a = type;
        this.b = source;
    }

    @Override // com.google.android.gms.internal.ads.yh1
    public final Object f() {
        int type = this.a;
        n00 source = this.b;
        // Type 0 wraps J in an m60 with zs.f and uses a new m00 in J's place when J is null. Any
        // other type returns J cast as is, null included.
        switch (type) {
            case 0:
                h50 value = (h50) source.J;
                if (value == null) {
                    return new m60(new m00(), zs.f);
                }
                return new m60(value, zs.f);
            default:
                return (h50) source.J;
        }
    }
}
