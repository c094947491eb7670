package app.home

import android.util.Log
import app.sync.DataMutationProxy
import app.question3.Question2
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import java.util.UUID

/**
 * Copies the selected question into a slot just before it, gives it the next free number suffix,
 * then copies its items onto the new question.
 */
class CopySelectedQuestion(
    private val model: HomeViewModel,
    private val questionId: Long
) {
    /**
     * If questionId is not in the current list, this logs and returns without inserting anything.
     */
    suspend operator fun invoke() {
        val questions = model.listStore.uiState.value.questions
        val question =
            try {
                questions.first { it.question.id == questionId }
            } catch (e: NoSuchElementException) {
                Log.e("onQuestionCopy", "Unable to find selected question $e")
                return
            }

        var position =
            questions.indexOf(question)

        // For the first row there is no previous question, so one below its own position is used.
        val previousPosition = when (position) {
            0 -> question.question.position - 1
            else -> questions[position - 1].question.position
        }

        val nextPosition = question.question.position

        // Midpoint by integer division: previous 10, next 20 gives 15. Adjacent values 7 and 8
        // give 7.
        val order =
            (nextPosition - previousPosition) / 2 + previousPosition

        val items = question.items

        val topic = question.question.topic

        // Logic for generating name of the copied question
        val existingName =
            model.listStore.uiState.value.questions.map { it.question.question }
        var newName =
            "${question.question.question} 1"
        var counter = 0
        existingName.forEach {
            // With no space found, the whole name is treated as the trailing number.
            val indexOfLastSpace = aj.o_2.o4(it, " ", 6)

            val lastNumber = when (indexOfLastSpace) {
                -1 -> {
                    it
                }

                else ->
                    it.substring(
                        indexOfLastSpace + 1,
                        it.length
                    )
            }

            val convertedNumber = lastNumber.toIntOrNull()
            // Only names that match the source after aj.o_2.N4 and end in a whole number count.
            // The highest one wins: suffixes 1 and 3 produce 4.
            if (lastNumber.isNotEmpty() && aj.o_2.N4(
                    it
                ) == aj.o_2.N4(
                    question.question.question
                ) && convertedNumber != null
            ) {
                if (convertedNumber > counter) {
                    counter = convertedNumber
                }
            }
            // This is rebuilt on every pass, so the last pass uses the highest counter.
            newName = "${aj.o_2.N4(question.question.question)} ${counter + 1}"
        }

        val newQuestion = Question2(
            question = newName,
            topic = topic,
            position = order,
            uuid = UUID.randomUUID()
        )

        // The question is inserted first because the copied items need its new id as their
        // questionId.
        val newQ = model.dataStoreService.insertQuestion(newQuestion)

        model.selectQuestion(newQ)

        items.forEach {
            val insertProxy: DataMutationProxy =
                model.dataStoreService
            // The id is reset and a new uuid is given so the copy does not share identity with the
            // source item.
            val newItem =
                it.copy(
                    id = 0L,
                    questionId = newQ,
                    uuid = UUID.randomUUID()
                )
            insertProxy.processItemInsert(
                newItem
            )
        }
    }
}
