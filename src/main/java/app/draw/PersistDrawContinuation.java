package app.draw;

import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Suspension frame for DrawEntryViewModel.persistDraw. savedViewModel is held across a suspension
 * point.
 */
public final class PersistDrawContinuation extends ContinuationImpl {
    public DrawEntryViewModel savedViewModel;
    public Object result;
    public int label;
    public final DrawEntryViewModel viewModel;

    public PersistDrawContinuation(DrawEntryViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    /**
     * Re-enters persistDraw with this frame so it continues from the saved label.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.persistDraw(this);
    }
}
