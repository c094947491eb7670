/*
 * Composes one small icon or text label, chosen by kind, for use as button or menu content. Each
 * instance has one fixed kind, and the companion exposes one shared instance per kind. Three
 * vectors are drawn by hand on first use and kept in companion fields that every instance reads
 * and writes. Kind 9 emits a column node directly through the composer, so the groups it starts
 * and ends must stay balanced.
 */
@file:OptIn(androidx.compose.runtime.ExperimentalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.draw

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Typography
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import com.valtenix.android.whosnext.R

/**
 * kind selects the branch in renderContent; 10 and any value not listed there, negatives included,
 * fall to the bolt icon.
 */
class DrawIconContent(
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        renderContent(composer, changed)
    }

    private fun renderContent(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Kinds 1/2, 3/4 and 6/7 are pairs sharing one string: the first shows it as a plain
        // label, the second as an icon's content description.
        when (kind) {
            0 -> {
                // The vector is built only on the first use and stored in moreHorizIcon,
                // so later compositions reuse it instead of rebuilding the path.
                var icon = moreHorizIcon
                if (icon == null) {
                    val builder = ImageVector.Builder("Filled.MoreHoriz", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
                    val fillType = DefaultFillType
                    val brush = SolidColor(Color.Black)
                    val path = PathBuilder()
                    // Each dot is a closed circle of radius 2. From (6,10) the first curve reaches
                    // (4,12), then the reflected curves pass through (6,14) and (8,12) and return
                    // to (6,10), centred on (6,12). The same four steps repeat at x=18 and x=12.
                    path.moveTo(6.0f, 10.0f)
                    path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
                    path.reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f)
                    path.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                    path.close()
                    path.moveTo(18.0f, 10.0f)
                    path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
                    path.reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f)
                    path.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                    path.close()
                    path.moveTo(12.0f, 10.0f)
                    path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
                    path.reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f)
                    path.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                    path.close()
                    // Only a fill brush and fill type are given, so the dots are filled solid
                    // black with no stroke.
                    builder.addPath(pathData = path.nodes, pathFillType = fillType, fill = brush)
                    icon = builder.build()
                    moreHorizIcon = icon
                }
                DrawComposeCalls.icon(icon, "More", composer)
            }
            1 -> DrawComposeCalls.text(DrawComposeCalls.string(R.string.home_action_copy_description, composer), null, composer)
            2 -> DrawComposeCalls.icon(Icons.Filled.ContentCopy, DrawComposeCalls.string(R.string.home_action_copy_description, composer), composer)
            3 -> DrawComposeCalls.text(DrawComposeCalls.string(R.string.PlayQuestionView_Action_Share, composer), null, composer)
            4 -> DrawComposeCalls.icon(Icons.Filled.Share, DrawComposeCalls.string(R.string.PlayQuestionView_Action_Share, composer), composer)
            5 -> DrawComposeCalls.icon(Icons.Filled.Delete, "Delete", composer)
            6 -> DrawComposeCalls.text(DrawComposeCalls.string(R.string.PlayQuestionView_Alert_Reset_Title, composer), null, composer)
            7 -> DrawComposeCalls.icon(Icons.Filled.Refresh, DrawComposeCalls.string(R.string.PlayQuestionView_Alert_Reset_Title, composer), composer)
            8 -> {
                // This uses the same build-once cache pattern, stored in doneAllIcon.
                var icon = doneAllIcon
                if (icon == null) {
                    val builder = ImageVector.Builder("Filled.DoneAll", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
                    val fillType = DefaultFillType
                    val brush = SolidColor(Color.Black)
                    val path = PathBuilder()
                    // Three closed subpaths, each started by its own moveTo, together form the
                    // double check mark.
                    path.moveTo(18.0f, 7.0f)
                    path.lineToRelative(-1.41f, -1.41f)
                    path.lineToRelative(-6.34f, 6.34f)
                    path.lineToRelative(1.41f, 1.41f)
                    path.lineTo(18.0f, 7.0f)
                    path.close()
                    path.moveTo(22.24f, 5.59f)
                    path.lineTo(11.66f, 16.17f)
                    path.lineTo(7.48f, 12.0f)
                    path.lineToRelative(-1.41f, 1.41f)
                    path.lineTo(11.66f, 19.0f)
                    path.lineToRelative(12.0f, -12.0f)
                    path.lineToRelative(-1.42f, -1.41f)
                    path.close()
                    path.moveTo(0.41f, 13.41f)
                    path.lineTo(6.0f, 19.0f)
                    path.lineToRelative(1.41f, -1.41f)
                    path.lineTo(1.83f, 12.0f)
                    path.lineTo(0.41f, 13.41f)
                    path.close()
                    builder.addPath(pathData = path.nodes, pathFillType = fillType, fill = brush)
                    icon = builder.build()
                    doneAllIcon = icon
                }
                DrawComposeCalls.icon(icon, "Launch all", composer)
            }
            9 -> {
                // impl is the same composer. Every start call below is matched by an end call at
                // the bottom of this branch, in reverse order.
                val impl = composer
                // Column holding the two labels
                impl.startReplaceableGroup(-483455358)
                val modifier = Modifier
                // The policy stacks the children from top to bottom, aligned to the start edge.
                val policy = DrawComposeCalls.columnPolicy(Arrangement.Top, Alignment.Start, impl)
                impl.startReplaceableGroup(-1323940314)
                // The key hash and the composition locals are captured here and written onto the
                // node once it exists.
                val keyHash = impl.compoundKeyHash
                val locals = impl.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val content = DrawComposeCalls.materializer(modifier)
                // The node can only be emitted into an Applier. The throw ends this branch even
                // if invalidApplier returns.
                if (impl.applier !is Applier<*>) {
                    invalidApplier()
                    throw NullPointerException()
                }
                // When inserting, a new node is created from the factory; on recomposition the
                // node already in place is reused.
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                // Updater.set writes a value only on insertion or when it differs from the one
                // remembered, so recompositions with an unchanged policy or locals touch nothing.
                Updater<ComposeUiNode>(impl).set(policy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(impl).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The same compare-then-apply step is done by hand for the key hash: it is written
                // on insertion or when the remembered hash differs.
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    impl.updateRememberedValue(keyHash); impl.apply(keyHash, setKeyHash)
                }
                // The modifier's materializer is applied to the node before any child is emitted,
                // and then the inner group for the column's content opens.
                content.invoke(SkippableUpdater<ComposeUiNode>(impl), impl, 0); impl.startReplaceableGroup(2058660585)
                DrawComposeCalls.text(DrawComposeCalls.string(R.string.PlayQuestionView_FastDraw_Go, impl), null, impl)
                // Only the second label gets a style, labelSmall read from the current theme
                // typography; the first label passes null.
                DrawComposeCalls.text(DrawComposeCalls.string(R.string.PlayQuestionView_FastDraw_Fair_Title, impl), (impl.consume(LocalTypography) as Typography).labelSmall, impl)
                // These close, in order, the content group, the node and the two outer groups
                // opened at the top of this branch. Dropping or reordering any of them leaves the
                // composer's groups unbalanced.
                impl.endReplaceableGroup(); impl.endNode(); impl.endReplaceableGroup(); impl.endReplaceableGroup()
            }
            else -> {
                // This uses the same build-once cache, kept in boltIcon. It is reached by kind 10
                // and by any kind not listed above.
                var icon = boltIcon
                if (icon == null) {
                    val builder = ImageVector.Builder("Filled.Bolt", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
                    val fillType = DefaultFillType
                    val brush = SolidColor(Color.Black)
                    val path = PathBuilder()
                    path.moveTo(11.0f, 21.0f)
                    path.horizontalLineToRelative(-1.0f)
                    path.lineToRelative(1.0f, -7.0f)
                    path.horizontalLineTo(7.5f)
                    path.curveToRelative(-0.58f, 0.0f, -0.57f, -0.32f, -0.38f, -0.66f)
                    path.curveToRelative(0.19f, -0.34f, 0.05f, -0.08f, 0.07f, -0.12f)
                    path.curveTo(8.48f, 10.94f, 10.42f, 7.54f, 13.0f, 3.0f)
                    path.horizontalLineToRelative(1.0f)
                    path.lineToRelative(-1.0f, 7.0f)
                    path.horizontalLineToRelative(3.5f)
                    path.curveToRelative(0.49f, 0.0f, 0.56f, 0.33f, 0.47f, 0.51f)
                    path.lineToRelative(-0.07f, 0.15f)
                    path.curveTo(12.96f, 17.55f, 11.0f, 21.0f, 11.0f, 21.0f)
                    path.close()
                    builder.addPath(pathData = path.nodes, pathFillType = fillType, fill = brush)
                    icon = builder.build()
                    boltIcon = icon
                }
                // Its content description reuses the fast-draw title string that kind 9 shows as
                // its second label.
                DrawComposeCalls.icon(icon, DrawComposeCalls.string(R.string.PlayQuestionView_FastDraw_Fair_Title, composer), composer)
            }
        }
    }

    /**
     * The caches live here so they outlast any single instance or composition, and all instances
     * of a kind share one built vector.
     */
    companion object {
        // The icons built above, each kept after its first use.
        private var moreHorizIcon: ImageVector? = null
        private var doneAllIcon: ImageVector? = null
        private var boltIcon: ImageVector? = null

        /**
         * Each constant wraps one kind, 0 through 10. Callers reuse these shared instances instead
         * of creating new ones.
         */
        @JvmField
        val MORE_ICON = DrawIconContent(0)

        @JvmField
        val COPY_LABEL = DrawIconContent(1)

        @JvmField
        val COPY_ICON = DrawIconContent(2)

        @JvmField
        val SHARE_LABEL = DrawIconContent(3)

        @JvmField
        val SHARE_ICON = DrawIconContent(4)

        @JvmField
        val DELETE_ICON = DrawIconContent(5)

        @JvmField
        val RESET_LABEL = DrawIconContent(6)

        @JvmField
        val RESET_ICON = DrawIconContent(7)

        @JvmField
        val LAUNCH_ALL_ICON = DrawIconContent(8)

        @JvmField
        val FAST_DRAW_LABELS = DrawIconContent(9)

        @JvmField
        val FAST_DRAW_ICON = DrawIconContent(10)
    }
}
