package app.home;

import com.valtenix.android.whosnext.ui.home.HomeViewModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation of the view model's suspending question selection.
public final class LoadQuestionsContinuation extends ContinuationImpl {
    public int label;
    public HomeViewModel model0;
    public long questionId0;
    public Object result;
    public final HomeViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORs in the sign bit, keeping the lower label bits, then re-enters onQuestionSelection with 0L
        // and this same continuation.
        label |= Integer.MIN_VALUE;
        return viewModel.onQuestionSelection(0L, this);
    }

    public LoadQuestionsContinuation(HomeViewModel model, Continuation continuation) {
        super(continuation);
        this.viewModel = model;
    }
}
