/*
 * Supplies the String returned by the go0's n(), handing it to jr0.S2 before returning it.
 */
package com.google.android.gms.internal.ads;

public final class oo0 implements yh1 {
    public final go0 a;

    public oo0(go0 source) {
        this.a = source;
    }

    @Override // com.google.android.gms.internal.ads.yh1
    public final Object f() {
        String value = this.a.n();
        jr0.S2(value);
        return value;
    }
}
