/*
 * Holds a fixed glow colour and zero padding on all four sides, with equality and hashing based on
 * those two values. Since both are constants, any two instances compare equal and have the same
 * hash.
 */
package app.dispatch2

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.ui.unit.Dp

class OverscrollConfiguration {
    val glowColor: Color = Color(0xFF666666)
    val drawPadding: PaddingValues = PaddingValuesImpl(Dp(0f), Dp(0f), Dp(0f), Dp(0f))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An instance of any other class, or null, is unequal. Only after this check does the cast
        // below succeed.
        if (javaClass != other?.javaClass) return false
        other as OverscrollConfiguration
        if (glowColor != other.glowColor) return false
        if (drawPadding != other.drawPadding) return false
        return true
    }

    override fun hashCode(): Int {
        var result = glowColor.hashCode()
        // The 31-multiplier combination covers the same two fields that equals compares, so equal
        // instances always hash alike.
        result = 31 * result + drawPadding.hashCode()
        return result
    }

    override fun toString(): String =
        "OverscrollConfiguration(glowColor=$glowColor, drawPadding=$drawPadding)"
}
