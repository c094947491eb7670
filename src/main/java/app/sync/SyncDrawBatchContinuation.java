/*
 * Resume state for AmplifyRoomSync.syncDrawBatch, the call DrawBatchCollector makes for remote
 * changes. On resume it stores the value, sets the sign bit of state and re-enters syncDrawBatch
 * with itself.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncDrawBatchContinuation extends ContinuationImpl {
    public AmplifyRoomSync owner;
    public Object result;
    public int state;
    public final AmplifyRoomSync this$0;

    public SyncDrawBatchContinuation(AmplifyRoomSync amplifyRoomSync, Continuation continuation) {
        super(continuation);
        this.this$0 = amplifyRoomSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.syncDrawBatch(null, null, null, this);
    }
}
