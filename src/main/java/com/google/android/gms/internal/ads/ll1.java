/*
 * Implements dn0 with a b_4 that casts its argument to hl1 and does nothing else.
 */
package com.google.android.gms.internal.ads;

public final class ll1 implements dn0 {
    /**
     * Records which constructor ran: 0 for the no-argument one, 1 for the int one and 2 for the
     * Object one.
     */
    public final int H;

    public ll1() {
        this.H = 0;
    }

    public ll1(int i) {
        this.H = 1;
    }

    public ll1(Object obj) {
        this.H = 2;
    }

    @Override // com.google.android.gms.internal.ads.dn0
    public final void b_4(Object obj) {
        // All three branches make the same cast, so whatever H is, an argument that is neither
        // null nor an hl1 throws ClassCastException.
        switch (this.H) {
            case 0:
                {
                    hl1 value = (hl1) obj;
                    return;
                }
            case 1:
                {
                    hl1 value = (hl1) obj;
                    return;
                }
            default:
                {
                    hl1 value = (hl1) obj;
                    return;
                }
        }
    }
}
