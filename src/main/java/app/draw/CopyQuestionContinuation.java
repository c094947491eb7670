/*
 * Serves as the suspension frame for DrawEntryViewModel.copyQuestion, holding a view model
 * reference, an object and a long so they outlive a suspension, plus label for the resume point
 * and result for the resumed value.
 */
package app.draw;

import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class CopyQuestionContinuation extends ContinuationImpl {
    public DrawEntryViewModel savedViewModel;
    public Object savedValue;
    public long savedLong;
    public Object result;
    public int label;
    public final DrawEntryViewModel viewModel;

    public CopyQuestionContinuation(DrawEntryViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        // copyQuestion takes no other arguments, so this frame is its only input on resumption.
        return this.viewModel.copyQuestion(this);
    }
}
