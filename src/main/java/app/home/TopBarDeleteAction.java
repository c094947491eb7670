/*
 * A coroutine body for the top bar's delete action. It records a delete event for the question
 * selected in the given top bar state, resets the view model's selection to INIT, and then copies
 * the view model's selected id into a long state. create copies the captured values onto a new
 * continuation, and invoke runs that copy's body once and returns Unit.
 */
package app.home;

import androidx.compose.runtime.MutableLongState;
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
import app.util3.AppHelpers;

public final class TopBarDeleteAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;

    public final State topBarState;

    public final MutableLongState listState;

    public TopBarDeleteAction(
            HomeViewModel viewModel,
            State topBarState,
            MutableLongState listState,
            Continuation continuation
    ) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.topBarState = topBarState;
        this.listState = listState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        HomeViewModel viewModel = this.viewModel;
        State topBarState = this.topBarState;
        MutableLongState listState = this.listState;
        return new TopBarDeleteAction(viewModel, topBarState, listState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        TopBarDeleteAction action = (TopBarDeleteAction) create(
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
        QuestionListAction question_list_topbar_delete =
                QuestionListAction.question_list_topbar_delete;
        // The tracked id comes from the caller's topBarState and is read before the reset. Both
        // getValue casts here require a TopBarUiState, and any other value throws
        // ClassCastException.
        long selectedQuestion = ((TopBarUiState) this.topBarState.getValue()).dataSelectedQuestion;
        Long id = new Long(selectedQuestion);
        HomeViewModel viewModel = this.viewModel;
        viewModel.trackEvent(question_list_topbar_delete, id);
        // The id written next is read after this reset, so it reflects the selection as
        // setSelectionState left it, not the id tracked above.
        viewModel.setSelectionState(QuestionListInteraction.INIT);
        long currentSelected = ((TopBarUiState) viewModel.getSelection().getValue()).dataSelectedQuestion;
        AppHelpers.Companion.setLongValue(this.listState, currentSelected);
        return Unit.INSTANCE;
    }
}
