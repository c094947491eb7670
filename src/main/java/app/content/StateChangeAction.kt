package app.content

import androidx.compose.runtime.MutableState

/** Turns a flag off (the editor's scroll-to-top request, once the list is at the top). */
class StateChangeAction(private val state: MutableState<Boolean>, private val switchId: Int) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
