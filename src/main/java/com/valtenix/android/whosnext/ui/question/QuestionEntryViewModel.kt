package com.valtenix.android.whosnext.ui.question

import app.service.AmplifyService
import android.app.Activity
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.settings.ContactSyncManager
import app.question3.QuestionQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import app.question.EmitEmptyListCoroutine
import app.question.QuestionItem
import app.question.QuestionItemsLoader
import app.question.QuestionUiState
import app.question.SavedKeys
import items.ItemRepository
import resources.StringResourcesProvider
import service.AnalyticsService
import app.sync.ChatGptEvent
import app.sync.DataMutationProxy
import app.sync.QuestionEditAction

/**
 * Holds the question list and selection in Compose state, plus a separate question flow; the
 * selected id is restored from saved state.
 */
class QuestionEntryViewModel(
    private val repository: QuestionQueries,
    private val profileRepository: ItemRepository,
    private val analyticsService: AnalyticsService,
    private val contactService: ContactSyncManager,
    savedStateHandle: SavedStateHandle,
    stringResourcesProvider: StringResourcesProvider,
    private val configService: DataMutationProxy,
    private val amplifyService: AmplifyService
) : ViewModel() {

    // QUESTION LIST

    private var selectedId: Long = savedStateHandle.get<Long>(SavedKeys.SELECTED_ID)?.toLong() ?: 0L

    private val mutableUiState = mutableStateOf(QuestionUiState())
    val uiState: State<QuestionUiState> = mutableUiState

    /**
     * The loader runs on the IO dispatcher, but the callback runs back on the caller's context,
     * with the restored id, or 0 if none was saved.
     */
    suspend fun loadSelectedId(callback: (Long) -> Unit) {
        withContext(Dispatchers.IO) {
            QuestionItemsLoader(this@QuestionEntryViewModel).invoke()
        }

        callback(selectedId)
    }

    suspend fun refreshCount() {
        withContext(Dispatchers.IO) {
            EmitEmptyListCoroutine(this@QuestionEntryViewModel).invoke()
        }
    }

    // ANALYTICS

    fun logChatGptEvent(chatGptEvent: ChatGptEvent) {
        analyticsService.logChatGptEvent(chatGptEvent)
    }

    fun logQuestionEvent(evenQuestion: QuestionEditAction, order: Long?, current: Long?) {
        analyticsService.logQuestionEvent(evenQuestion, order, current)
    }

    // QUESTION DETAILS

    var questionAdded = false

    private val mutableFlow = MutableStateFlow(
        emptyList<QuestionItem>()
    )
    val flow = mutableFlow

    fun toggleSelection(id: Long) {
        // Tapping the selected question again clears the selection, since 0 stands for nothing
        // selected.
        val value = if (mutableUiState.value.selected != id) id else 0L
        mutableUiState.value = mutableUiState.value.copy(selected = value)
    }

    fun deselectIfSelected(id: Long) {
        if (id != mutableUiState.value.selected) {
            mutableUiState.value = mutableUiState.value.copy(selected = 0L)
        }
    }

    // Inserts a new question at the top; unsaved questions get negative ids,
    // each one below the lowest temporary id in the list.
    fun addQuestion(content: String?): Long {
        // Example: ids [5, -1, -3] give -3, so the new id is -4. With no negative ids the default
        // -1 gives -2, so a temporary id is never -1.
        val minFakeId = mutableUiState.value.list.items
            .filter { it.id < 0 }
            .map { it.id }
            .minOrNull() ?: -1L
        val fakeId = minFakeId - 1
        // The new item goes in at index 0, and state is replaced with copies so Compose sees the
        // change.
        val list = mutableUiState.value.list.items.toMutableList().apply {
            add(0, QuestionItem(fakeId, content))
        }
        mutableUiState.value = mutableUiState.value.copy(
            list = mutableUiState.value.list.copy(
                items = list
            )
        )
        questionAdded = true

        return fakeId
    }

    // CONTACTS

    fun requestContacts(context: Activity, draftQuestion: Boolean) {
        // Contacts are asked for only for a draft, but an empty question is always added and then
        // selected.
        if (draftQuestion) contactService.requestContacts(context = context)
        toggleSelection(addQuestion(""))
    }
}
