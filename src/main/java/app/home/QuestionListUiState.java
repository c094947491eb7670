/*
 * Wraps the screen's question list in a final field, defaulting to EmptyList. equals and hashCode
 * rely on the list alone, so two states whose lists compare equal are themselves equal.
 */
package app.home;

import com.google.android.gms.internal.ads.o8_2;
import kotlin.collections.EmptyList;

import java.util.List;

public final class QuestionListUiState {
    public final List questionList;

    public QuestionListUiState() {
        this(EmptyList.INSTANCE);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuestionListUiState)) {
            return false;
        }
        QuestionListUiState questionListUiState = (QuestionListUiState) obj;
        return o8_2.c(this.questionList, questionListUiState.questionList);
    }

    public final int hashCode() {
        return this.questionList.hashCode();
    }

    public final String toString() {
        // The text form uses the name UIQuestionsWithItem, not the class name.
        return "UIQuestionsWithItem(questionList=" + this.questionList + ")";
    }

    public QuestionListUiState(List list) {
        o8_2.j(list, "questionList");
        this.questionList = list;
    }
}
