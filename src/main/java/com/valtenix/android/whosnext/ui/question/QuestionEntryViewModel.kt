package com.valtenix.android.whosnext.ui.question

import app.service.AmplifyService
import android.app.Activity
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compose.ui.MultiCaseCollector
import app.contacts.Contact
import app.settings.ContactSyncManager
import app.question3.QuestionQueries
import app.question3.QuestionWithItems
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.question.EmitEmptyListCoroutine
import app.question.QuestionItem
import app.question.QuestionItemsLoader
import app.question.QuestionUiState
import app.question.SavedKeys
import items.ItemRepository
import app.resources.StringResourcesProvider
import app.sync.AnalyticsService
import app.sync.ChatGptEvent
import app.sync.DrawScheduler
import app.sync.QuestionEditAction

/**
 * Holds the question being edited and its item selection in Compose state, plus the contacts
 * that match the item being typed; the question id is restored from saved state.
 */
class QuestionEntryViewModel(
    val questionStore: QuestionQueries,
    val itemStore: ItemRepository,
    private val analyticsService: AnalyticsService,
    val contactsRepository: ContactSyncManager,
    savedStateHandle: SavedStateHandle,
    stringResourcesProvider: StringResourcesProvider,
    val repository: DrawScheduler,
    private val amplifyService: AmplifyService
) : ViewModel() {

    // QUESTION

    var selectedId: Long = savedStateHandle.get<Long>(SavedKeys.SELECTED_ID)?.toLong() ?: 0L

    val mutableUiState = mutableStateOf(QuestionUiState())
    val uiState: State<QuestionUiState> = mutableUiState

    /**
     * The loader runs on the IO dispatcher, and the callback on the main thread (it navigates),
     * with the saved question's id.
     */
    suspend fun loadSelectedId(callback: (Long) -> Unit) {
        withContext(Dispatchers.IO) {
            QuestionItemsLoader(this@QuestionEntryViewModel).load()
        }

        withContext(Dispatchers.Main) { callback(selectedId) }
    }

    suspend fun refreshCount() {
        withContext(Dispatchers.IO) {
            EmitEmptyListCoroutine(this@QuestionEntryViewModel).run()
        }
    }

    /**
     * Reads the stored question and its items into the editor state; nothing changes when the
     * question is gone.
     */
    suspend fun loadQuestion() {
        val loaded = withContext(Dispatchers.IO) {
            val question = questionStore.getQuestionById(selectedId) ?: return@withContext null
            QuestionWithItems(question, ArrayList(itemStore.getItemsForQuestion(selectedId)))
        } ?: return
        // MultiCaseCollector's case 4 turns the rows into the editor state.
        MultiCaseCollector(FlowCollector<Any?> { mutableUiState.value = it as QuestionUiState }, 4, this).emit(loaded)
        changed = false
    }

    // ANALYTICS

    fun logChatGptEvent(chatGptEvent: ChatGptEvent) {
        analyticsService.logEvent(chatGptEvent.toString())
    }

    fun logQuestionEvent(evenQuestion: QuestionEditAction, order: Long?, current: Long?) {
        analyticsService.logQuestionAction(evenQuestion.toString(), order, current)
    }

    // QUESTION DETAILS

    var changed = false

    // Text and slider edits are logged once per field, or once per item for item titles.
    private val loggedEdits = HashSet<Pair<QuestionEditAction, Long?>>()

    private fun logEditOnce(action: QuestionEditAction, itemId: Long?) {
        if (loggedEdits.add(action to itemId)) logQuestionEvent(action, selectedId, itemId)
    }

    private val mutableFlow = MutableStateFlow(
        emptyList<Contact>()
    )
    val contactResults = mutableFlow

    /**
     * Display names of the contacts that match the item being typed.
     */
    val itemsSuggest = mutableFlow
        .map { contacts -> contacts.mapNotNull { it.displayName } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    fun toggleSelection(id: Long) {
        // Tapping the selected item again clears the selection, since 0 stands for nothing
        // selected.
        val value = if (mutableUiState.value.selectedItemId != id) id else 0L
        mutableUiState.value = mutableUiState.value.copy(selectedItemId = value)
    }

    fun deselectIfSelected(id: Long) {
        if (id == mutableUiState.value.selectedItemId) {
            mutableUiState.value = mutableUiState.value.copy(selectedItemId = 0L)
        }
    }

    // Inserts a new item at the top; unsaved items get negative ids,
    // each one below the lowest temporary id in the list.
    fun addQuestion(content: String?): Long {
        // Example: ids [5, -1, -3] give -3, so the new id is -4. With no negative ids the default
        // -1 gives -2, so a temporary id is never -1.
        val minFakeId = mutableUiState.value.question.items
            .filter { it.id < 0 }
            .map { it.id }
            .minOrNull() ?: -1L
        val fakeId = minFakeId - 1
        // The new item goes in at index 0, and state is replaced with copies so Compose sees the
        // change.
        val list = mutableUiState.value.question.items.toMutableList().apply {
            add(0, QuestionItem(fakeId, content))
        }
        mutableUiState.value = mutableUiState.value.copy(
            question = mutableUiState.value.question.copy(
                items = list
            )
        )
        changed = true

        return fakeId
    }

    fun updateTitle(title: String) {
        mutableUiState.value = mutableUiState.value.copy(question = mutableUiState.value.question.copy(title = title))
        changed = true
        logEditOnce(QuestionEditAction.question_edit_title, null)
    }

    fun updateDuration(duration: Float) {
        mutableUiState.value = mutableUiState.value.copy(question = mutableUiState.value.question.copy(duration = duration))
        changed = true
        logEditOnce(QuestionEditAction.question_edit_duration, null)
    }

    fun updateFair(isFair: Boolean) {
        mutableUiState.value = mutableUiState.value.copy(question = mutableUiState.value.question.copy(isFair = isFair))
        changed = true
        logQuestionEvent(QuestionEditAction.question_edit_fair, selectedId, null)
    }

    /**
     * Renames an item. A name taken from the suggestions links the item to that contact, and
     * typing searches the contacts for the new name.
     */
    fun updateItemTitle(id: Long, name: String, fromSuggestion: Boolean) {
        val contactId = if (fromSuggestion) contactResults.value.firstOrNull { it.displayName == name }?.contactId ?: 0L else 0L
        val items = mutableUiState.value.question.items.map {
            if (it.id == id) it.copy(name = name, contactId = contactId) else it
        }
        mutableUiState.value = mutableUiState.value.copy(question = mutableUiState.value.question.copy(items = items))
        changed = true
        logEditOnce(QuestionEditAction.question_item_edit_title, id)
        if (contactId != 0L) {
            logQuestionEvent(QuestionEditAction.question_button_add_contact, selectedId, id)
        }
        viewModelScope.launch { app.question.QuestionEntryQueryCoroutine(this@QuestionEntryViewModel, if (fromSuggestion) "" else name) }
    }

    fun moveItem(from: Int, to: Int) {
        logQuestionEvent(QuestionEditAction.question_item_gestiure_order, selectedId, null)
        val items = mutableUiState.value.question.items.toMutableList()
        if (from != to) {
            items.add(to, items.removeAt(from))
        }
        mutableUiState.value = mutableUiState.value.copy(question = mutableUiState.value.question.copy(items = items))
        changed = true
    }

    /**
     * Title and at least one named item are needed to save.
     */
    fun isEntryValid(): Boolean {
        val question = mutableUiState.value.question
        return question.title.isNotBlank() && question.items.any { !it.name.isNullOrBlank() }
    }

    // ITEM GENERATOR

    /**
     * Asks the generator for count answers to the prompt; the callback gets them on the main
     * thread, or null when none came.
     */
    fun requestSuggestions(prompt: String, count: Int, callback: (List<String>?) -> Unit) {
        logChatGptEvent(ChatGptEvent.chatgpt_call)
        viewModelScope.launch {
            callback(amplifyService.askChatGpt(prompt, count, true))
        }
    }

    /**
     * Each answer becomes a new item, in the order the answers came.
     */
    fun applySuggestions(answers: List<String>) {
        logChatGptEvent(ChatGptEvent.chatgpt_apply)
        answers.asReversed().forEach { addQuestion(it) }
    }

    // CONTACTS

    fun requestContacts(context: Activity, draftQuestion: Boolean) {
        // Contacts are asked for only for a draft, but an empty item is always added and then
        // selected.
        if (draftQuestion) contactsRepository.requestContacts(context = context)
        toggleSelection(addQuestion(""))
    }
}
