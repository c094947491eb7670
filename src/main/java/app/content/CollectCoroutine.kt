/*
 * Serves as a pointer-input handler: while its coroutine runs, each tap calls store with the same
 * held item and shared boolean state.
 */
package app.content

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

class CollectCoroutine(
    private val store: (ListItem, MutableState<Boolean>) -> Unit,
    private val onManual: ListItem,
    private val dispatch: MutableState<Boolean>,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onTap = { store(onManual, dispatch) },
        )
    }
}
