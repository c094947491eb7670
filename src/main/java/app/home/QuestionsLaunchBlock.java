/*
 * A coroutine body that builds a QuestionsLoadBlock over the question list, list state and mutable
 * state, hands it to jr0.D0 with the scope captured at construction, and returns Unit right away.
 * create copies the four captured values onto a new continuation, and invoke runs that copy's body
 * once.
 */
package app.home;

import androidx.compose.runtime.MutableState;
import com.google.android.gms.internal.ads.jr0;
import androidx.compose.foundation.lazy.LazyListState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class QuestionsLaunchBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoroutineScope scope;
    public final List questions;

    public final LazyListState dataSource;

    public final MutableState state;

    public QuestionsLaunchBlock(
            CoroutineScope scope,
            List questions,
            LazyListState dataSource,
            MutableState state,
            Continuation continuation
    ) {
        super(2, continuation);
        this.scope = scope;
        this.questions = questions;
        this.dataSource = dataSource;
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        CoroutineScope scope = this.scope;
        List questions = this.questions;
        LazyListState dataSource = this.dataSource;
        MutableState state = this.state;
        return new QuestionsLaunchBlock(scope, questions, dataSource, state, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope passed to invoke is only cast for create; the later hand-off uses the scope
        // field, not this argument.
        QuestionsLaunchBlock block = (QuestionsLaunchBlock) create(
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
        // Launches the carousel step loop in the given scope.
        QuestionsLoadBlock block = new QuestionsLoadBlock(
                this.questions, this.dataSource, this.state, null
        );
        // The block was built with a null continuation, so it is not bound to this coroutine's
        // continuation, and the captured field scope goes with it.
        jr0.D0(this.scope, null, null, block, 3);
        return Unit.INSTANCE;
    }
}
