/*
 * Suspend lambda that logs an ItemService flow error under the tag "ItemService", with the message
 * picked by kind: 0 and 2 log "Query failed", 1 logs "Delete failed", and any other kind logs
 * "Update failed". The typed three-argument invoke copies this lambda into a fresh instance with
 * the same kind, stores the throwable in error and runs its body at once. The error is only
 * logged, never rethrown, and each call returns Unit.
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

public final class ItemErrorLogger extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Throwable error;
    /**
     * Fixed at construction; it selects the log message in invokeSuspend and is copied to every
     * instance that invoke creates.
     */
    public final int kind;
    public final ItemService itemService;

    public ItemErrorLogger(ItemService itemService, Continuation continuation, int i) {
        super(3, continuation);
        this.kind = i;
        this.itemService = itemService;
    }

    /**
     * Only the throwable and the continuation are passed on to the new instance; the body runs
     * synchronously and its return value is replaced by Unit.
     */
    public final Object invoke(FlowCollector flowCollector, Throwable th, Continuation continuation) {
        switch (this.kind) {
            case 0:
                ItemErrorLogger itemErrorLogger = new ItemErrorLogger(this.itemService, continuation, 0);
                itemErrorLogger.error = th;
                itemErrorLogger.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ItemErrorLogger itemErrorLogger2 = new ItemErrorLogger(this.itemService, continuation, 1);
                itemErrorLogger2.error = th;
                itemErrorLogger2.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                ItemErrorLogger itemErrorLogger3 = new ItemErrorLogger(this.itemService, continuation, 2);
                itemErrorLogger3.error = th;
                itemErrorLogger3.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            // The default branch builds kind 3, which gives the same message as any other
            // unmatched kind: a lambda of kind 7 makes a kind-3 copy that logs "Update failed".
            default:
                ItemErrorLogger itemErrorLogger4 = new ItemErrorLogger(this.itemService, continuation, 3);
                itemErrorLogger4.error = th;
                itemErrorLogger4.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                return invoke((FlowCollector) obj, (Throwable) obj2, (Continuation) obj3);
            case 1:
                return invoke((FlowCollector) obj, (Throwable) obj2, (Continuation) obj3);
            case 2:
                return invoke((FlowCollector) obj, (Throwable) obj2, (Continuation) obj3);
            default:
                return invoke((FlowCollector) obj, (Throwable) obj2, (Continuation) obj3);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        ItemService itemService = this.itemService;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                jr0.t1(obj);
                Throwable th = this.error;
                // getClass() dereferences itemService, so a null service throws
                // NullPointerException before the log call.
                itemService.getClass();
                Log.e("ItemService", "Query failed", th);
                return unit;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                jr0.t1(obj);
                Throwable th2 = this.error;
                itemService.getClass();
                Log.e("ItemService", "Delete failed", th2);
                return unit;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                jr0.t1(obj);
                Throwable th3 = this.error;
                itemService.getClass();
                Log.e("ItemService", "Query failed", th3);
                return unit;
            default:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                jr0.t1(obj);
                Throwable th4 = this.error;
                itemService.getClass();
                Log.e("ItemService", "Update failed", th4);
                return unit;
        }
    }
}
