/*
 * A composable lambda that renders one of nine kinds of content chosen by type: it forwards to
 * another composable, renders one list item, shows a text label, or builds a row with an icon and
 * a contact's name. The index field is reused. Forwarding branches and the text branch treat it as
 * changed flags, while the list and row branches treat it as a position. invoke passes every call
 * to renderContent.
 */
package app.action

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.a_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.j1_2
import androidx.navigation.compose.n_2
import com.valtenix.android.whosnext.R
import app.compose.ComposeHelpers
import app.contacts.Contact
import app.content.ContentState
import app.layout.Alignments
import app.layout.Arrangements
import app.layout.RowPolicies
import app.list.ListItemInterval
import app.list.ListItemProvider
import app.nav.NavigationComposables
import app.res.ResourceHelper
import app.screen.ScreenComposables
import app.util5.AppUtils
import app.window.DialogContainer
import app.window.PopupContainer

internal class ContentComposableLambda(
    private val payload: Any,
    private val index: Int,
    private val type: Int
) : (Composer, Int) -> Unit {

    /**
     * Types 0 and 2 to 6 send index or 1 through updateChangedFlags and never skip. Types 1, 7 and
     * the rest skip the whole group when the masked changed bits equal 2 and the composer reports
     * skipping.
     */
    fun renderContent(composer: Composer, updatedFlags: Int) {
        when (type) {
            0 -> {
                val controller = payload as LoopingAnimationController
                controller.run(composer, AppUtils.updateChangedFlags(index or 1))
            }
            1 -> {
                if ((updatedFlags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val provider = payload as ListItemProvider
                // index counts across all of the provider's intervals, and the item gets its
                // offset inside its own interval: index 13 in an interval starting at 10 renders
                // local item 3.
                val interval = provider.content.intervals.get(index)
                val localIndex = index - interval.startIndex
                val itemContent = (interval.value as ListItemInterval).item
                itemContent(provider.itemScope, localIndex, composer, 0)
            }
            2 -> ScreenComposables.render(payload as ContentState, composer, AppUtils.updateChangedFlags(index or 1))
            3 -> (payload as j1_2).a(composer, AppUtils.updateChangedFlags(index or 1))
            4 -> (payload as DialogContainer).content(composer, AppUtils.updateChangedFlags(index or 1))
            5 -> (payload as PopupContainer).content(composer, AppUtils.updateChangedFlags(index or 1))
            6 -> NavigationComposables.navigationHost(payload as n_2, composer, AppUtils.updateChangedFlags(index or 1))
            7 -> {
                if ((updatedFlags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val message = payload as String
                Text(
                    message, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null,
                    composer, (index shr 3) and 0xe, 3120, 120830
                )
            }
            else -> {
                if ((updatedFlags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val contacts = payload as List<*>
                // Emits a row by hand. It opens replaceable groups, creates a layout node when
                // inserting or reuses the current one, and sets the measure policy and composition
                // locals. The key hash is updated only on insert or when the remembered value
                // differs.
                composer.startReplaceableGroup(693286680)
                val modifier = Modifier
                val measurePolicy = RowPolicies.measurePolicy(Arrangements.horizontal, Alignments.vertical, composer)
                composer.startReplaceableGroup(-1323940314)
                val keyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val materializer = a_2.m(modifier)
                // Nodes can be created only through an Applier, and any other applier fails here
                // before a node is started.
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    ComposeHelpers.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                // The modifier's materializer runs after the node's properties are set and before
                // the children are emitted.
                materializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                Icon(
                    AppUtils.selectIcon(),
                    ResourceHelper.stringResource(R.string.Home_Action_SelectAQuestion, composer),
                    null, 0L, composer, 0, 12
                )
                Text(
                    (contacts[index] as Contact).displayName, null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
                ComposeHelpers.endRowContent(composer, false, true, false, false)
            }
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (type) {
            0 -> renderContent(composer, changed)
            1 -> renderContent(composer, changed)
            2 -> renderContent(composer, changed)
            3 -> renderContent(composer, changed)
            4 -> renderContent(composer, changed)
            5 -> renderContent(composer, changed)
            6 -> renderContent(composer, changed)
            7 -> renderContent(composer, changed)
            else -> renderContent(composer, changed)
        }
    }
}
