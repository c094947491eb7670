/*
 * Builds a height constraint that keeps a text layout between a minimum and a maximum number of
 * lines, as a modifier factory that takes a Modifier and a Composer. The style is first resolved
 * against the layout direction. Its font is then resolved to a typeface state, and both feed two
 * measurements of placeholder text, one line and two lines tall. The difference between them gives
 * the height of each extra line, from which pixel bounds are derived and converted to Dp. Each
 * intermediate result is remembered in its own replaceable group, so the groups must run in the
 * same order on every composition.
 */
package app.draw.lambda

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.text.EmptyTextReplacement
import androidx.compose.foundation.text.computeSizeForDefaultText
import androidx.compose.foundation.text.validateMinMaxLines
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.Dp

class LineLimitModifier(
    private val minLines: Int,
    private val maxLines: Int,
    private val textStyle: TextStyle,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as Modifier
        val composer = p2 as Composer
        // Every exit path closes this outer group: the early branch closes it at once, and the
        // measuring branch closes it at its end.
        composer.startReplaceableGroup(408240218)
        // Invalid line limits are rejected here, before any composition local is read or anything
        // is measured.
        validateMinMaxLines(minLines, maxLines)
        var result: Modifier = Modifier
        // With the default limits neither bound applies, so the empty Modifier is returned and
        // none of the remembered slots below are touched.
        if (minLines == 1 && maxLines == Int.MAX_VALUE) {
            composer.endReplaceableGroup()
        } else {
            val density = composer.consume(LocalDensity)
            val resolver = composer.consume(LocalFontFamilyResolver)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            composer.startReplaceableGroup(511388516)
            val styleChanged = composer.changed(textStyle) or composer.changed(layoutDirection)
            var resolvedValue = composer.rememberedValue()
            // Recomputed when the style or the layout direction changed, or on first composition
            // while the slot is still empty.
            if (styleChanged || resolvedValue === Composer.Empty) {
                resolvedValue = resolveDefaults(textStyle, layoutDirection)
                composer.updateRememberedValue(resolvedValue)
            }
            composer.endReplaceableGroup()
            val resolvedStyle = resolvedValue as TextStyle
            composer.startReplaceableGroup(511388516)
            val fontChanged = composer.changed(resolver) or composer.changed(resolvedStyle)
            var typefaceValue = composer.rememberedValue()
            // A missing weight, style or synthesis falls back to Normal, Normal and All before the
            // resolver is asked.
            if (fontChanged || typefaceValue === Composer.Empty) {
                val spanStyle = resolvedStyle.toSpanStyle()
                typefaceValue = resolver.resolve(
                    spanStyle.fontFamily,
                    spanStyle.fontWeight ?: FontWeight.Normal,
                    spanStyle.fontStyle ?: FontStyle.Normal,
                    spanStyle.fontSynthesis ?: FontSynthesis.All,
                )
                composer.updateRememberedValue(typefaceValue)
            }
            composer.endReplaceableGroup()
            val typeface = typefaceValue as State<*>
            // The typeface state's current value is one of the keys, so a font that resolves later
            // causes a fresh measurement.
            val oneLineKeys = arrayOf(density, resolver, textStyle, layoutDirection, typeface.value)
            composer.startReplaceableGroup(-568225417)
            var oneLineChanged = false
            for (index in 0 until 5) {
                oneLineChanged = oneLineChanged or composer.changed(oneLineKeys[index])
            }
            var oneLineValue = composer.rememberedValue()
            if (oneLineChanged || oneLineValue === Composer.Empty) {
                // Height of one line of placeholder text, in pixels.
                oneLineValue = computeSizeForDefaultText(resolvedStyle, density, resolver, EmptyTextReplacement, 1).height
                composer.updateRememberedValue(oneLineValue)
            }
            composer.endReplaceableGroup()
            val firstLineHeight = (oneLineValue as Number).toInt()
            val twoLineKeys = arrayOf(density, resolver, textStyle, layoutDirection, typeface.value)
            composer.startReplaceableGroup(-568225417)
            var twoLineChanged = false
            for (index in 0 until 5) {
                twoLineChanged = twoLineChanged or composer.changed(twoLineKeys[index])
            }
            var twoLineValue = composer.rememberedValue()
            if (twoLineChanged || twoLineValue === Composer.Empty) {
                // Two placeholder lines joined by a newline, measured with a limit of two lines.
                twoLineValue = computeSizeForDefaultText(
                    resolvedStyle,
                    density,
                    resolver,
                    EmptyTextReplacement + "\n" + EmptyTextReplacement,
                    2,
                ).height
                composer.updateRememberedValue(twoLineValue)
            }
            composer.endReplaceableGroup()
            // Height added by each further line.
            val lineHeight = (twoLineValue as Number).toInt() - firstLineHeight
            // Example: one line of 20 px and two lines of 36 px give lineHeight 16, so minLines 3
            // yields 2 * 16 + 20 = 52 px and maxLines 5 yields 84 px. A null bound becomes
            // Dp.Unspecified below, which leaves that side unconstrained.
            val minHeight: Int? = if (minLines == 1) null else (minLines - 1) * lineHeight + firstLineHeight
            val maxHeight: Int? = if (maxLines != Int.MAX_VALUE) (maxLines - 1) * lineHeight + firstLineHeight else null
            result = Modifier.heightIn(
                min = if (minHeight != null) with(density) { minHeight.toDp() } else Dp.Unspecified,
                max = if (maxHeight != null) with(density) { maxHeight.toDp() } else Dp.Unspecified,
            )
            composer.endReplaceableGroup()
        }
        return result
    }
}
