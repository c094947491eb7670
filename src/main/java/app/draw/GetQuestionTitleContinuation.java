/*
 * Serves as the suspension frame for DrawEntryViewModel.getQuestionTitle, keeping a view model
 * reference and a long across suspensions alongside the label and the resumed result.
 */
package app.draw;

import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class GetQuestionTitleContinuation extends ContinuationImpl {
    public DrawEntryViewModel savedViewModel;
    public long savedLong;
    public Object result;
    public int label;
    public final DrawEntryViewModel viewModel;

    public GetQuestionTitleContinuation(DrawEntryViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        // getQuestionTitle is re-entered with 0L, false and null filling its three leading
        // parameters and this frame last.
        return this.viewModel.getQuestionTitle(0L, false, null, this);
    }
}
