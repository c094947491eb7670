/*
 * A coroutine body that forwards a captured Notification and boolean to HomeViewModel.onClose and
 * completes. create copies the three captured values onto a new continuation, and invoke runs that
 * copy's body once and returns Unit.
 */
package app.home;

import com.valtenix.android.whosnext.ui.home.HomeViewModel;
import com.google.android.gms.internal.ads.jr0;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.notification.Notification;

public final class UpdateSelectionBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Notification question;
    public final HomeViewModel model;

    public final boolean selected;

    /**
     * The parameter order puts the continuation third and the boolean last, unlike the field
     * order; create passes them back in the same positions.
     */
    public UpdateSelectionBlock(
            Notification question,
            HomeViewModel model,
            Continuation continuation,
            boolean selected
    ) {
        super(2, continuation);
        this.model = model;
        this.question = question;
        this.selected = selected;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        Notification question = this.question;
        boolean selected = this.selected;
        return new UpdateSelectionBlock(question, this.model, continuation, selected);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        UpdateSelectionBlock block = (UpdateSelectionBlock) create(
                (CoroutineScope) scope, (Continuation) continuation
        );
        Unit unit = Unit.INSTANCE;
        block.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(result);
        Notification question = this.question;
        boolean selected = this.selected;
        // onClose is called directly rather than as a suspending call, and its return value is not
        // used.
        this.model.onClose(question, selected);
        return Unit.INSTANCE;
    }
}
