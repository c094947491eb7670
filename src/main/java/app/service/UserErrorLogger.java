/*
 * Suspend lambda that logs a UserService flow error with the service's logTag: kind 0 logs "Query
 * failed" and any other kind logs "Update user failed". The typed invoke copies the lambda into a
 * fresh instance of the same kind, sets error to the given throwable and runs the body at once.
 * The throwable is only logged, never rethrown, and Unit is returned.
 */
package app.service;

import android.util.Log;

import com.google.android.gms.internal.ads.jr0;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

public final class UserErrorLogger extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Throwable error;
    public final int kind;
    public final UserService userService;

    public UserErrorLogger(UserService userService, Continuation continuation, int i) {
        super(3, continuation);
        this.kind = i;
        this.userService = userService;
    }

    public final Object invoke(FlowCollector flowCollector, Throwable th, Continuation continuation) {
        switch (this.kind) {
            case 0:
                UserErrorLogger userErrorLogger = new UserErrorLogger(this.userService, continuation, 0);
                userErrorLogger.error = th;
                userErrorLogger.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            // Any kind other than 0 is normalised to 1, which keeps the message: kind 4 yields a
            // kind-1 copy that logs "Update user failed".
            default:
                UserErrorLogger userErrorLogger2 = new UserErrorLogger(this.userService, continuation, 1);
                userErrorLogger2.error = th;
                userErrorLogger2.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Casts the untyped arguments and forwards them; a wrong argument type throws
        // ClassCastException before logging.
        switch (this.kind) {
            case 0:
                return invoke((FlowCollector) obj, (Throwable) obj2, (Continuation) obj3);
            default:
                return invoke((FlowCollector) obj, (Throwable) obj2, (Continuation) obj3);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        UserService userService = this.userService;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                jr0.t1(obj);
                Throwable th = this.error;
                // Reading logTag needs a non-null userService; a null one throws
                // NullPointerException here.
                Log.e(userService.logTag, "Query failed", th);
                return unit;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                jr0.t1(obj);
                Throwable th2 = this.error;
                Log.e(userService.logTag, "Update user failed", th2);
                return unit;
        }
    }
}
