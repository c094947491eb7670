/*
 * Serves as the suspension frame for DrawEntryViewModel.updateItem, keeping a DrawScheduler across
 * a suspension, plus the resume label and the value resumed with.
 */
package app.draw;

import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.sync.DrawScheduler;

public final class UpdateItemContinuation extends ContinuationImpl {
    public DrawScheduler savedProxy;
    public Object result;
    public int label;
    public final DrawEntryViewModel viewModel;

    public UpdateItemContinuation(DrawEntryViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        // updateItem is re-entered with 0L in place of its long argument and this frame as the
        // continuation.
        return this.viewModel.updateItem(0L, this);
    }
}
