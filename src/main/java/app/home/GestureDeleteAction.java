/*
 * A coroutine body that records a gesture-delete event for one question id with the view model and
 * then writes that same id into a shared long state. create copies the three captured values into
 * a fresh instance bound to the new continuation. invoke builds that instance, runs its body once
 * and returns Unit. The body never suspends, and the tracking call always comes before the state
 * write.
 */
package app.home;

import androidx.compose.runtime.MutableLongState;
import com.valtenix.android.whosnext.ui.home.HomeViewModel;
import com.google.android.gms.internal.ads.jr0;
import app.sync.QuestionListAction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class GestureDeleteAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;
    public final long questionId;

    public final MutableLongState listState;

    public GestureDeleteAction(
            HomeViewModel viewModel,
            long questionId,
            MutableLongState listState,
            Continuation continuation
    ) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.questionId = questionId;
        this.listState = listState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        HomeViewModel viewModel = this.viewModel;
        long questionId = this.questionId;
        MutableLongState listState = this.listState;
        return new GestureDeleteAction(viewModel, questionId, listState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is only cast for create and is not kept, and the value returned by
        // invokeSuspend is not used.
        GestureDeleteAction action = (GestureDeleteAction) create(
                (CoroutineScope) scope, (Continuation) continuation
        );
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(result);
        QuestionListAction question_list_gesture_delete =
                QuestionListAction.question_list_gesture_delete;
        long questionId = this.questionId;
        Long id = new Long(questionId);
        this.viewModel.trackEvent(question_list_gesture_delete, id);
        long questionId2 = this.questionId;
        // listState receives the id that was just tracked, read again from the final field, so the
        // tracked id and the stored id always match.
        this.listState.setLongValue(questionId2);
        return Unit.INSTANCE;
    }
}
