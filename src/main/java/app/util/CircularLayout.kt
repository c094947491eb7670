/*
 * Lays out count boxes on a ring inside one square box whose side is radius dp, and fills each box
 * with content(index). It drives the composer by hand instead of making composable calls. First it
 * folds each argument's change state into dirty and skips the whole body when nothing changed;
 * otherwise it emits the outer layout node and then one child node per index in a loop. Every
 * group or node it starts is ended in reverse order, so any new step must keep that nesting.
 */
@file:OptIn(androidx.compose.runtime.ExperimentalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.util

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.circle.CircularLayoutRestart
import app.draw.DrawComposeCalls

// CommonUtils.kt's layout of the draw wheel's labels (R8 merged it with library code, which stays
// there): count boxes placed around a circle, each filled by content(index). Called with an
// explicit composer.

fun CircularLayout(
    modifier: Modifier,
    radius: Float,
    count: Int,
    startAngle: Float,
    content: Function4<BoxScope, Int, Composer, Int, Any?>,
    composer: Composer,
    changed: Int,
    changed1: Int,
) {
    val composerImpl = composer
    composerImpl.startRestartGroup(1783736753)
    val defaultModifier = changed1 and 1
    var modifier1 = modifier

    // dirty holds three bits per parameter above bit 0: modifier's slot (mask 0xe), then radius,
    // count, startAngle and content. A parameter left to its default (a bit of changed1) is marked
    // 6. One the caller has not settled is asked of the composer, giving 4 when it changed and 2
    // when not; otherwise the caller's bits stand.
    var dirty = if (defaultModifier != 0) {
        changed or 6
    } else if ((changed and 0xe) == 0) {
        (if (composerImpl.changed(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed1 and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.changed(radius)) 32 else 16)
    }
    if ((changed1 and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.changed(count)) 256 else 128)
    }
    if ((changed1 and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composerImpl.changed(startAngle)) 2048 else 1024)
    }
    if ((changed1 and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(content)) 16384 else 8192)
    }

    // Under mask 0xb6db every slot must read 2. An unchanged slot (2) passes, and so does a
    // default slot, since 6 masked is 2. A changed slot (4) masked is 0 and forces the body to
    // run, and bit 0 of dirty must also be clear.
    if ((0xb6db and dirty) == 9362 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        val emptyModifier = Modifier
        if (defaultModifier != 0) {
            modifier1 = emptyModifier
        }
        // With count 0 this gives Infinity, but the loop below then runs no times; count 8 gives
        // 45 degrees per slice.
        val sliceAngle = 360.0f / count
        val halfSize = radius / 2
        // The orbit widens as more items share the circle
        val orbitRadius = when (count) {
            0, 1 -> halfSize / 1.9f
            in 2..5 -> halfSize / 1.6f
            6 -> halfSize / 1.5f
            7 -> halfSize / 1.4f
            // Example: radius 200 and count 8 give halfSize 100 and orbitRadius 100 / 1.3, about
            // 76.9.
            8, 9 -> halfSize / 1.3f
            in 10..24 -> halfSize / 1.2f
            else -> halfSize / 1.1f
        }

        val sizedModifier = modifier1.size(radius.dp)
        val alignment = Alignment.TopStart
        composerImpl.startReplaceableGroup(733328855)
        val measurePolicy = DrawComposeCalls.boxPolicy(alignment, false, composerImpl)
        composerImpl.startReplaceableGroup(-1323940314)
        val keyHash = composerImpl.compoundKeyHash
        val locals = composerImpl.currentCompositionLocalMap
        val factory = ComposeUiNode.Constructor
        val materialized = DrawComposeCalls.materializer(sizedModifier)
        // The applier is checked once and the result is reused for every item node; a wrong
        // applier ends composition through invalidApplier.
        val validApplier = composerImpl.applier is Applier<*>
        if (!validApplier) {
            invalidApplier()
        }
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        Updater<ComposeUiNode>(composerImpl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composerImpl).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is remembered in the composition, so SetCompositeKeyHash is applied only
        // when the node is new or the hash changed.
        if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
            composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, setKeyHash)
        }
        materialized.invoke(SkippableUpdater<ComposeUiNode>(composerImpl), composerImpl, 0)
    composerImpl.startReplaceableGroup(2058660585)

        composerImpl.startReplaceableGroup(-2088312756)
        for (index in 0 until count) {
            val distance = orbitRadius.toDouble()
            // Example with count 8, startAngle 0 and orbit 76.9: index 0 gets 22.5 + 180 = 202.5
            // degrees, so offsetX is -(sin 202.5° × 76.9) ≈ 29.4 and offsetY is cos 202.5° × 76.9
            // ≈ -71.1. Each next index moves 45 degrees on.
            val angle = (sliceAngle / 2 + (index * sliceAngle + 180 + startAngle)).toDouble()
            val offsetX = -(Math.sin(Math.toRadians(angle)) * distance).toFloat()
            val offsetY = (Math.cos(Math.toRadians(angle)) * distance).toFloat()
            // Items shrink as their number grows
            val itemSize = radius / when (count) {
                0, 1, 2, 3 -> 3.0f
                4, 5, 6 -> 4f
                7 -> 4.5f
                // Example: radius 200 with count 8 divides by 5, giving items 40 dp wide.
                8, 9, 10 -> 5f
                11 -> 6f
                in 12..18 -> 7f
                in 19..23 -> 8f
                in 24..28 -> 9f
                else -> 10f
            }

            val itemModifier = emptyModifier.size(itemSize.dp).offset(offsetX.dp, offsetY.dp)
            composerImpl.startReplaceableGroup(733328855)
            val itemPolicy = DrawComposeCalls.boxPolicy(alignment, false, composerImpl)
            composerImpl.startReplaceableGroup(-1323940314)
            val itemKeyHash = composerImpl.compoundKeyHash
            val itemLocals = composerImpl.currentCompositionLocalMap
            val itemFactory = ComposeUiNode.Constructor
            val itemMaterialized = DrawComposeCalls.materializer(itemModifier)
            if (!validApplier) {
                invalidApplier()
            }
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(itemFactory)
            } else {
                composerImpl.useNode()
            }
            Updater<ComposeUiNode>(composerImpl).set(itemPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composerImpl).set(itemLocals, ComposeUiNode.SetResolvedCompositionLocals)
            val itemSetKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composerImpl.inserting || composerImpl.rememberedValue() != itemKeyHash) {
                composerImpl.updateRememberedValue(itemKeyHash); composerImpl.apply(itemKeyHash, itemSetKeyHash)
            }
            itemMaterialized.invoke(SkippableUpdater<ComposeUiNode>(composerImpl), composerImpl, 0)
            composerImpl.startReplaceableGroup(2058660585)
            content.invoke(BoxScopeInstance, index, composerImpl, 6 or ((dirty shr 6) and 0x380))
            composerImpl.endReplaceableGroup()
            composerImpl.endNode()
            composerImpl.endReplaceableGroup()
            composerImpl.endReplaceableGroup()
        }
        // These ends close, in order, the two groups opened after the outer node's materializer,
        // the outer node, and the group opened before its key hash; the next end closes the group
        // opened before the measure policy.
        composerImpl.endReplaceableGroup(); composerImpl.endReplaceableGroup(); composerImpl.endNode(); composerImpl.endReplaceableGroup()
        composerImpl.endReplaceableGroup()
    }

    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // modifier1, already replaced by Modifier when the default was used, goes to the restart
        // together with the original changed and changed1, so the rerun resolves defaults the same
        // way.
        scope.updateScope(CircularLayoutRestart(modifier1, radius, count, startAngle, content, changed, changed1))
    }
}
