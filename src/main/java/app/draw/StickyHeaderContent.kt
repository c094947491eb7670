/*
 * Draws the full-width header for the already-drawn section of a lazy list on the theme's
 * background colour, passing the three action callbacks and enabled to sectionHeader. The box node
 * is built by hand in several steps. It opens two groups, creates or reuses the node, and sets its
 * policy, locals and key hash. It then applies the modifier, composes the header in a third group
 * and closes all of them in reverse order. When nothing changed and the composer can skip, none of
 * this runs.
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
 * changed and parentChanged are change flags from two callers, and their bits are remapped into
 * the flags for sectionHeader.
 */
class StickyHeaderContent(
    val items: List<*>,
    val onFirstAction: () -> Unit,
    val onSecondAction: () -> Unit,
    val onThirdAction: () -> Unit,
    val enabled: Boolean,
    val changed: Int,
    val parentChanged: Int
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        val flags = (p2 as Number).toInt()
        // Flags 16 may skip, while 17 masks to 17 and always composes.
        if ((flags and 0x51) == 16 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
        } else {
            val fillModifier = Modifier.fillMaxWidth()
            val colorSchemeLocal = LocalColorScheme
            val impl = composer as ComposerImpl
            val backgroundModifier = fillModifier.background((impl.consume(colorSchemeLocal) as ColorScheme).background, RectangleShape)
            impl.startReplaceableGroup(733328855)
            val measurePolicy = DrawComposeCalls.boxPolicy(Alignment.TopStart, false, composer)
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
            // The key hash is written only on insertion or when it changed, so an unchanged
            // recomposition leaves the node alone.
            if (impl.inserting || impl.rememberedValue() != compositeKeyHash) {
                impl.updateRememberedValue(compositeKeyHash); impl.apply(compositeKeyHash, setHash)
            }
            skippableContent.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            impl.startReplaceableGroup(2058660585)
            val title = DrawComposeCalls.string(R.string.PlayQuestionView_Section_AlreadyDrawn, composer)
            // An empty list passes false to sectionHeader, and a non-empty one passes true.
            val hasItems = !items.isEmpty()
            // Shifting by 6 and masking with 0x380, 0x1c00 and 0xe000 moves bits 1 to 9 of changed
            // to bits 7 to 15; changed 6 gives 0x180. Bits 25 to 27 of parentChanged go to bits 16
            // to 18, as in the other section headers.
            val shifted = changed shl 6
            DrawComposeCalls.sectionHeader(
                title,
                hasItems,
                onFirstAction,
                onSecondAction,
                onThirdAction,
                enabled,
                composer,
                ((parentChanged shr 9) and 0x70000) or
                    ((shifted and 0xe000) or ((shifted and 0x380) or (shifted and 0x1c00))),
                0
            )
            // Closes the content group, the node and the two outer groups, in reverse of the order
            // they were opened.
            impl.endReplaceableGroup(); impl.endNode(); impl.endReplaceableGroup(); impl.endReplaceableGroup()
        }

        return Unit
    }
}
