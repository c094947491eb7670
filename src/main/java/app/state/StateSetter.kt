package app.state

import androidx.compose.runtime.MutableState

/** Sets the editor's show-FAB flag: hidden while a field has focus or the list asks it hidden. */
class StateSetter(private val state: MutableState<Boolean>, private val switchId: Int) : (Boolean) -> Unit {
    override fun invoke(hide: Boolean) {
        state.value = !hide
    }
}
