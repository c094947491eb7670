/*
 * Builds a top bar's row of optional actions from fourteen nullable callbacks: each non-null one
 * leads to one call, to y_2.b for most and to HomeComposeCalls.textButton for the ninth and tenth,
 * with content from TopAppBarIcons and change bits sliced from flags or flags1. The sixth and
 * twelfth actions are built inside hand-made 40.dp box nodes with a badged box layered over them,
 * fed by firstBadgeCount and secondBadgeCount (the latter through BadgeContent). It runs as a
 * three-argument content lambda (RowScope, composer, change bits) and skips its whole body when
 * those bits and the composer allow. Every start call on the composer must be matched by an end
 * call in reverse order, or the slot table goes out of step.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.share

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.RowScope as m1_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposerImpl as d0_2
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.home.HomeComposeCalls
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.util3.y_2

/**
 * Each call takes a slice of flags or flags1 with shr n and 14, keeping bits 1 to 3 of the shifted
 * value; e.g. flags = 0x06000000 gives 6 after shr 24, 6 and 14 = 6, so the first call receives
 * 0x30006.
 */
class TopAppBarContent(
    val onFirstAction: (() -> Unit)?,
    val flags: Int,
    val onSecondAction: (() -> Unit)?,
    val flags1: Int,
    val onThirdAction: (() -> Unit)?,
    val onFourthAction: (() -> Unit)?,
    val onFifthAction: (() -> Unit)?,
    val onSixthAction: (() -> Unit)?,
    val onSeventhAction: (() -> Unit)?,
    val onEighthAction: (() -> Unit)?,
    val onNinthAction: (() -> Unit)?,
    val onTenthAction: (() -> Unit)?,
    val onEleventhAction: (() -> Unit)?,
    val onTwelfthAction: (() -> Unit)?,
    val onThirteenthAction: (() -> Unit)?,
    val onFourteenthAction: (() -> Unit)?,
    val firstBadgeCount: Int?,
    val secondBadgeCount: Int?
) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(o1: Any?, o2: Any?, o3: Any?) {
        // The RowScope cast only checks the argument type; scope is not read again, and the badges
        // are aligned through BoxScopeInstance instead.
        val scope = o1 as m1_2
        val composer = o2 as d0_2
        val i = (o3 as Number).toInt()
        
        // (i and 81) == 16 needs bit 4 set with bits 0 and 6 clear: i = 16 skips when the composer
        // is skipping, while i = 17 gives 17 and the body runs.
        if (i and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Each optional call sits in its own keyed group that is opened and closed whether or
            // not its callback is set, so a callback appearing or vanishing changes only that
            // group and the calls after it keep matching slots between compositions.
            composer.startReplaceableGroup(-2082192086)
            if (onFirstAction != null) {
                y_2.b(onFirstAction, null, false, null, null, TopAppBarIcons.firstActionContent, composer, (flags shr 24 and 14) or 0x30000, 30)
            }
            composer.endReplaceableGroup()
            
            composer.startReplaceableGroup(-2082191763)
            if (onSecondAction != null) {
                y_2.b(onSecondAction, null, false, null, null, TopAppBarIcons.secondActionContent, composer, (flags1 shr 3 and 14) or 0x30000, 30)
            }
            composer.endReplaceableGroup()
            
            composer.startReplaceableGroup(-2082191456)
            if (onThirdAction != null) {
                y_2.b(onThirdAction, null, false, null, null, TopAppBarIcons.thirdActionContent, composer, (flags1 shr 6 and 14) or 0x30000, 30)
            }
            composer.endReplaceableGroup()
            
            composer.startReplaceableGroup(-2082191145)
            if (onFourthAction != null) {
                y_2.b(onFourthAction, null, false, null, null, TopAppBarIcons.fourthActionContent, composer, (flags shr 27 and 14) or 0x30000, 30)
            }
            composer.endReplaceableGroup()
            
            composer.startReplaceableGroup(-2082190823)
            if (onFifthAction != null) {
                y_2.b(onFifthAction, null, false, null, null, TopAppBarIcons.fifthActionContent, composer, (flags1 shr 24 and 14) or 0x30000, 30)
            }
            composer.endReplaceableGroup()
            
            composer.startReplaceableGroup(-2082190420)
            // Named rowScope but holds BoxScopeInstance, whose align(...) positions both badges.
            val rowScope = BoxScopeInstance
            
            if (onSixthAction != null) {
                // Box holding the button with its badge on top
                val modifier = Modifier.size(40.dp)
                // Groups 733328855 and -1323940314 wrap the box and its node setup; both close
                // after the node at the end of this branch.
                composer.startReplaceableGroup(733328855)
                val measurePolicy = HomeComposeCalls.boxPolicy(Alignment.TopStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val currentCompositeKeyHash = composer.compoundKeyHash
                val currentCompositionLocalMap = composer.currentCompositionLocalMap
                val constructor = ComposeUiNode.Constructor
                val materialized = HomeComposeCalls.materializer(modifier)
                
                // invalidApplier() runs only when the applier is not an Applier. The steps below run
                // either way.
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                
                composer.startNode()
                // constructor is passed only while inserting; otherwise useNode() is called
                // instead.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                
                val setMeasure = ComposeUiNode.SetMeasurePolicy
                // Updater.set applies its block only while inserting or when the value differs
                // from the one it last stored, so an unchanged policy or local map leaves the node
                // alone on recomposition.
                Updater<ComposeUiNode>(composer).set(measurePolicy, setMeasure)
                
                val setDensity = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(currentCompositionLocalMap, setDensity)
                
                val setModifier = ComposeUiNode.SetCompositeKeyHash
                // The key hash read at the top of the box is compared with the remembered one here. It
                // is stored and applied while inserting or when it no longer matches.
                if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                    composer.updateRememberedValue(currentCompositeKeyHash)
                    composer.apply(currentCompositeKeyHash, setModifier)
                }
                
                // Runs once the node already carries its policy, locals and key hash; group
                // 2058660585 then holds the box's children.
                materialized.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                
                // Emitted before the badge so the badge, later in the same box, draws over it.
                y_2.b(onSixthAction, null, false, null, null, TopAppBarIcons.sixthActionContent, composer, (flags1 shr 21 and 14) or 0x30000, 30)
                
                composer.startReplaceableGroup(-2082189918)
                // A null, zero or negative count draws no badge: 0 leaves the group empty, 3
                // passes 3, 12 passes 9.
                if (firstBadgeCount != null && firstBadgeCount > 0) {
                    // The capped value reaches BadgeCountLabel through this Ref, so the cap
                    // below must be applied before the badged box call.
                    val badgeCount = Ref.ObjectRef<Int>()
                    badgeCount.element = firstBadgeCount
                    
                    // The badge shows at most 9
                    if (firstBadgeCount > 9) {
                        badgeCount.element = 9
                    }
                    
                    // The box places children at TopStart, so this modifier moves the badge to
                    // TopEnd, inset 12.dp on every side.
                    val modifier2 = with(rowScope) { Modifier.align(Alignment.TopEnd) }.padding(12.dp)
                    // The compiler already makes the scoped lambda a ComposableLambda; wrapped once
                    // more it would fail its three-argument call (BadgedBox's badge slot). It is a new
                    // one at each call, not a remembered one, so the badge's change bits are left
                    // uncertain (384, content static): marked static, BadgedBox kept the first count.
                    HomeComposeCalls.badgedBox(
                        (@Composable { _: BoxScope -> BadgeCountLabel(1, badgeCount).render() }) as ComposableLambda,
                        modifier2,
                        TopAppBarIcons.firstBadgedBoxContent,
                        composer,
                        384,
                        0
                    )
                }
                
                // Five closes mirror the five opens in reverse: badge group, group 2058660585,
                // node, -1323940314, then 733328855.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            // Closes group -2082190420, which is closed even when onSixthAction is null.
            composer.endReplaceableGroup()
            
            composer.startReplaceableGroup(-2082189220)
            if (onSeventhAction != null) {
                // No shift here: flags1 = 0x0A gives 0x0A and 14 = 10, passed as 0x3000A.
                y_2.b(onSeventhAction, null, false, null, null, TopAppBarIcons.seventhActionContent, composer, (flags1 and 14) or 0x30000, 30)
            }
            composer.endReplaceableGroup()
            
            composer.startReplaceableGroup(-2082188898)
            if (onEighthAction != null) {
                // Only this call passes a modifier instead of null; with it the extra bits become
                // 0x30030 and the last argument 28, which is 30 with the 2 bit cleared.
                y_2.b(onEighthAction, Modifier.size(48.dp), false, null, null, TopAppBarIcons.eighthActionContent, composer, 0x30030 or (flags shr 21 and 14), 28)
            }
            composer.endReplaceableGroup()
            
            composer.startReplaceableGroup(-2082188501)
            if (onNinthAction != null) {
                // The ninth and tenth actions use their own constants 805306368 and 510, with bits
                // from flags shr 15 and flags shr 18.
                HomeComposeCalls.textButton(onNinthAction, TopAppBarIcons.ninthActionContent, composer, (flags shr 15 and 14) or 805306368, 510)
            }
            composer.endReplaceableGroup()
            
            composer.startReplaceableGroup(-2082187996)
            if (onTenthAction != null) {
                HomeComposeCalls.textButton(onTenthAction, TopAppBarIcons.tenthActionContent, composer, (flags shr 18 and 14) or 805306368, 510)
            }
            composer.endReplaceableGroup()
            
            composer.startReplaceableGroup(-2082187475)
            if (onEleventhAction != null) {
                y_2.b(onEleventhAction, null, false, null, null, TopAppBarIcons.eleventhActionContent, composer, (flags1 shr 9 and 14) or 0x30000, 30)
            }
            composer.endReplaceableGroup()
            
            composer.startReplaceableGroup(-2082187143)
            // Unlike the first badge, this one has no cap and no zero check. BadgeContent draws
            // nothing for a null secondBadgeCount and the raw value otherwise, and the icon
            // content also receives the count.
            if (onTwelfthAction != null) {
                // Box holding the button with its badge on top
                val modifier3 = Modifier.size(40.dp)
                composer.startReplaceableGroup(733328855)
                val measurePolicy = HomeComposeCalls.boxPolicy(Alignment.TopStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val currentCompositeKeyHash = composer.compoundKeyHash
                val currentCompositionLocalMap = composer.currentCompositionLocalMap
                val constructor = ComposeUiNode.Constructor
                val materialized = HomeComposeCalls.materializer(modifier3)
                
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                
                val setMeasure = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(measurePolicy, setMeasure)
                
                val setDensity = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(currentCompositionLocalMap, setDensity)
                
                val setModifier = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                    composer.updateRememberedValue(currentCompositeKeyHash)
                    composer.apply(currentCompositeKeyHash, setModifier)
                }
                
                // Here too materialized is invoked and group 2058660585 is started after it.
                materialized.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                
                composer.startReplaceableGroup(2058660585)
                // composableLambda keeps one remembered instance under key -829834164 and updates
                // its block each pass, so icon content built from the current secondBadgeCount
                // arrives without a new instance per composition.
                y_2.b(onTwelfthAction, null, false, null, null, 
                    composableLambda(composer, -829834164, true, TopAppBarIcons.twelfthActionContent(secondBadgeCount)), 
                    composer, (flags1 shr 12 and 14) or 0x30000, 30)
                
                // Unlike the first badge (TopEnd, 12.dp all round), this one sits at TopCenter
                // with 8.dp above and below only.
                val modifier4 = with(rowScope) { Modifier.align(Alignment.TopCenter) }.padding(vertical = 8.dp)
                // BadgeContent is remembered the same way under key 836563585, so a changed count
                // updates the existing lambda.
                HomeComposeCalls.badgedBox(
                    composableLambda(composer, 836563585, true, BadgeContent(1, secondBadgeCount)),
                    modifier4,
                    TopAppBarIcons.secondBadgedBoxContent,
                    composer,
                    390,
                    0
                )
                
                // Four closes, one fewer than the sixth branch since no inner badge group was
                // opened.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
            
            composer.startReplaceableGroup(-2082185952)
            if (onThirteenthAction != null) {
                y_2.b(onThirteenthAction, null, false, null, null, TopAppBarIcons.thirteenthActionContent, composer, (flags1 shr 15 and 14) or 0x30000, 30)
            }
            composer.endReplaceableGroup()
            
            // Unlike the calls above, this one has no replaceable group of its own.
            if (onFourteenthAction != null) {
                y_2.b(onFourteenthAction, null, false, null, null, TopAppBarIcons.fourteenthActionContent, composer, (flags1 shr 18 and 14) or 0x30000, 30)
            }
        }
    }
}
