// Stand-in for an R8-merged helper class: each member hands on to the library function it was
// merged from (Kotlin runtime, Dagger, kotlinx.coroutines).
package com.google.android.gms.internal.ads;

import java.io.Closeable;

import dagger.internal.Preconditions;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;

public final class jr0 {
    private jr0() {
    }

    public static void t1(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object S(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static <T> T G(T instance) {
        return Preconditions.checkNotNullFromProvides(instance);
    }

    public static void J(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
