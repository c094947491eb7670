/*
 * Serves as the suspension frame for DrawEntryViewModel.getDrawNames with no saved locals: only
 * label and result carry state between suspension and resumption.
 */
package app.draw;

import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class GetDrawNamesContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DrawEntryViewModel viewModel;

    public GetDrawNamesContinuation(DrawEntryViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        // getDrawNames takes only the continuation, so passing this frame is what continues it.
        return this.viewModel.getDrawNames(this);
    }
}
