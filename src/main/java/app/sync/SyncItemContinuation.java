/*
 * Resume state for AmplifyRoomSync.syncItem that also keeps an Item2 entity across suspensions.
 * Each resume stores the incoming value in result, sets the high bit of state and re-enters
 * syncItem with itself.
 */
package app.sync;

import items.Item2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncItemContinuation extends ContinuationImpl {
    public AmplifyRoomSync owner;
    public Item2 itemEntity;
    public Object result;
    public int state;
    public final AmplifyRoomSync this$0;

    public SyncItemContinuation(AmplifyRoomSync amplifyRoomSync, Continuation continuation) {
        super(continuation);
        this.this$0 = amplifyRoomSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.syncItem(null, null, null, this);
    }
}
