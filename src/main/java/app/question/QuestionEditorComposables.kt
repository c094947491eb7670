package app.question

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.PopupProperties
import com.valtenix.android.whosnext.R

/**
 * Composables that the decompiled editor lambdas reach through QuestionComposeCalls: the menu has an
 * inline-class parameter (its offset, left at its default) that Java cannot name.
 */
@Composable
fun QuestionDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier,
    properties: PopupProperties,
    content: @Composable ColumnScope.() -> Unit,
) {
    DropdownMenu(expanded = expanded, onDismissRequest = onDismissRequest, modifier = modifier, properties = properties, content = content)
}

/** The delete button at the end of an item's text field. */
@Composable
fun ItemRemoveButton(onRemove: (Long) -> Unit, itemId: Long) {
    IconButton(onClick = { onRemove(itemId) }) {
        Icon(Icons.Filled.Delete, contentDescription = null)
    }
}

/** One menu entry per suggestion; picking one sets it as the item's name, marked as a suggestion. */
@Composable
fun SuggestionMenuItems(options: List<String>, onValueChange: (Long, String, Boolean) -> Unit, itemId: Long) {
    options.forEach { suggestion ->
        DropdownMenuItem(
            text = { Text(suggestion) },
            onClick = { onValueChange(itemId, suggestion, true) },
        )
    }
}

/** The label of an item's text field. */
@Composable
fun ItemNameLabel() {
    Text(stringResource(R.string.EditQuestionDetail_Item_Name))
}
