/*
 * Wraps five AtomicReferenceFieldUpdater instances supplied by the caller and applies them to
 * fields of t11 and s11 objects. B3, O3 and I3 hand r2 the updater for a k11, s11 or plain Object
 * field, together with the t11 and the expected and new values, and return its result. s3 and f3
 * store a Thread or a following s11 into an s11 with lazySet. R1 and D2 atomically replace a t11
 * field with k11.d or s11.c and return the value it held before.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class l11 extends jr0 {
    public final AtomicReferenceFieldUpdater k;
    public final AtomicReferenceFieldUpdater l;
    public final AtomicReferenceFieldUpdater m;
    public final AtomicReferenceFieldUpdater n;
    public final AtomicReferenceFieldUpdater o;

    public l11(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        this.k = threadUpdater;
        this.l = nextUpdater;
        this.m = waitersUpdater;
        this.n = listenersUpdater;
        this.o = valueUpdater;
    }

    @Override
    public final boolean B3(t11 futureState, k11 expected, k11 update) {
        return r2(this.n, futureState, expected, update);
    }

    @Override
    public final boolean O3(t11 futureState, s11 expected, s11 update) {
        return r2(this.m, futureState, expected, update);
    }

    @Override
    public final boolean I3(t11 futureState, Object expected, Object update) {
        return r2(this.o, futureState, expected, update);
    }

    @Override
    public final void s3(s11 waiter, Thread thread) {
        // lazySet is an ordered store that may become visible to other threads later than a plain
        // volatile set would.
        this.k.lazySet(waiter, thread);
    }

    @Override
    public final void f3(s11 waiter, s11 next) {
        this.l.lazySet(waiter, next);
    }

    @Override
    public final k11 R1(t11 futureState) {
        k11 listener = k11.d;
        // The read and the write happen in one atomic step, so when two threads call this on the
        // same t11, only one of them gets the value that was there before k11.d.
        return (k11) this.n.getAndSet(futureState, listener);
    }

    @Override
    public final s11 D2(t11 futureState) {
        s11 waiter = s11.c;
        return (s11) this.m.getAndSet(futureState, waiter);
    }
}
