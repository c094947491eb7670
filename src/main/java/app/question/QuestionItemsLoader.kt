package app.question

import app.util5.AppUtils
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel

class QuestionItemsLoader(private val model: QuestionEntryViewModel) {
    suspend fun load() {
        // Maps each current item id to its 1-based list position as a Float, e.g. the third item
        // gets 3.0; a repeated id keeps its last position.
        val previousOrders =
            model.uiState.value.question.items
                .mapIndexed { index, item -> item.itemId to (index + 1).toFloat() }
                .toMap()
        val question = model.uiState.value.question
        // A non-positive id means the question is not stored yet, so it is inserted at position
        // count + 1.
        if (question.id <= 0L) {
            val newQuestion = AppUtils.toQuestionWithItems(question, model.questionStore.count() + 1)
            model.selectedId = model.repository.insertQuestion(newQuestion.question)
            // Items with an empty name are skipped, and each item's id must be in previousOrders
            // or the !! throws.
            newQuestion.items
                .filter { it.name.isNotEmpty() }
                .forEach { item ->
                    model.repository.insertItem(
                        item.copy(itemId = 0L, questionId = model.selectedId, orderItem = previousOrders[item.itemId]!!)
                    )
                }
            return
        }
        // A stored question keeps its existing position.
        val updatedQuestion = AppUtils.toQuestionWithItems(question, question.position)
        model.repository.updateQuestion(updatedQuestion.question)
        // Ids of the items that were inserted while saving
        val insertedIds = ArrayList<Long>()
        updatedQuestion.items
            .filter { it.name.isNotEmpty() }
            .forEach { item ->
                if (item.itemId < 0L) {
                    insertedIds.add(
                        model.repository.insertItem(
                            item.copy(itemId = 0L, questionId = model.selectedId, orderItem = previousOrders[item.itemId]!!)
                        )
                    )
                } else {
                    model.repository.updateItem(
                        item.copy(questionId = model.selectedId, orderItem = previousOrders[item.itemId]!!)
                    )
                }
            }
        // Stored items that are no longer part of the question are deleted
        model.itemStore
            .itemsForQuestion(model.selectedId)
            .filter { !insertedIds.contains(it.itemId) }
            .forEach { stored ->
                if (!updatedQuestion.items.map { it.itemId }.contains(stored.itemId)) {
                    model.repository.deleteItem(stored.itemId)
                }
            }
    }
}
