/*
 * Resume state for AmplifyRoomSync.syncDraw, which DrawFlowCollector calls for remote Draw
 * changes. invokeSuspend saves the resumed value, marks state with Integer.MIN_VALUE and calls
 * syncDraw again.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncDrawContinuation extends ContinuationImpl {
    public AmplifyRoomSync owner;
    public Object result;
    public int state;
    public final AmplifyRoomSync this$0;

    public SyncDrawContinuation(AmplifyRoomSync amplifyRoomSync, Continuation continuation) {
        super(continuation);
        this.this$0 = amplifyRoomSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.syncDraw(null, null, null, null, this);
    }
}
