/*
 * Serves as the suspension frame for DrawEntryViewModel.shareDraws, keeping three untyped values
 * across suspensions along with the resume label and the resumed result.
 */
package app.draw;

import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ShareDrawsContinuation extends ContinuationImpl {
    public Object savedFirst;
    public Object savedSecond;
    public Object savedThird;
    public Object result;
    public int label;
    public final DrawEntryViewModel viewModel;

    public ShareDrawsContinuation(DrawEntryViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        // shareDraws is re-entered with this frame and null as its first argument.
        return this.viewModel.shareDraws(null, this);
    }
}
