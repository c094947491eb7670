/*
 * Resume state for QuestionSubscriptionService.subscribeToQuestion, keeping the share id across a
 * suspension. On resume it records the value, flags state and re-enters subscribeToQuestion.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SubscribeToQuestionContinuation extends ContinuationImpl {
    public QuestionSubscriptionService owner;
    public String shareId;
    public Object result;
    public int state;
    public final QuestionSubscriptionService this$0;

    public SubscribeToQuestionContinuation(QuestionSubscriptionService questionSubscriptionService, Continuation continuation) {
        super(continuation);
        this.this$0 = questionSubscriptionService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        try {
            return this.this$0.subscribeToQuestion(null, 0.0f, this);
        } catch (AppErrorException e) {
            // invokeSuspend cannot declare the checked AppErrorException, so rethrow passes it on
            // unchanged instead of wrapping it; the RuntimeException type argument only satisfies
            // the throw statement, which never completes normally.
            throw SubscribeToQuestionContinuation.<RuntimeException>rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
