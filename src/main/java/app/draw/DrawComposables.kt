package app.draw

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

// Library composables whose JVM names are mangled (inline-class parameters), reached from the
// decompiled draw lambdas through DrawComposeCalls.

@Composable
fun DrawText(text: String, style: TextStyle?) {
    if (style == null) Text(text) else Text(text, style = style)
}

@Composable
fun DrawIcon(icon: ImageVector, contentDescription: String?) {
    Icon(icon, contentDescription)
}

/** The one-line text shown in place of an empty section of the draw lists. */
@Composable
fun DrawNoItemText(text: String, centered: Boolean) {
    Text(
        text,
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        textAlign = if (centered) TextAlign.Center else TextAlign.Start,
    )
}

/**
 * Title of one section of the draw lists. With items, a "more" button opens the menu of the
 * three actions (copy, share, reset); enabled turns the button on or off.
 */
@Composable
fun DrawSectionHeader(
    title: String,
    hasItems: Boolean,
    onCopy: (() -> Unit)?,
    onShare: (() -> Unit)?,
    onReset: (() -> Unit)?,
    enabled: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
        if (hasItems && onCopy != null && onShare != null && onReset != null) {
            val expanded = remember { mutableStateOf(false) }
            Box {
                IconButton(onClick = { expanded.value = true }, enabled = enabled) {
                    (ComposableCache.moreHorizIcon as @Composable () -> Unit)()
                }
                DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                    // Called directly: these classes have no generic invoke to be called through
                    // the function interface.
                    DropdownMenuSlots(onCopy, expanded, onShare)(this)
                    DropdownMenuContent(onReset, expanded, 0)(this)
                }
            }
        }
    }
}
