/*
 * Serves as the suspension frame for DrawEntryViewModel.shareDrawUrl, holding an Activity across a
 * suspension together with the resume label and the resumed value.
 */
package app.draw;

import android.app.Activity;

import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ShareDrawUrlContinuation extends ContinuationImpl {
    public Activity savedActivity;
    public Object result;
    public int label;
    public final DrawEntryViewModel viewModel;

    public ShareDrawUrlContinuation(DrawEntryViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        // shareDrawUrl is re-entered with this frame and null in place of its first argument.
        return this.viewModel.shareDrawUrl(null, this);
    }
}
