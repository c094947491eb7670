package app.draw

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valtenix.android.whosnext.R
import java.util.UUID

/**
 * Content of the share dialog of a question (QuestionButtonCompose): the switch that shares the
 * question or stops sharing it (onChange gets the new value; only the owner's dialog, index 0, may
 * change it), a progress mark while state says the change is under way, and for a shared question
 * (enabled) its subscriber count and the button that sends the question's link (onDelete).
 */
class ShareDialogContent(
    private val uuid: UUID,
    private val count: Int?,
    private val enabled: Boolean,
    private val state: MutableState<Boolean>,
    private val onChange: (Boolean) -> Unit,
    private val index: Int,
    private val onDelete: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Surface(shape = RoundedCornerShape(16.dp)) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(stringResource(R.string.PlayQuestionView_Action_Share), style = MaterialTheme.typography.titleLarge)
                Text(stringResource(R.string.PlayQuestionView_Draw_Share_Help_1))
                Text(stringResource(R.string.PlayQuestionView_Draw_Share_Help_2), style = MaterialTheme.typography.bodySmall)
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Spacer(modifier = Modifier.weight(1f))
                    if (state.value) {
                        CircularProgressIndicator(modifier = Modifier.size(24.dp))
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    Switch(checked = enabled, onCheckedChange = onChange, enabled = index == 0 && !state.value)
                }
                if (enabled) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Filled.Person, null)
                        Text("${count ?: 0}", modifier = Modifier.weight(1f))
                        Button(onClick = onDelete) {
                            Text(stringResource(R.string.PlayQuestionView_Draw_Action_Share_with))
                        }
                    }
                }
            }
        }
    }
}
