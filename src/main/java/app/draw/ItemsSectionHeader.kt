package app.draw

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.question3.Question2
import com.valtenix.android.whosnext.R

/**
 * Sticky header of the middle section of the draw lists, the items that may still be drawn (a fair
 * question) or all enabled items (any other). Drawn like SectionHeader; kind is 2 for this section.
 */
class ItemsSectionHeader(
    private val changed: Int,
    private val kind: Int,
    private val question: Question2,
    private val enabled: Boolean,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val title = stringResource(if (question.fairQuestion) R.string.PlayQuestionView_FastDraw_Fair_Title else R.string.EditQuestionDetail_Items)
        Box(modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.background)) {
            DrawSectionHeader(title, false, null, null, null, enabled)
        }
    }
}
