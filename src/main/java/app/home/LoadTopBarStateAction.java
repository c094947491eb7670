/*
 * A coroutine body that sets up the top bar for a shown question. It asks the view model's
 * notification service whether sync notifications are enabled for the activity and stores the
 * negation in a MutableState. It then writes the question's id into a long state and calls
 * onSelect with that id only when notifications are enabled. create copies all six captured values
 * onto a new continuation, and invoke runs that copy's body once. The callback reads the id back
 * from the long state, so that write must come first.
 */
package app.home;

import android.app.Activity;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableLongStateImpl;
import com.valtenix.android.whosnext.ui.home.HomeViewModel;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.question3.Question2;

public final class LoadTopBarStateAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;
    public final Question2 question;
    public final MutableLongState stateHolder;
    public final HomeViewModel viewModel;

    public final Function1 onSelect;

    public final MutableState selectedState;

    public LoadTopBarStateAction(
            HomeViewModel viewModel,
            Activity activity,
            Question2 question,
            Function1 consumer,
            MutableState stateHolder,
            MutableLongState longState,
            Continuation continuation
    ) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.activity = activity;
        this.question = question;
        this.onSelect = consumer;
        // The constructor parameters are crossed over: stateHolder becomes selectedState, while
        // longState becomes the field named stateHolder.
        this.selectedState = stateHolder;
        this.stateHolder = longState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadTopBarStateAction(
                this.viewModel, this.activity, this.question, this.onSelect, this.selectedState, this.stateHolder, continuation
        );
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        LoadTopBarStateAction action = (LoadTopBarStateAction) create(
                (CoroutineScope) scope, (Continuation) continuation
        );
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(result);
        HomeViewModel viewModel = this.viewModel;
        // Calling getClass throws NullPointerException when viewModel is null, before any state is
        // touched.
        viewModel.getClass();
        Activity activity = this.activity;
        o8_2.j(activity, "context");
        Boolean disabled = !viewModel.getNotificationService().syncNotificationEnabled(activity);
        MutableState selectedState = this.selectedState;
        selectedState.setValue(disabled);
        long questionId = this.question.questionId;
        // The cast requires the long state to be a SnapshotMutableLongStateImpl; any other
        // MutableLongState throws ClassCastException here.
        SnapshotMutableLongStateImpl longState = (SnapshotMutableLongStateImpl) this.stateHolder;
        longState.setLongValue(questionId);
        // Only report the selection right away when notifications are enabled.
        if (!((Boolean) selectedState.getValue())) {
            // For example, with notifications enabled, disabled is false, the test passes, and
            // onSelect receives the question id just stored, such as 42L.
            long longValue = longState.getLongValue();
            Long valueOf = new Long(longValue);
            this.onSelect.invoke(valueOf);
        }
        return Unit.INSTANCE;
    }
}
