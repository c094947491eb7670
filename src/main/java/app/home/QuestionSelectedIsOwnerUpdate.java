/*
 * A coroutine body that looks up one question by id in the view model's repository and pushes an
 * ownership flag into the view model's mutable loading flow. create copies the model and id onto a
 * new continuation, and invoke runs that copy's body once and returns Unit. The body never
 * suspends.
 */
package app.home;

import android.util.Log;

import com.valtenix.android.whosnext.ui.home.HomeViewModel;
import com.google.android.gms.internal.ads.jr0;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.question3.Question2;

public final class QuestionSelectedIsOwnerUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel model;

    public final long questionId;

    public QuestionSelectedIsOwnerUpdate(
            HomeViewModel model, long questionId, Continuation continuation
    ) {
        super(2, continuation);
        this.model = model;
        this.questionId = questionId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new QuestionSelectedIsOwnerUpdate(
                this.model, this.questionId, continuation
        );
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        QuestionSelectedIsOwnerUpdate update = (QuestionSelectedIsOwnerUpdate) create(
                (CoroutineScope) scope, (Continuation) continuation
        );
        Unit unit = Unit.INSTANCE;
        update.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(result);
        HomeViewModel model = this.model;
        Question2 question = model.getQuestionRepository().getQuestionById(this.questionId);
        MutableStateFlow isLoadingFlow = model.getMutableIsLoading();
        // A missing question sets the flow to TRUE. A found question is logged and sets the flow
        // to its isOwner value instead; for example, a found question with isOwner false sets
        // false.
        if (question == null) {
            isLoadingFlow.setValue(Boolean.TRUE);
        } else {
            // The message holds the question's toString followed by the literal text .isOwner, not
            // that field's value.
            String message = "updateIsQuestionSelectedIsOwner value " + question + ".isOwner";
            Log.i(model.getTAG(), message);
            isLoadingFlow.setValue(question.isOwner);
        }
        return Unit.INSTANCE;
    }
}
