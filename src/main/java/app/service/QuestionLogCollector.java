/*
 * Flow collector that writes one Info log line under "QuestionService" for each emitted Question,
 * with the text chosen by kind. emit casts the value to Question and hands it to logEvent. Every
 * branch of emit does the same, so kind matters only inside logEvent. Nothing suspends, and Unit
 * is returned.
 */
package app.service;

import android.util.Log;

import com.amplifyframework.datastore.generated.model.Question;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class QuestionLogCollector implements FlowCollector {
    public final int kind;
    public final QuestionService questionService;

    public QuestionLogCollector(QuestionService questionService, int i) {
        this.kind = i;
        this.questionService = questionService;
    }

    /**
     * Kinds 0, 1 and 2 log fixed texts, kind 3 appends the question's string form, and any other
     * kind, such as -1 or 4, logs the last-seen-date message.
     */
    public final Unit logEvent(Question question) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        QuestionService questionService = this.questionService;
        switch (i) {
            case 0:
                questionService.getClass();
                Log.i("QuestionService", "deleteQuestion");
                break;
            case 1:
                questionService.getClass();
                Log.i("QuestionService", "getQuestionList");
                break;
            case 2:
                questionService.getClass();
                Log.i("QuestionService", "Updated question");
                break;
            case 3:
                // String concatenation turns a null question into the text "null" rather than
                // throwing.
                Question question2 = question;
                questionService.getClass();
                Log.i("QuestionService", "updateQuestionResetNbNewSubscribers end " + question2);
                break;
            default:
                questionService.getClass();
                Log.i("QuestionService", "Updated updateQuestionSubscriptionLastSeenDate");
                break;
        }
        return unit;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                // A non-Question value throws ClassCastException here, before any log line is
                // written.
                logEvent((Question) obj);
                return unit;
            case 1:
                logEvent((Question) obj);
                return unit;
            case 2:
                logEvent((Question) obj);
                return unit;
            case 3:
                logEvent((Question) obj);
                return unit;
            default:
                logEvent((Question) obj);
                return unit;
        }
    }
}
