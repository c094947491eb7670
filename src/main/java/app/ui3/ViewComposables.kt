@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.ui3

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder

/** The lazy layout's item body (LazyLayoutItemContentFactory's private SkippableItem). */
@Composable
fun SkippableLazyItem(itemProvider: LazyLayoutItemProvider, saveableStateHolder: SaveableStateHolder, index: Int, key: Any) {
    saveableStateHolder.SaveableStateProvider(key) {
        itemProvider.Item(index, key)
    }
}

/** The preview's "Next" button that steps through the preview parameters. */
@Composable
fun PreviewNextButton(onClick: () -> Unit) {
    ExtendedFloatingActionButton(text = { Text("Next") }, onClick = onClick)
}
