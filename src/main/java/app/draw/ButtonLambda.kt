/*
 * Gathers several Compose content lambdas into one Function3 class whose behavior is fixed by an
 * integer id, with ten shared instances in the companion. invoke casts its three untyped arguments
 * and dispatches on id: ids 0, 2, 3, 4, 5 and 6 go to buttonContent with a RowScope, and the rest
 * go to itemContent with a LazyItemScope. itemContent draws the no-draw item text, while
 * buttonContent draws a plain text, an icon, or a row node it builds by hand through ComposerImpl.
 * Every path first checks the changed bitmask and returns early when the composer can skip, and
 * each hand-built row must open and close its groups and node in matching order.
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Share
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.valtenix.android.whosnext.R

/**
 * Implements Function3 so one instance can be passed where a three-argument composable lambda is
 * expected; the id, not the instance's type, decides what is drawn.
 */
class ButtonLambda : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Set once in the constructor and never changed. invoke sends ids 1, 7, 8 and any id outside 0
     * to 8 to itemContent; inside buttonContent every id other than 0, 2, 3, 4 and 5 takes the
     * share-row else branch.
     */
    val id: Int

    /**
     * One shared instance per id from 0 to 9; ids 1, 7, 8 and 9 all end in itemContent and so
     * produce the same output.
     */
    companion object {
        @JvmField
        val shareWithContent = ButtonLambda(0)
        @JvmField
        val noDrawItem = ButtonLambda(1)
        @JvmField
        val copyDescriptionContent = ButtonLambda(2)
        @JvmField
        val okContent = ButtonLambda(3)
        @JvmField
        val closeIconContent = ButtonLambda(4)
        @JvmField
        val copyWithIconContent = ButtonLambda(5)
        @JvmField
        val shareContent = ButtonLambda(6)
        @JvmField
        val noDrawItemSecond = ButtonLambda(7)
        @JvmField
        val noDrawItemThird = ButtonLambda(8)
        @JvmField
        val noDrawItemFourth = ButtonLambda(9)
    }

    /**
     * Draws the no-draw text for a lazy list item, ignoring scope; the string is resolved through
     * DrawComposeCalls.string with the same composer and passed on with the flag true.
     */
    fun itemContent(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Skip test used by every branch: with changed = 0x10 the mask gives 0x10 = 16, so a
        // skipping composer jumps to the group end and nothing is drawn; with changed = 0x11 the
        // result is 0x11 = 17, so the content is always composed.
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as ComposerImpl
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                return
            }
        }
        DrawComposeCalls.noItemText(DrawComposeCalls.string(R.string.PlayQuestionView_NoDraw, composer), true, composer)
    }

    /**
     * Draws a button's content, ignoring rowScope; branches 0, 5 and the else branch emit their
     * own layout node through ComposerImpl instead of calling a row helper.
     */
    fun buttonContent(
        rowScope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // Shared by the three hand-built rows: children are centered vertically, and the row node
        // gets the bare Modifier with no size or padding.
        val verticalAlignment = Alignment.CenterVertically
        val modifier = Modifier
        when (id) {
            0 -> {
                if ((changed and 0x51) == 16) {
                    val skipComposer = composer as ComposerImpl
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return
                    }
                }
                // row with share icon, spacer and label
                val composerImpl = composer as ComposerImpl
                // The startReplaceableGroup keys open groups that the end calls close at the end of the branch. Keep opens
                // and closes paired, or composition groups go out of balance.
                composerImpl.startReplaceableGroup(693286680)
                // Built from Arrangement.Start and the centered alignment before the second group
                // opens; it is written to the node only after the node is created or reused below.
                val measurePolicy = DrawComposeCalls.rowPolicy(Arrangement.Start, verticalAlignment, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                // The key hash and local map are read before the node starts and written to it
                // after creation, so the node receives the values of its current position.
                val compoundKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalMap
                val nodeFactory = ComposeUiNode.Constructor
                val materializer = DrawComposeCalls.materializer(modifier)
                // A composer whose applier is not an Applier never reaches node creation; it calls invalidApplier() and
                // then throws.
                if (composerImpl.applier !is Applier<*>) {
                    invalidApplier()
                    throw NullPointerException()
                }
                // Opens the node that endNode closes at the end of the branch; every Updater call
                // below targets this node.
                composerImpl.startReusableNode()
                // While inserting, the node is created from nodeFactory; otherwise useNode() is called
                // instead.
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                // Updater.set writes only while inserting or when the value differs from the
                // remembered one, the same test spelled out by hand for the key hash below.
                Updater<ComposeUiNode>(composerImpl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composerImpl).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val keyHashSetter = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only while inserting or when the remembered value differs from it.
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    // The remembered value is updated before applying, so the next pass compares
                    // against this hash; if the remembered hash already equals compoundKeyHash and
                    // the composer is not inserting, nothing is written.
                    composerImpl.updateRememberedValue(compoundKeyHash); composerImpl.apply(compoundKeyHash, keyHashSetter)
                }
                // Applies the modifier to the node with changed flags 0; it has to run after the
                // node exists and before the children group opens.
                materializer.invoke(SkippableUpdater<ComposeUiNode>(composerImpl), composerImpl, 0)
                // Opens the group holding the children, which is the first one closed by the end
                // calls after the children.
                composerImpl.startReplaceableGroup(2058660585)
                // Children come in order icon, 10 dp spacer, text, so the label sits 10 dp right
                // of the icon; the icon's description and the label use different strings.
                DrawComposeCalls.icon(Icons.Filled.Share, DrawComposeCalls.string(R.string.share_import_action, composerImpl), composerImpl)
                DrawComposeCalls.spacer(modifier.width(10.dp), composerImpl)
                DrawComposeCalls.text(DrawComposeCalls.string(R.string.PlayQuestionView_Draw_Action_Share_with, composerImpl), null, composerImpl)
                // These calls close the groups opened by the startReplaceableGroup calls above.
                composerImpl.endReplaceableGroup(); composerImpl.endNode(); composerImpl.endReplaceableGroup(); composerImpl.endReplaceableGroup()
            }

            // Ids 2, 3 and 4 each draw a single element with no row node of their own, so they
            // need no group or node bookkeeping beyond the skip test.
            2 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                DrawComposeCalls.text(DrawComposeCalls.string(R.string.home_action_copy_description, composer), null, composer)
            }

            3 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                DrawComposeCalls.text(DrawComposeCalls.string(R.string.navigation_action_ok, composer), null, composer)
            }

            4 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                // Only the close icon is shown, with its content description taken from the popup
                // string and no visible text.
                DrawComposeCalls.icon(Icons.Filled.Close, DrawComposeCalls.string(R.string.Popup_Close_Description, composer), composer)
            }

            5 -> {
                if ((changed and 0x51) == 16) {
                    val skipComposer = composer as ComposerImpl
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return
                    }
                }
                // row with copy icon and label
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(693286680)
                val measurePolicy = DrawComposeCalls.rowPolicy(Arrangement.Start, verticalAlignment, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                val compoundKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalMap
                val nodeFactory = ComposeUiNode.Constructor
                val materializer = DrawComposeCalls.materializer(modifier)
                if (composerImpl.applier !is Applier<*>) {
                    invalidApplier()
                    throw NullPointerException()
                }
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                Updater<ComposeUiNode>(composerImpl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composerImpl).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val keyHashSetter = ComposeUiNode.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    composerImpl.updateRememberedValue(compoundKeyHash); composerImpl.apply(compoundKeyHash, keyHashSetter)
                }
                materializer.invoke(SkippableUpdater<ComposeUiNode>(composerImpl), composerImpl, 0)
                composerImpl.startReplaceableGroup(2058660585)
                // Icon description and label both use home_action_copy_description, and unlike
                // branch 0 no spacer separates them.
                DrawComposeCalls.icon(Icons.Filled.ContentCopy, DrawComposeCalls.string(R.string.home_action_copy_description, composerImpl), composerImpl)
                DrawComposeCalls.text(DrawComposeCalls.string(R.string.home_action_copy_description, composerImpl), null, composerImpl)
                composerImpl.endReplaceableGroup(); composerImpl.endNode(); composerImpl.endReplaceableGroup(); composerImpl.endReplaceableGroup()
            }

            else -> {
                // Reached by id 6 from invoke, and by id 1 or any other unlisted id if
                // buttonContent is called directly.
                if ((changed and 0x51) == 16) {
                    val skipComposer = composer as ComposerImpl
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return
                    }
                }
                // row with share icon and label
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceableGroup(693286680)
                val measurePolicy = DrawComposeCalls.rowPolicy(Arrangement.Start, verticalAlignment, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                val compoundKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalMap
                val nodeFactory = ComposeUiNode.Constructor
                val materializer = DrawComposeCalls.materializer(modifier)
                if (composerImpl.applier !is Applier<*>) {
                    invalidApplier()
                    throw NullPointerException()
                }
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                Updater<ComposeUiNode>(composerImpl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composerImpl).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val keyHashSetter = ComposeUiNode.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    composerImpl.updateRememberedValue(compoundKeyHash); composerImpl.apply(compoundKeyHash, keyHashSetter)
                }
                materializer.invoke(SkippableUpdater<ComposeUiNode>(composerImpl), composerImpl, 0)
                composerImpl.startReplaceableGroup(2058660585)
                // Uses PlayQuestionView_Action_Share for both description and label, unlike branch
                // 0, which pairs share_import_action with a separate label and a spacer.
                DrawComposeCalls.icon(Icons.Filled.Share, DrawComposeCalls.string(R.string.PlayQuestionView_Action_Share, composerImpl), composerImpl)
                DrawComposeCalls.text(DrawComposeCalls.string(R.string.PlayQuestionView_Action_Share, composerImpl), null, composerImpl)
                composerImpl.endReplaceableGroup(); composerImpl.endNode(); composerImpl.endReplaceableGroup(); composerImpl.endReplaceableGroup()
            }
        }
    }

    /**
     * Arguments are cast before dispatch, so one of the wrong type for the chosen method throws
     * ClassCastException; arg3 may be any Number and is narrowed with toInt.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?) {
        when (id) {
            1, 7, 8 -> itemContent(
                arg1 as LazyItemScope,
                arg2 as Composer,
                (arg3 as Number).toInt()
            )
            0, 2, 3, 4, 5, 6 -> buttonContent(arg1 as RowScope, arg2 as Composer, (arg3 as Number).toInt())
            else -> itemContent(
                arg1 as LazyItemScope,
                arg2 as Composer,
                (arg3 as Number).toInt()
            )
        }
    }

    /**
     * Stores id with no range check; ids outside 0 to 9 still run through the else branches.
     */
    constructor(id: Int) : super() {
        this.id = id
    }
}
