/*
 * Logs failures of QuestionService flows under the QuestionService tag. The typed invoke makes a
 * fresh handler for the requested case, stores the throwable in its cause field and runs
 * invokeSuspend on it straight away. The handler that receives invoke only supplies index and
 * owner. Each branch of invokeSuspend reads cause, logs one fixed message and returns Unit without
 * suspending.
 */
package app.service;

import android.util.Log;

import com.google.android.gms.internal.ads.jr0;

import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Failure handler for QuestionService flows, shared across operations. index picks the log message
 * and whether the error is also passed to Crashlytics.
 */
public final class QuestionErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Written only on the handlers invoke creates, just before invokeSuspend reads it.
     */
    public Throwable cause;
    /**
     * Valid cases are 0 through 7, and invoke maps any other value to 7. An index of 12, for
     * example, ends up logging the updateQuestionSubscriptionLastSeenDate message without
     * reporting to Crashlytics.
     */
    public final int index;
    public final QuestionService owner;

    public QuestionErrorHandler(QuestionService questionService, Continuation continuation, int i) {
        super(3, continuation);
        this.index = i;
        this.owner = questionService;
    }

    /**
     * The new handler reuses owner and takes its continuation from the caller, so this instance
     * keeps no state between calls and can serve several failures.
     */
    public final Object invoke(FlowCollector flowCollector, Throwable error, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        QuestionService questionService = this.owner;
        switch (this.index) {
            // Every case builds the same kind of handler and differs only in the index passed on,
            // so a new message needs a new case both here and in invokeSuspend.
            case 0: {
                QuestionErrorHandler handler = new QuestionErrorHandler(questionService, continuation, 0);
                handler.cause = error;
                // invokeSuspend does not suspend, so its return value is dropped and Unit is
                // returned directly.
                handler.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                QuestionErrorHandler handler = new QuestionErrorHandler(questionService, continuation, 1);
                handler.cause = error;
                handler.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                QuestionErrorHandler handler = new QuestionErrorHandler(questionService, continuation, 2);
                handler.cause = error;
                handler.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                QuestionErrorHandler handler = new QuestionErrorHandler(questionService, continuation, 3);
                handler.cause = error;
                handler.invokeSuspend(unit);
                return unit;
            }
            case 4: {
                QuestionErrorHandler handler = new QuestionErrorHandler(questionService, continuation, 4);
                handler.cause = error;
                handler.invokeSuspend(unit);
                return unit;
            }
            case 5: {
                QuestionErrorHandler handler = new QuestionErrorHandler(questionService, continuation, 5);
                handler.cause = error;
                handler.invokeSuspend(unit);
                return unit;
            }
            case 6: {
                QuestionErrorHandler handler = new QuestionErrorHandler(questionService, continuation, 6);
                handler.cause = error;
                handler.invokeSuspend(unit);
                return unit;
            }
            default: {
                QuestionErrorHandler handler = new QuestionErrorHandler(questionService, continuation, 7);
                handler.cause = error;
                handler.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        QuestionService questionService = this.owner;
        // Switches on this handler's own index, which invoke has already mapped into the range 0
        // to 7.
        switch (this.index) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                jr0.t1(result);
                Throwable error = this.cause;
                questionService.getClass();
                // The text "Query failed" is shared by cases 0, 2 and 4, so a log line with it
                // does not tell which operation failed.
                Log.e("QuestionService", "Query failed", error);
                return unit;
            }
            // Indices 1, 3, 4, 5 and 6 both log and pass the error to Crashlytics. Indices 0, 2 and
            // 7 only log.
            case 1: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                jr0.t1(result);
                Throwable error = this.cause;
                questionService.getClass();
                Log.e("QuestionService", "Delete failed", error);
                // The log entry is written before Crashlytics is called, so it exists even if
                // recording throws.
                FirebaseCrashlytics.getInstance().recordException(error);
                return unit;
            }
            case 2: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                jr0.t1(result);
                Throwable error = this.cause;
                questionService.getClass();
                Log.e("QuestionService", "Query failed", error);
                return unit;
            }
            case 3: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                jr0.t1(result);
                Throwable error = this.cause;
                questionService.getClass();
                // getQuestionList failures are both logged and recorded, so they appear in
                // Crashlytics alongside the update failures of cases 5 and 6.
                Log.e("QuestionService", "getQuestionList failed", error);
                FirebaseCrashlytics.getInstance().recordException(error);
                return unit;
            }
            case 4: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                jr0.t1(result);
                Throwable error = this.cause;
                questionService.getClass();
                Log.e("QuestionService", "Query failed", error);
                FirebaseCrashlytics.getInstance().recordException(error);
                return unit;
            }
            case 5: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                jr0.t1(result);
                Throwable error = this.cause;
                questionService.getClass();
                Log.e("QuestionService", "Update question failed", error);
                FirebaseCrashlytics.getInstance().recordException(error);
                return unit;
            }
            case 6: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                jr0.t1(result);
                Throwable error = this.cause;
                questionService.getClass();
                Log.e("QuestionService", "updateQuestionResetNbNewSubscribers question failed", error);
                FirebaseCrashlytics.getInstance().recordException(error);
                return unit;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                jr0.t1(result);
                Throwable error = this.cause;
                questionService.getClass();
                // Reached for index 7, which is also where invoke sends any out-of-range index.
                Log.e("QuestionService", "Update updateQuestionSubscriptionLastSeenDate failed", error);
                return unit;
            }
        }
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object collector, Object error, Object continuation) {
        return invoke((FlowCollector) collector, (Throwable) error, (Continuation) continuation);
    }
}
