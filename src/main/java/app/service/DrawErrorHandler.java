/*
 * Logs DrawService flow failures under the DrawService tag, with index choosing the message: 0
 * logs "Query failed" and any other value logs "Delete failed". The typed invoke creates a new
 * handler for the same case, stores the throwable in its cause field and runs invokeSuspend on it
 * right away.
 */
package app.service;

import android.util.Log;

import com.google.android.gms.internal.ads.jr0;

import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class DrawErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Set by invoke on the new handler just before invokeSuspend reads it; a handler that was only
     * constructed keeps it null.
     */
    public Throwable cause;
    public final int index;
    public final DrawService owner;

    public DrawErrorHandler(DrawService drawService, Continuation continuation, int i) {
        super(3, continuation);
        this.index = i;
        this.owner = drawService;
    }

    /**
     * Each call works on a fresh handler rather than on this one, so this instance's cause is
     * never written here. An index of 5 is rebuilt as 1, which logs the same message.
     */
    public final Object invoke(FlowCollector flowCollector, Throwable error, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        DrawService drawService = this.owner;
        switch (this.index) {
            case 0: {
                DrawErrorHandler handler = new DrawErrorHandler(drawService, continuation, 0);
                handler.cause = error;
                handler.invokeSuspend(unit);
                return unit;
            }
            default: {
                DrawErrorHandler handler = new DrawErrorHandler(drawService, continuation, 1);
                handler.cause = error;
                handler.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        DrawService drawService = this.owner;
        switch (this.index) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                jr0.t1(result);
                Throwable error = this.cause;
                drawService.getClass();
                Log.e("DrawService", "Query failed", error);
                return unit;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                jr0.t1(result);
                Throwable error = this.cause;
                drawService.getClass();
                Log.e("DrawService", "Delete failed", error);
                return unit;
            }
        }
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object collector, Object error, Object continuation) {
        return invoke((FlowCollector) collector, (Throwable) error, (Continuation) continuation);
    }
}
