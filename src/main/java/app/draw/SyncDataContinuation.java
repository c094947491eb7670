/*
 * Serves as the suspension frame for DrawEntryViewModel.syncData, keeping a view model reference
 * across a suspension together with label and result.
 */
package app.draw;

import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SyncDataContinuation extends ContinuationImpl {
    public DrawEntryViewModel savedViewModel;
    public Object result;
    public int label;
    public final DrawEntryViewModel viewModel;

    public SyncDataContinuation(DrawEntryViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        // syncData takes only the continuation, so this frame is its sole input on resumption.
        return this.viewModel.syncData(this);
    }
}
