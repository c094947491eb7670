/*
 * Builds one el from the constructor arguments and passes that same el to every nl that a creates.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ll {
    public static final jl b = new jl(2);
    public final el a;

    public ll(Context context, vs vs, String s, mt0 mt) {
        this.a = new el(context, vs, s, mt);
    }

    public final nl a(String s, il il, hl hl) {
        return new nl(this.a, s, il, hl);
    }
}
