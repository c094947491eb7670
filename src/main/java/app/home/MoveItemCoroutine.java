/*
 * Runs one move step of the question list as a suspend lambda. On its first run (label 0) it reads
 * the model's current question list, takes the question ids at fromIndex and toIndex, and calls
 * MoveQuestion with both ids and both indices. If that call suspends, the later resume goes to
 * case 1 and ends with Unit. create copies the model and indices into a fresh instance for each
 * launch, and invoke starts it.
 */
package app.home;

import app.question3.QuestionWithItems;
import com.google.android.gms.internal.ads.jr0;
import com.valtenix.android.whosnext.ui.home.HomeViewModel;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Launched for each drag step of the home question list: the indices are positions in the list as
 * shown, and the two questions found there swap their order through MoveQuestion.
 */
public final class MoveItemCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel model;
    public final int fromIndex;
    public final int toIndex;
    /**
     * Step of the state machine: 0 before the first run, 1 once MoveQuestion has been called. Any
     * other value makes invokeSuspend throw.
     */
    public int label;

    public MoveItemCoroutine(HomeViewModel model, int fromIndex, int toIndex, Continuation continuation) {
        super(2, continuation);
        this.model = model;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MoveItemCoroutine(this.model, this.fromIndex, this.toIndex, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Goes through create so that each invocation runs a new instance starting at label 0,
        // with Unit as its first result.
        return ((MoveItemCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0: {
                jr0.t1(result);
                // The list is read when the coroutine runs, not when it is launched. An index
                // outside the list makes get throw IndexOutOfBoundsException before anything
                // moves.
                List questions = ((QuestionListUiState) this.model.getQuestions().getValue()).questionList;
                long movedQuestion = ((QuestionWithItems) questions.get(this.fromIndex)).question.questionId;
                long otherQuestion = ((QuestionWithItems) questions.get(this.toIndex)).question.questionId;
                // Set before the call, so a resume after suspension goes to case 1 instead of
                // reading the list and running the move a second time.
                this.label = 1;
                Object moved = new MoveQuestion(this.model, movedQuestion, otherQuestion, this.fromIndex, this.toIndex).invoke(this);
                // COROUTINE_SUSPENDED means MoveQuestion will resume this continuation later, so
                // it is passed up to the caller unchanged.
                if (moved == suspended) {
                    return suspended;
                }
                break;
            }
            // Resumed after MoveQuestion suspended. Its result is not used, and the coroutine
            // completes with Unit.
            case 1:
                jr0.t1(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
