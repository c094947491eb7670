// Stand-in for an R8-merged helper class: each member hands on to the Kotlin runtime function it
// was merged from (kotlin.jvm.internal.Intrinsics, kotlinx.coroutines).
package com.google.android.gms.internal.ads;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class o8_2 {
    private o8_2() {
    }

    public static void j(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static boolean c(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void i(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void q(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void g(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static CoroutineScope a(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }
}
