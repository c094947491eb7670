/*
 * Resume state for AmplifyRoomSync.syncQuestion, keeping a Question2 entity between suspensions.
 * On resume it keeps the incoming value in result, ORs the sign bit into state and calls
 * syncQuestion again with this continuation.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.question3.Question2;

public final class SyncQuestionContinuation extends ContinuationImpl {
    public AmplifyRoomSync owner;
    public Question2 questionEntity;
    public Object result;
    public int state;
    public final AmplifyRoomSync this$0;

    public SyncQuestionContinuation(AmplifyRoomSync amplifyRoomSync, Continuation continuation) {
        super(continuation);
        this.this$0 = amplifyRoomSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.syncQuestion(null, null, this);
    }
}
