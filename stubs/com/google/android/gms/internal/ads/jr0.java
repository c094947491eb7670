// Stand-in for an R8-merged helper class: each member hands on to the library function it was
// merged from (Kotlin runtime, Dagger and Hilt, kotlinx.coroutines).
package com.google.android.gms.internal.ads;

import java.io.Closeable;

import dagger.hilt.EntryPoints;
import dagger.internal.Preconditions;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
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

    public static Object h0(Class<?> entryPoint, Object component) {
        return EntryPoints.get(component, entryPoint);
    }

    public static Job D0(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                         Function2 block, int defaults) {
        return BuildersKt.launch(scope, (defaults & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (defaults & 2) != 0 ? CoroutineStart.DEFAULT : start, block);
    }
}
