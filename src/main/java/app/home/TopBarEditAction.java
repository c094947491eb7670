/*
 * A coroutine body for the top bar's edit action. It only records an edit event tagged with the
 * question id held in the captured top bar state and changes no state itself. create copies the
 * view model and state onto a new continuation, and invoke runs that copy's body once and returns
 * Unit.
 */
package app.home;

import androidx.compose.runtime.State;
import com.valtenix.android.whosnext.ui.home.HomeViewModel;
import com.google.android.gms.internal.ads.jr0;
import app.sync.QuestionListAction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TopBarEditAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;
    public final State topBarState;

    public TopBarEditAction(HomeViewModel viewModel, State topBarState, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.topBarState = topBarState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TopBarEditAction(this.viewModel, this.topBarState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        TopBarEditAction action = (TopBarEditAction) create(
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
        QuestionListAction question_list_topbar_edit =
                QuestionListAction.question_list_topbar_edit;
        // The state is read when the body runs, not at construction, so the tracked id is whatever
        // topBarState holds at that moment. The cast throws ClassCastException if it holds
        // anything but a TopBarUiState.
        long selectedQuestion = ((TopBarUiState) this.topBarState.getValue()).dataSelectedQuestion;
        Long selVal = new Long(selectedQuestion);
        this.viewModel.trackEvent(question_list_topbar_edit, selVal);
        return Unit.INSTANCE;
    }
}
