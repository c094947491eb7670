/*
 * Serves as the suspension frame for DrawEntryViewModel.createDraw, keeping two objects, an
 * AmplifyService, a long and a boolean alive across suspensions, with label as the resume point
 * and result as the value resumed with.
 */
package app.draw;

import app.service.AmplifyService;
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class CreateDrawContinuation extends ContinuationImpl {
    public Object savedFirst;
    public Object savedSecond;
    public AmplifyService savedService;
    public long savedLong;
    public boolean savedFlag;
    public Object result;
    public int label;
    public final DrawEntryViewModel viewModel;

    public CreateDrawContinuation(DrawEntryViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        // createDraw is re-entered with this frame and false as its boolean argument.
        return this.viewModel.createDraw(false, this);
    }
}
