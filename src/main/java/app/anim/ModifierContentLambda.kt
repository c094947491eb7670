package app.anim

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.draws.ItemWithDrawStatus

/**
 * List-item content of the draw lists picked by kind: 5 (the only one used) shows the last result
 * of a question that is not fair, the title of the newest draw (the first of items) in large type.
 */
class ModifierContentLambda(
    private val kind: Int,
    private val items: List<ItemWithDrawStatus>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        if (kind == 5) {
            Text(
                items.firstOrNull()?.title ?: "",
                modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                style = MaterialTheme.typography.headlineMedium,
                textAlign = TextAlign.Center,
            )
        }
    }
}
