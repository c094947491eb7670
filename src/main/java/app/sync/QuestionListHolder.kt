package app.sync

import app.question3.Question2
import java.time.Instant
import java.util.UUID

/**
 * Singleton the view models receive (SingletonProvider id 15). The home view model calls none of
 * its members.
 */
class QuestionListHolder {
    /**
     * A new question (no id yet, updatedAt now, a fresh uuid) under the given title and order,
     * keeping oldQuestion's fairness, draw duration and notification setting. It is owned by the
     * user and neither shared nor a subscription, and its counters start at 0.
     */
    fun generateQuestion(oldQuestion: Question2, title: String, order: Float): Question2 =
        Question2(
            0L, Instant.now().toEpochMilli(), title, order, oldQuestion.fairQuestion, null,
            oldQuestion.drawsDuration, UUID.randomUUID(), null, true, oldQuestion.enableNotification,
            0, 0, 0
        )
}
