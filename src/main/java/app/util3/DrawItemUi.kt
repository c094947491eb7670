package app.util3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.time.Instant
import java.time.format.DateTimeFormatter

/** Rows of the draw lists. */
object DrawItemUi {
    /**
     * One drawn item: its rank (planCount), its title and the date of its draw, and a button
     * labelled actionLabelRes that runs onCancel, shown while isEnabled (the owner may change the
     * draws). A date of 0 (no draw) shows no date.
     */
    @Composable
    fun ItemRow(
        itemId: Long,
        title: String?,
        onCancel: () -> Unit,
        actionLabelRes: Int,
        formatter: DateTimeFormatter,
        lastChangedDate: Long,
        isEnabled: Boolean,
        planCount: Int,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("$planCount", modifier = Modifier.width(32.dp), style = MaterialTheme.typography.titleMedium)
            Column(modifier = Modifier.weight(1f)) {
                Text(title ?: "")
                if (lastChangedDate > 0L) {
                    Text(formatter.format(Instant.ofEpochMilli(lastChangedDate)), style = MaterialTheme.typography.bodySmall)
                }
            }
            if (isEnabled) {
                IconButton(onClick = onCancel) {
                    Icon(Icons.Filled.Close, stringResource(actionLabelRes))
                }
            }
        }
    }
}
