package app.draw

import androidx.compose.material3.b1_2
import androidx.compose.material3.j4_2
import androidx.compose.material3.l4_2
import androidx.compose.material3.n4_2
import androidx.compose.ui.layout.a_2
import app.auth.util.ComposeErrors
import app.auth.util.ShareIcons
import app.function.ComposeBlock
import app.symbols.SymbolIcons
import app.ui.compose.Composer
import app.ui.compose.NodeApplier
import app.ui.compose.RuntimeComposer
import app.ui.compose.SkipUpdater
import app.ui.compose.VectorPathBuilder
import app.ui.graphics.Colors
import app.ui.graphics.SolidBrush
import app.ui.layout.Arrangements
import app.ui.layout.ColumnLayouts
import app.ui.modifier.Alignments
import app.ui.modifier.Modifiers
import app.ui.node.NodeSetters
import app.ui.steps.NodeSteps
import app.ui.vector.VectorBuilder
import app.ui.vector.VectorDefaults
import app.util2.ComposeNavUtils
import app.util3.ColumnIndexUtil
import app.util3.ComposeSupport
import app.util3.CursorUtil
import app.util5.AppUtils
import app.vectors.VectorCache
import com.valtenix.android.whosnext.R

/**
 * Renders one of eleven fixed pieces of content chosen by kind. Kinds 0 to 9 have their own
 * branch, and any other value falls through to the bolt icon.
 */
class DrawIconContent(
    private val kind: Int,
) : ComposeBlock {
    override fun invoke(composer: Composer, changed: Int) {
        renderContent(composer, changed)
    }

    private fun renderContent(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && (composer as RuntimeComposer).skipping()) {
            (composer as RuntimeComposer).skipToGroupEnd()
            return
        }
        when (kind) {
            0 -> {
                // The vector is built only on the first use and stored in VectorCache.moreHoriz,
                // so later compositions reuse it instead of rebuilding the path.
                var icon = VectorCache.moreHoriz
                if (icon == null) {
                    val builder = VectorBuilder("Filled.MoreHoriz", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
                    val fillType = VectorDefaults.fillType
                    val brush = SolidBrush(Colors.defaultFill)
                    val path = VectorPathBuilder()
                    // Each dot starts at its top point (x, 10) and is traced as four quarter
                    // curves of radius 2, so the dots are centred at (6, 12), (18, 12) and (12,
                    // 12).
                    path.moveTo(6.0f, 10.0f)
                    path.relativeCurveTo(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.relativeReflectiveCurveTo(0.9f, 2.0f, 2.0f, 2.0f)
                    path.relativeReflectiveCurveTo(2.0f, -0.9f, 2.0f, -2.0f)
                    path.relativeReflectiveCurveTo(-0.9f, -2.0f, -2.0f, -2.0f)
                    path.close()
                    path.moveTo(18.0f, 10.0f)
                    path.relativeCurveTo(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.relativeReflectiveCurveTo(0.9f, 2.0f, 2.0f, 2.0f)
                    path.relativeReflectiveCurveTo(2.0f, -0.9f, 2.0f, -2.0f)
                    path.relativeReflectiveCurveTo(-0.9f, -2.0f, -2.0f, -2.0f)
                    path.close()
                    path.moveTo(12.0f, 10.0f)
                    path.relativeCurveTo(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.relativeReflectiveCurveTo(0.9f, 2.0f, 2.0f, 2.0f)
                    path.relativeReflectiveCurveTo(2.0f, -0.9f, 2.0f, -2.0f)
                    path.relativeReflectiveCurveTo(-0.9f, -2.0f, -2.0f, -2.0f)
                    path.close()
                    VectorBuilder.addPath(builder, path.nodes, 0, brush)
                    icon = builder.build()
                    VectorCache.moreHoriz = icon
                }
                // The content description is a fixed English "More", not a string resource.
                b1_2.b(icon, "More", null, 0L, composer, 48, 12)
            }
            // Kinds 1/2, 3/4 and 6/7 pair a text label with an icon, and the icon uses the same
            // string resource as its content description.
            1 -> j4_2.b(
                AppUtils.getStringResource(R.string.home_action_copy_description, composer),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070,
            )
            2 -> b1_2.b(
                SymbolIcons.copyIcon(),
                AppUtils.getStringResource(R.string.home_action_copy_description, composer),
                null, 0L, composer, 0, 12,
            )
            3 -> j4_2.b(
                AppUtils.getStringResource(R.string.PlayQuestionView_Action_Share, composer),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070,
            )
            4 -> b1_2.b(
                ShareIcons.shareIcon(),
                AppUtils.getStringResource(R.string.PlayQuestionView_Action_Share, composer),
                null, 0L, composer, 0, 12,
            )
            // Unlike the other icons, the delete icon uses a fixed "Delete" description.
            5 -> b1_2.b(
                ColumnIndexUtil.deleteIcon(),
                "Delete",
                null, 0L, composer, 48, 12,
            )
            6 -> j4_2.b(
                AppUtils.getStringResource(R.string.PlayQuestionView_Alert_Reset_Title, composer),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070,
            )
            7 -> b1_2.b(
                ComposeSupport.resetIcon(),
                AppUtils.getStringResource(R.string.PlayQuestionView_Alert_Reset_Title, composer),
                null, 0L, composer, 0, 12,
            )
            8 -> {
                // This uses the same build-once cache pattern, stored in CursorUtil.doneAllIcon.
                var icon = CursorUtil.doneAllIcon
                if (icon == null) {
                    val builder = VectorBuilder("Filled.DoneAll", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
                    val fillType = VectorDefaults.fillType
                    val brush = SolidBrush(Colors.defaultFill)
                    val path = VectorPathBuilder()
                    // There are three closed subpaths. The 1.41 offsets are a 2-unit stroke width
                    // turned 45 degrees (2 / √2 ≈ 1.41).
                    path.moveTo(18.0f, 7.0f)
                    path.relativeLineTo(-1.41f, -1.41f)
                    path.relativeLineTo(-6.34f, 6.34f)
                    path.relativeLineTo(1.41f, 1.41f)
                    path.lineTo(18.0f, 7.0f)
                    path.close()
                    path.moveTo(22.24f, 5.59f)
                    path.lineTo(11.66f, 16.17f)
                    path.lineTo(7.48f, 12.0f)
                    path.relativeLineTo(-1.41f, 1.41f)
                    path.lineTo(11.66f, 19.0f)
                    path.relativeLineTo(12.0f, -12.0f)
                    path.relativeLineTo(-1.42f, -1.41f)
                    path.close()
                    path.moveTo(0.41f, 13.41f)
                    path.lineTo(6.0f, 19.0f)
                    path.relativeLineTo(1.41f, -1.41f)
                    path.lineTo(1.83f, 12.0f)
                    path.lineTo(0.41f, 13.41f)
                    path.close()
                    VectorBuilder.addPath(builder, path.nodes, 0, brush)
                    icon = builder.build()
                    CursorUtil.doneAllIcon = icon
                }
                b1_2.b(icon, "Launch all", null, 0L, composer, 48, 12)
            }
            // Two text lines are laid out in a column, with the layout node emitted through the
            // composer by hand.
            9 -> {
                val impl = composer as RuntimeComposer
                // Column holding the two labels
                impl.startGroup(-483455358)
                val modifier = Modifiers.base
                val policy = ColumnLayouts.measurePolicy(Arrangements.vertical, Alignments.start, impl)
                impl.startGroup(-1323940314)
                val keyHash = impl.compoundKeyHash
                val locals = impl.currentLocals()
                val factory = NodeSetters.factory
                val content = a_2.m(modifier)
                // The node can only be emitted into a NodeApplier. The throw ends this branch even
                // if failInvalidApplier returns.
                if (impl.applier !is NodeApplier<*>) {
                    ComposeErrors.failInvalidApplier()
                    throw NullPointerException()
                }
                impl.startNode()
                // On first insertion a node is created from the factory. Otherwise the node
                // already in this slot is reused.
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                ComposeSupport.update(impl, policy, NodeSetters.setMeasurePolicy)
                ComposeSupport.update(impl, locals, NodeSetters.setLocals)
                val setKeyHash = NodeSetters.setKeyHash
                // The key hash is written only on insertion or when it differs from the remembered
                // value.
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    NodeSteps.applyKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                NodeSteps.startContent(0, content, SkipUpdater(impl), impl, 2058660585)
                j4_2.b(
                    AppUtils.getStringResource(R.string.PlayQuestionView_FastDraw_Go, impl),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    impl, 0, 0, 131070,
                )
                // The last mask, 65534 (bits 1 to 15), differs from 131070 (bits 1 to 16) because
                // the 17th argument, the consumed value, is supplied here and not left to its
                // default.
                j4_2.b(
                    AppUtils.getStringResource(R.string.PlayQuestionView_FastDraw_Fair_Title, impl),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (impl.consume(n4_2.a) as l4_2).o,
                    impl, 0, 0, 65534,
                )
                // This closes the groups and node opened above. The start and end calls must stay
                // paired.
                NodeSteps.endGroups(impl, false, true, false, false)
            }
            else -> {
                // Any kind outside 0 to 9 reaches here; the companion uses 10.
                var icon = ComposeNavUtils.boltIcon
                if (icon == null) {
                    val builder = VectorBuilder("Filled.Bolt", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
                    val fillType = VectorDefaults.fillType
                    val brush = SolidBrush(Colors.defaultFill)
                    val path = VectorPathBuilder()
                    path.moveTo(11.0f, 21.0f)
                    path.relativeHorizontalLineTo(-1.0f)
                    path.relativeLineTo(1.0f, -7.0f)
                    path.horizontalLineTo(7.5f)
                    path.relativeCurveTo(-0.58f, 0.0f, -0.57f, -0.32f, -0.38f, -0.66f)
                    path.relativeCurveTo(0.19f, -0.34f, 0.05f, -0.08f, 0.07f, -0.12f)
                    path.curveTo(8.48f, 10.94f, 10.42f, 7.54f, 13.0f, 3.0f)
                    path.relativeHorizontalLineTo(1.0f)
                    path.relativeLineTo(-1.0f, 7.0f)
                    path.relativeHorizontalLineTo(3.5f)
                    path.relativeCurveTo(0.49f, 0.0f, 0.56f, 0.33f, 0.47f, 0.51f)
                    path.relativeLineTo(-0.07f, 0.15f)
                    path.curveTo(12.96f, 17.55f, 11.0f, 21.0f, 11.0f, 21.0f)
                    path.close()
                    VectorBuilder.addPath(builder, path.nodes, 0, brush)
                    icon = builder.build()
                    ComposeNavUtils.boltIcon = icon
                }
                // The description reuses the FastDraw fair title string, the same one as the
                // second label in kind 9.
                b1_2.b(
                    icon,
                    AppUtils.getStringResource(R.string.PlayQuestionView_FastDraw_Fair_Title, composer),
                    null, 0L, composer, 0, 12,
                )
            }
        }
    }

    /**
     * kind is fixed per instance and nothing else is held, so each constant is one shared instance
     * reused wherever that content is needed.
     */
    companion object {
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
