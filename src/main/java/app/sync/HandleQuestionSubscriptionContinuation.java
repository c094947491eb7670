/*
 * Resume state for AmplifyRoomSync.handleQuestionSubscription, holding a question, its local
 * entity, a draw batch and two iterators across suspensions, so iteration can continue from where
 * it stopped.
 */
package app.sync;

import com.amplifyframework.datastore.generated.model.DrawBatch;
import com.amplifyframework.datastore.generated.model.Question;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.question3.Question2;

import java.util.Iterator;

public final class HandleQuestionSubscriptionContinuation extends ContinuationImpl {
    public AmplifyRoomSync owner;
    public Question savedQuestion;
    public Question2 questionEntity;
    public Iterator savedIterator;
    public DrawBatch savedDrawBatch;
    public Iterator innerIterator;
    public Object result;
    public int state;
    public final AmplifyRoomSync this$0;

    public HandleQuestionSubscriptionContinuation(AmplifyRoomSync amplifyRoomSync, Continuation continuation) {
        super(continuation);
        this.this$0 = amplifyRoomSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of state marks this call as a resume; the resumed value is stored
        // first in result.
        this.state |= Integer.MIN_VALUE;
        return this.this$0.handleQuestionSubscription(null, this);
    }
}
