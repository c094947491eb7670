package app.draw

import androidx.compose.runtime.MutableState

/** Hides what state shows (the draw's result); kind 1 is the only one named. */
class DismissHandler(
    private val state: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
