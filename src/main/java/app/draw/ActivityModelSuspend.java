/*
 * Defines a coroutine block that, when run, asks the captured DrawEntryViewModel for its AdMob
 * service and calls show on it with the captured Activity. It runs to completion without
 * suspending and yields Unit; invoke creates a fresh instance through create and runs its body
 * once.
 */
package app.draw;

import android.app.Activity;

import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel;
import com.google.android.gms.internal.ads.jr0;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ActivityModelSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity $activity;
    public final DrawEntryViewModel $viewModel;

    public ActivityModelSuspend(DrawEntryViewModel viewModel, Activity activity, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = viewModel;
        this.$activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A new instance per start binds the continuation while reusing the same view model and
        // activity; the value parameter plays no part.
        return new ActivityModelSuspend(this.$viewModel, this.$activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ActivityModelSuspend block = (ActivityModelSuspend) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        block.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(result);
        // The service is fetched from the view model when the block runs, not at construction, so
        // whatever getAdMobService returns at that moment is what shows.
        this.$viewModel.getAdMobService().show(this.$activity);
        return Unit.INSTANCE;
    }
}
