package app.focus

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import app.content.ListItem

/**
 * Focus change of an item's text field: records whether it has focus and tells onFocus; the
 * suggestion menu closes when the field loses focus.
 */
class FocusChangeHandler(
    private val onFocus: (Boolean) -> Unit,
    private val item: ListItem,
    private val hasFocus: MutableState<Boolean>,
    private val expanded: MutableState<Boolean>,
    private val switchId: Int,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        hasFocus.value = state.isFocused
        onFocus(state.isFocused)
        if (!state.isFocused) {
            expanded.value = false
        }
    }
}
