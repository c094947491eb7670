/*
 * Two-argument suspend lambda that appends each Question it is invoked with to a list supplied by
 * its creator. create hands the list reference, not a copy of the list, to a new instance and
 * stores the Question in value. invoke chains create and invokeSuspend, so every call adds exactly
 * one element to the same shared list, duplicates included. It never suspends and returns Unit.
 */
package app.service;

import com.amplifyframework.datastore.generated.model.Question;
import com.google.android.gms.internal.ads.jr0;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class QuestionCollectingLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final List questions;

    public QuestionCollectingLambda(List list, Continuation continuation) {
        super(2, continuation);
        this.questions = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        QuestionCollectingLambda questionCollectingLambda = new QuestionCollectingLambda(this.questions, continuation);
        questionCollectingLambda.value = obj;
        return questionCollectingLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast to Question happens here, so a wrong argument type throws ClassCastException
        // before the list is touched.
        return ((QuestionCollectingLambda) create((Question) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(obj);
        Question question = (Question) this.value;
        this.questions.add(question);
        return Unit.INSTANCE;
    }
}
