/*
 * Subscribes to a shared question identified by its share id. It reuses the local row when that
 * row already holds a subscription, and otherwise asks the backend and syncs the result into the
 * local database.
 */
package app.sync

import android.util.Log
import app.question3.Question2
import app.question3.QuestionQueries
import app.service.AmplifyService
import java.util.UUID

internal class QuestionSubscriptionService(
    private val amplifyService: AmplifyService,
    private val syncAmplifyRoom: AmplifyRoomSync,
    private val questionRepository: QuestionQueries
) {
    private val tag = "QuestionSubscriptionService"

    @Throws(AppErrorException::class)
    suspend fun subscribeToQuestion(shareId: String, orderQuestion: Float): Question2? {
        try {
            // This parse only validates; a malformed id becomes AppErrorException with
            // ShareError.InvalidUUID before any lookup.
            UUID.fromString(shareId)
        } catch (e: IllegalArgumentException) {
            throw AppErrorException("Invalid UUID", ShareError.InvalidUUID)
        }
        val uuid: UUID = UUID.fromString(shareId)

        val existingQuestion = questionRepository.dao.getQuestionByShareId(uuid)

        // Repeated calls for the same share id return the stored question without a network
        // request.
        if (existingQuestion?.subscriptionUuid != null) {
            Log.i(tag, "Subscription already present $shareId")
            return existingQuestion
        }

        val amplifyQuestion = amplifyService.createSubscription(shareId, orderQuestion)
        // A failed backend call gives null to the caller rather than an exception.
        if (amplifyQuestion == null) {
            Log.e(tag, "Unable to subscribe to question $shareId")
            return null
        }

        return syncAmplifyRoom.handleQuestionSubscription(amplifyQuestion)
    }
}
