/*
 * Provides a text layout callback that ignores every result it receives.
 */
package app.draw.lambda

import androidx.compose.ui.text.TextLayoutResult

object TextResultIgnoreLambda : (TextLayoutResult) -> Unit {
    override fun invoke(p1: TextLayoutResult) {}
}
