/*
 * Resume state for DrawRepository.refreshQuestion, keeping a timestamp, an index and a count
 * across suspensions; invokeSuspend records the resumed value, flags state with its sign bit and
 * re-enters refreshQuestion.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshQuestionContinuation extends ContinuationImpl {
    public DrawRepository owner;
    public long savedTimestamp;
    public int savedIndex;
    public int savedCount;
    public Object result;
    public int state;
    public final DrawRepository this$0;

    public RefreshQuestionContinuation(DrawRepository drawRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = drawRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.refreshQuestion(0L, this);
    }
}
