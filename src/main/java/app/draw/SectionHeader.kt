/*
 * Draws a full-width section header row in a lazy list, filled with the theme's background colour.
 * Receiver 0 shows the last-result title and any other receiver the disabled title; both pass
 * enabled and no actions to sectionHeader. Each branch skips when the composer allows it, then
 * builds a box node by hand. It opens two replaceable groups, creates or reuses the node, and sets
 * its measure policy, composition locals and key hash. It then applies the modifier, composes the
 * header inside a third group and closes everything in reverse order.
 */
@file:OptIn(androidx.compose.runtime.ExperimentalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.draw

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.RectangleShape
import com.valtenix.android.whosnext.R
import kotlin.jvm.internal.Lambda

/**
 * changed holds the caller's change flags, and only its bits 25 to 27 reach sectionHeader.
 * receiver picks the title.
 */
class SectionHeader(
    val changed: Int,
    val enabled: Boolean,
    val receiver: Int
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, p1: Any?, p2: Any?): Any {
        renderSection(
            scope as LazyItemScope,
            p1 as Composer,
            (p2 as Number).toInt()
        )
        return Unit
    }

    fun renderSection(
        scope: LazyItemScope,
        composer: Composer,
        flags: Int
    ) {
        val alignment = Alignment.TopStart
        val shape = RectangleShape
        val baseModifier = Modifier
        when (receiver) {

            0 -> {
                // Skipping needs the masked flags to equal exactly 16. Flags 16 may skip, while 17
                // masks to 17 and always composes.
                if ((flags and 0x51) == 16) {
                    val skipping = composer as ComposerImpl
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return
                    }
                }
                val fillModifier = baseModifier.fillMaxWidth()
                val colorSchemeLocal = LocalColorScheme
                val impl = composer as ComposerImpl
                // The colour is read from LocalColorScheme on each composition, so the background
                // follows the current theme.
                val backgroundModifier = fillModifier.background((impl.consume(colorSchemeLocal) as ColorScheme).background, shape)
                impl.startReplaceableGroup(733328855)
                val measurePolicy = DrawComposeCalls.boxPolicy(alignment, false, composer)
                impl.startReplaceableGroup(-1323940314)
                // The key hash and composition locals are captured before the node starts, so they
                // describe this position in the composition.
                val compositeKeyHash = impl.compoundKeyHash
                val localMap = impl.currentCompositionLocalMap
                val nodeFactory = ComposeUiNode.Constructor
                val skippableContent = DrawComposeCalls.materializer(backgroundModifier)
                // invalidApplier raises the error itself; the throw after it only closes the
                // branch.
                if (impl.applier !is Applier<*>) {
                    invalidApplier()
                    throw NullPointerException()
                }
                impl.startReusableNode()
                // A first composition creates the node from the factory. A recomposition reuses
                // the node already in the slot.
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                // The hash is written only on insertion or when it differs from the remembered
                // one, so an unchanged recomposition skips the update.
                if (impl.inserting || impl.rememberedValue() != compositeKeyHash) {
                    impl.updateRememberedValue(compositeKeyHash); impl.apply(compositeKeyHash, setHash)
                }
                // The materializer applies the full-width background modifier to the node before
                // its children are composed.
                skippableContent.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                impl.startReplaceableGroup(2058660585)
                // The flags move bits 25 to 27 of changed down to bits 16 to 18, and all other
                // bits are dropped. For example, changed 0xE000000 gives 0x70000.
                DrawComposeCalls.sectionHeader(
                    DrawComposeCalls.string(R.string.PlayQuestionView_Section_LastResult, composer),
                    false, null, null, null, enabled,
                    composer, 0x70000 and (changed shr 9), 30
                )
                // Ends the content group, the node and then the two outer groups, the reverse of
                // the order they were opened. Any other order would leave the composer's groups
                // mismatched.
                impl.endReplaceableGroup(); impl.endNode(); impl.endReplaceableGroup(); impl.endReplaceableGroup()
            }

            else -> {
                // Runs the same steps as receiver 0; only the string resource differs.
                if ((flags and 0x51) == 16) {
                    val skipping = composer as ComposerImpl
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return
                    }
                }
                val fillModifier = baseModifier.fillMaxWidth()
                val colorSchemeLocal = LocalColorScheme
                val impl = composer as ComposerImpl
                val backgroundModifier = fillModifier.background((impl.consume(colorSchemeLocal) as ColorScheme).background, shape)
                impl.startReplaceableGroup(733328855)
                val measurePolicy = DrawComposeCalls.boxPolicy(alignment, false, composer)
                impl.startReplaceableGroup(-1323940314)
                val compositeKeyHash = impl.compoundKeyHash
                val localMap = impl.currentCompositionLocalMap
                val nodeFactory = ComposeUiNode.Constructor
                val skippableContent = DrawComposeCalls.materializer(backgroundModifier)
                if (impl.applier !is Applier<*>) {
                    invalidApplier()
                    throw NullPointerException()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != compositeKeyHash) {
                    impl.updateRememberedValue(compositeKeyHash); impl.apply(compositeKeyHash, setHash)
                }
                skippableContent.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                impl.startReplaceableGroup(2058660585)
                // The flag expression matches receiver 0, with its operands in the other order.
                DrawComposeCalls.sectionHeader(
                    DrawComposeCalls.string(R.string.PlayQuestionView_Section_Disabled, composer),
                    false, null, null, null, enabled,
                    composer, (changed shr 9) and 0x70000, 30
                )
                impl.endReplaceableGroup(); impl.endNode(); impl.endReplaceableGroup(); impl.endReplaceableGroup()
            }
        }
    }
}
