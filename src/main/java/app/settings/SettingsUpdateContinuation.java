/*
 * Saves the state of clearDataStore across suspensions. On resume it records the value, marks the
 * state as resumed and calls clearDataStore again with itself as the continuation.
 */
package app.settings;

import com.valtenix.android.whosnext.ui.setting.SettingViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsUpdateContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public SettingViewModel model;
    public final SettingViewModel viewModel;

    public SettingsUpdateContinuation(SettingViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // Flags the call as a resumption of this continuation.
        this.state |= Integer.MIN_VALUE;
        return this.viewModel.clearDataStore(this);
    }
}
