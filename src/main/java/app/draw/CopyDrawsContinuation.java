/*
 * Serves as the suspension frame for DrawEntryViewModel.copyDraws: savedArgument keeps a
 * ClipboardManager across a suspension, label tracks the resume point, and result takes the value
 * the frame resumes with.
 */
package app.draw;

import androidx.compose.ui.platform.ClipboardManager;
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class CopyDrawsContinuation extends ContinuationImpl {
    public ClipboardManager savedArgument;
    public Object result;
    public int label;
    public final DrawEntryViewModel viewModel;

    public CopyDrawsContinuation(DrawEntryViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        // copyDraws is re-entered with this frame and null in place of its ClipboardManager
        // parameter.
        return this.viewModel.copyDraws(null, this);
    }
}
