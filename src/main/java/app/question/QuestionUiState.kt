package app.question

import app.question3.Question2
import app.question3.QuestionWithItems
import items.Item2
import java.util.UUID

/**
 * Keys the question editor reads from its SavedStateHandle.
 */
object SavedKeys {
    const val SELECTED_ID = "questionId"
}

/**
 * One item row of the editor. New rows carry negative ids until they are saved; contactId is 0
 * when the item is not linked to a contact.
 */
data class QuestionItem(
    val id: Long,
    val name: String?,
    val contactId: Long = 0L,
    val disabled: Boolean = false,
)

/**
 * The question being edited, with the stored fields the editor keeps across a save. Defaults
 * follow those of a new Question2 row.
 */
data class QuestionDetails(
    val id: Long = 0L,
    val title: String = "",
    val items: List<QuestionItem> = emptyList(),
    val order: Float = 0f,
    val isFair: Boolean = true,
    val duration: Float = 3f,
    val uuid: UUID = UUID.randomUUID(),
    val shareId: UUID? = null,
    val subscriptionUuid: UUID? = null,
    val isOwner: Boolean = true,
)

/**
 * Editor state: the question, whether it can be saved and the selected item (0 for none).
 */
data class QuestionUiState(
    val question: QuestionDetails = QuestionDetails(),
    val isEntryValid: Boolean = false,
    val selectedItemId: Long = 0L,
)

/**
 * The rows to store for this question: the question at the given order and its items with the
 * question's id. Order of the items is set by the caller; stored uuids win over the fresh ones
 * made here when rows are updated.
 */
fun QuestionDetails.toQuestionWithItems(order: Float): QuestionWithItems {
    // Mask 0x402: updatedAt is now and enableNotification takes its default.
    val question = Question2(id, 0L, title, order, isFair, shareId, duration, uuid, subscriptionUuid, isOwner, true, 0x402)
    // Mask 66: updatedAt is now and the uuid is new; a contactId of 0 is stored as null.
    val rows = items.map { Item2(it.id, 0L, id, it.name ?: "", 0f, it.disabled, null, if (it.contactId == 0L) null else it.contactId, 66) }
    return QuestionWithItems(question, ArrayList(rows))
}
