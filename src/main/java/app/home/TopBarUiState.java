/*
 * An immutable pair of a list interaction state and a selected question id. It has value equality,
 * a hash built as uiState's hash times 31 plus the id's hash, and a copy helper that keeps fields
 * chosen by a bit mask.
 */
package app.home;

import com.google.android.gms.internal.ads.o8_2;

public final class TopBarUiState {
    public final long dataSelectedQuestion;
    public final QuestionListInteraction uiState;

    public TopBarUiState(QuestionListInteraction questionListInteraction, long dataSelectedQuestion) {
        o8_2.j(questionListInteraction, "uiState");
        this.uiState = questionListInteraction;
        this.dataSelectedQuestion = dataSelectedQuestion;
    }

    /**
     * Bit 1 of mask keeps the old uiState and bit 2 keeps the old id, ignoring the passed ones.
     * For example, mask 2 with INIT and 5 yields INIT and the original id.
     */
    public static TopBarUiState copy$default(TopBarUiState topBarUiState, QuestionListInteraction questionListInteraction, long dataSelectedQuestion, int mask) {
        if ((mask & 1) != 0) {
            questionListInteraction = topBarUiState.uiState;
        }
        if ((mask & 2) != 0) {
            dataSelectedQuestion = topBarUiState.dataSelectedQuestion;
        }
        // Throws NullPointerException when topBarUiState is null, even when mask is 0.
        topBarUiState.getClass();
        o8_2.j(questionListInteraction, "uiState");
        return new TopBarUiState(questionListInteraction, dataSelectedQuestion);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopBarUiState)) {
            return false;
        }
        TopBarUiState topBarUiState = (TopBarUiState) obj;
        // uiState is an enum, so comparing references is enough.
        return this.uiState == topBarUiState.uiState && this.dataSelectedQuestion == topBarUiState.dataSelectedQuestion;
    }

    public final int hashCode() {
        int hash = this.uiState.hashCode() * 31;
        return Long.hashCode(this.dataSelectedQuestion) + hash;
    }

    public final String toString() {
        return "TopBarUiState(uiState=" + this.uiState + ", dataSelectedQuestion=" + this.dataSelectedQuestion + ")";
    }
}
