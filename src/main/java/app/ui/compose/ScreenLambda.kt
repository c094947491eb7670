/*
 * Packs four unrelated composition bodies into one three-argument function, selected by kind; each
 * branch casts the captured values and call arguments to its own types. Kind 0 replays recorded
 * slot changes into a writer on a captured table and then moves the resulting group into the
 * caller's writer. Kind 1 emits a two-level column layout for the logged-in screen through
 * explicit composer groups and nodes. Kind 2 emits up to eight dropdown rows. Any other kind
 * rewrites one question in the entry view model's state and logs edit events. Callers must pair
 * each kind with the types its branch casts to, or ClassCastException is thrown.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.SlotTable
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.auth.AuthButtonContents
import app.auth.AuthComposeCalls
import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel
import app.auth.AuthNavigationHandler
import app.auth.UserLoadAction
import app.auth.barContent
import app.content.ListItem
import app.dispatch.DispatchLambda
import app.items.MenuItemText
import app.question.QuestionEntryQueryCoroutine
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel
import app.question.QuestionItem
import app.sync.QuestionEditAction
import com.amplifyframework.datastore.generated.model.Question
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScreenLambda(
    val captured0: Any?,
    val captured1: Any?,
    val captured2: Any?,
    val kind: Int,
) : (Any?, Any?, Any?) -> Unit {

    // kind=2 (dropdown menu content): captured0 = select callback, captured1 = list item, captured2 = items
    constructor(items: List<*>, select: (Any?, Any?, Any?) -> Any?, listItem: ListItem) :
        this(select, listItem, items, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val rememberManager = p1 as Applier<*>
                val existingGroup = p2 as SlotWriter
                val existingAnchor = p3 as RememberManager
                val group = captured0 as SlotTable
                val components = captured2 as List<(Applier<*>, SlotWriter, RememberManager) -> Unit>
                // Every recorded change runs against this writer, and the finally block closes it
                // even if one of them throws, before the group is moved out of the table.
                val childGroup = group.openWriter()
                try {
                    val newGroup = components.size
                    for (k in 0 until newGroup) {
                        components[k].invoke(rememberManager, childGroup, existingAnchor)
                    }
                } finally {
                    childGroup.close(true)
                }
                existingGroup.beginInsert()
                val existingSlot = captured1 as Anchor
                // The anchor still names the same group after the writes above, and its current
                // index is what moveFrom needs. The move is bracketed by beginInsert and endInsert
                // on the caller's writer.
                val newSlot = group.anchorIndex(existingSlot)
                existingGroup.moveFrom(group, newSlot)
                existingGroup.endInsert()
            }

            1 -> {
                val composer = p1 as PaddingValues
                val runService = p2 as Composer
                val changed = (p3 as Number).toInt()
                // When the caller's flags say nothing about the padding, the composer is asked and
                // 4 or 2 is OR-ed in. For example, changed 16 with unchanged padding gives dirty
                // 18, which passes the test below and skips while the composer is skipping.
                // Changed padding instead gives 20, whose masked value is 16, so the body
                // recomposes.
                val dirty = if ((changed and 0xe) == 0) {
                    changed or (if ((runService as ComposerImpl).changed(composer)) 4 else 2)
                } else {
                    changed
                }
                if ((dirty and 0x5b) == 18) {
                    val skipping = runService as ComposerImpl
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return
                    }
                }
                val paddedModifier = (captured0 as Modifier).padding(composer)
                val navAction = captured1 as AuthEntryViewModel
                val getTypeName = captured2 as () -> Unit
                val impl = runService as ComposerImpl

                // Outer column
                impl.startReplaceableGroup(-483455358)
                // The outer column stacks its children from the top, aligned to the start, inside
                // the padding passed in p1.
                val outerPolicy = AuthComposeCalls.columnPolicy(Arrangement.Top, Alignment.Start, impl)
                impl.startReplaceableGroup(-1323940314)
                val outerKeyHash = impl.compoundKeyHash
                val outerLocals = impl.currentCompositionLocalMap
                val nodeFactory = ComposeUiNode.Constructor
                val outerContent = AuthComposeCalls.materializer(paddedModifier)
                // The applier check is done once here and reused before the inner column's node is
                // started.
                val validApplier = impl.applier is Applier<*>
                if (!validApplier) {
                    invalidApplier()
                }
                impl.startReusableNode()
                // A node is created only while inserting new content; on recomposition the
                // existing node is reused in place.
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(impl).set(outerPolicy, setMeasurePolicy)
                val setCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(impl).set(outerLocals, setCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is applied to the node only on insertion or when it differs from
                // the remembered one, so an unchanged hash costs no apply.
                if (impl.inserting || impl.rememberedValue() != outerKeyHash) {
                    impl.updateRememberedValue(outerKeyHash); impl.apply(outerKeyHash, setKeyHash)
                }
                outerContent.invoke(SkippableUpdater<ComposeUiNode>(impl), impl, 0)
                impl.startReplaceableGroup(2058660585)

                // Inner column
                val spacing = Arrangement.spacedBy(10.dp)
                val centered = Alignment.CenterHorizontally
                val fullWidth = Modifier.fillMaxWidth()
                impl.startReplaceableGroup(-483455358)
                val innerPolicy = AuthComposeCalls.columnPolicy(spacing, centered, impl)
                impl.startReplaceableGroup(-1323940314)
                val innerKeyHash = impl.compoundKeyHash
                val innerLocals = impl.currentCompositionLocalMap
                val innerContent = AuthComposeCalls.materializer(fullWidth)
                if (!validApplier) {
                    invalidApplier()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                Updater<ComposeUiNode>(impl).set(innerPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(impl).set(innerLocals, setCompositionLocals)
                if (impl.inserting || impl.rememberedValue() != innerKeyHash) {
                    impl.updateRememberedValue(innerKeyHash); impl.apply(innerKeyHash, setKeyHash)
                }
                innerContent.invoke(SkippableUpdater<ComposeUiNode>(impl), impl, 0)
                impl.startReplaceableGroup(2058660585)

                AuthComposeCalls.text("YOU HAVE LOGGED IN USERNAME " + navAction.loginState.value.username, impl)

                AuthComposeCalls.button(AuthNavigationHandler(navAction, getTypeName, 1)::invoke, AuthButtonContents.first, impl)
                AuthComposeCalls.button(DispatchLambda(25, navAction)::runAction, AuthButtonContents.second, impl)

                // This remembered slot is empty only on the first composition at this point, so
                // the user load launches once; storing true makes later recompositions skip it.
                // The job runs in the view model's scope on the main dispatcher, so it is tied to
                // the view model rather than to this composition.
                if (impl.rememberedValue() === Composer.Empty) {
                    impl.updateRememberedValue(true)
                    navAction.viewModelScope.launch(Dispatchers.Main) { UserLoadAction(navAction).invoke() }
                }

                impl.startReplaceableGroup(276220918)
                // Each question becomes one text line of the form id | title, all inside their own
                // replaceable group so the varying number of rows stays within one group.
                for (question in navAction.forgotPasswordState.value as Iterable<Question>) {
                    AuthComposeCalls.text(question.id + " | " + question.title, impl)
                }
                // These ends mirror the starts in reverse: the loop group, then the inner column's
                // content group, node and two groups, then the outer column in the same order.
                // Dropping or reordering any of them leaves the composer's groups unbalanced.
                impl.endReplaceableGroup(); impl.endReplaceableGroup(); impl.endNode(); impl.endReplaceableGroup()
                impl.endReplaceableGroup(); impl.endReplaceableGroup(); impl.endNode(); impl.endReplaceableGroup()
                impl.endReplaceableGroup()
            }

            2 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // The whole menu is skipped only when the caller's flags mark the inputs unchanged
                // and the composer is skipping; p1 is not used by this kind.
                if ((changed and 0x51) == 16) {
                    val skipping = composer as ComposerImpl
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return
                    }
                }
                val initializer = captured2 as List<*>
                // Caps the rows at eight: 12 items give 8 rows, 3 items give 3.
                val cacheSize = if (initializer.size <= 8) initializer.size else 8
                val frame = captured1 as ListItem
                val formatChar = captured0 as (Any?, Any?, Any?) -> Unit
                // Each row's click passes the captured list item, the element and its index to the
                // select callback; index is a fresh value in each iteration, so every row reports
                // its own position.
                for (index in 0 until cacheSize) {
                    AuthComposeCalls.dropdownItem(
                        composableLambda(composer, -341407041, true, barContent { MenuItemText(initializer, index, 8)() }),
                        { formatChar(frame, initializer[index], index) },
                        composer
                    )
                }
            }

            else -> {
                // p1 carries the question id, p2 the text placed into the rebuilt item and p3 a
                // long stored in it; all three arrive untyped and are converted here.
                val arg = (p1 as Number).toLong()
                val getter = p2 as String
                val obj = (p3 as Number).toLong()
                val viewModel = captured0 as QuestionEntryViewModel
                val holder = viewModel.mutableUiState
                // Works on a copy of the items list; the held state changes only when the whole
                // new value is assigned below.
                val questions = holder.value.question.items.toMutableList()
                // first throws NoSuchElementException when no question has this id, so the id must
                // come from the current state.
                val questionOld = questions.first { it.id == arg }
                val index = questions.indexOf(questionOld)
                // The rebuilt item keeps the old id and disabled flag and takes p2 and p3 for its
                // other two fields.
                val item = QuestionItem(questionOld.id, getter, obj, questionOld.disabled)
                // Replace it inside the mutable list
                questions[index] = item
                holder.value = holder.value.copy(
                    question = holder.value.question.copy(
                        items = questions
                    )
                )
                viewModel.changed = true
                (captured1 as CoroutineScope).launch { QuestionEntryQueryCoroutine(viewModel, getter) }
                val saveResult = captured2 as MutableState<Boolean>
                // The title-edit event is logged once per raised flag; resetting the flag means
                // nothing more is logged until it is set true again.
                if (saveResult.value as Boolean) {
                    viewModel.logQuestionEvent(QuestionEditAction.question_item_edit_title, viewModel.selectedId, arg)
                    saveResult.value = false
                }
                // Any nonzero p3 logs the add-contact event on every call.
                if (obj != 0L) {
                    viewModel.logQuestionEvent(QuestionEditAction.question_button_add_contact, viewModel.selectedId, arg)
                }
            }
        }
    }
}
