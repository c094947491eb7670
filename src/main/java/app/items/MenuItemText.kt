package app.items

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Text of one entry of the dropdown in app.ui.compose.ScreenLambda case 2: the entry at index of
 * items, which the dropdown shows up to limit of.
 */
class MenuItemText(private val items: List<*>, private val index: Int, private val limit: Int) {
    @Composable
    operator fun invoke() {
        Text(items[index].toString())
    }
}
