/*
 * Deletes one question by id through the owner's fallback store.
 */
package app.service

class DeleteQuestionTask(
    private val owner: AmplifyService,
    private val questionId: String
) {
    suspend fun run() {
        owner.fallbackStore.deleteQuestion(questionId)
    }
}
