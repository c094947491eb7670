/*
 * Keeps resume state for HomeViewModel.importQuestionShare: the resume result, a label, and slots
 * for a view model and a share. It re-enters importQuestionShare with a null share and itself as
 * the continuation.
 */
package app.home;

import com.valtenix.android.whosnext.ui.home.HomeViewModel;
import app.sync.AppErrorException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation of the view model's suspending share import.
public final class ImportShareContinuation extends ContinuationImpl {
    public int label;
    public HomeViewModel model0;
    public ImportQuestionShare share0;
    public Object result;
    public final HomeViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        try {
            return viewModel.importQuestionShare(null, this);
        } catch (AppErrorException e) {
            // An AppErrorException from the import leaves unchanged. The RuntimeException type
            // argument lets this throw stand without a throws clause on invokeSuspend.
            throw ImportShareContinuation.<RuntimeException>rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public ImportShareContinuation(HomeViewModel model, Continuation continuation) {
        super(continuation);
        this.viewModel = model;
    }
}
