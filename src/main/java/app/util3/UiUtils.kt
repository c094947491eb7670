/*
 * Provides Compose building blocks for a question list (a round badge button, a selectable
 * question row and a themed divider) plus Android view helpers. The EdgeEffect helpers check the
 * SDK level at runtime, calling the Android 12 (API 31) overscroll APIs when present and falling
 * back to the older calls otherwise. The ViewModelStoreOwner helpers share one view tag: the
 * setter writes it on a view, and the finder reads it from that view or its nearest ancestor, so
 * an owner must be attached before lookup can succeed.
 */
package app.util3

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.EdgeEffect

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner

import com.valtenix.android.whosnext.R

import java.nio.ByteBuffer
import java.util.UUID

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

import app.content.ListItem

@JvmField
var cachedIcon: ImageVector? = null

@ExperimentalMaterial3Api
@Composable
fun BadgeButton(
    hasNumberBadge: Boolean,
    hasDownloadBadge: Boolean,
    badgeCount: Int = 0,
    isActive: Boolean,
    constrain: Int = 0,
) {
    // The fill color defaults to onSecondary and switches to secondary only when isActive is true.
    var color = MaterialTheme.colorScheme.onSecondary
    if (isActive) {
        color = MaterialTheme.colorScheme.secondary
    }
    // Children of this fixed 40dp box stack in order, so the badge and the cloud icon draw over
    // the circle.
    Box(modifier = Modifier.size(40.dp)) {
        // RoundedCornerShape(50) is a percentage, so the 40dp square is clipped to a full circle.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(color)
                .padding(4.dp)
                .fillMaxSize()
        ) {
            Text(
                text = "?",
                modifier = Modifier.fillMaxSize().wrapContentHeight(Alignment.CenterVertically),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
        }
        // The BadgedBox has empty content and is pinned to the top-end corner with 8dp padding, so
        // only its badge is visible.
        BadgedBox(
            badge = {
                Badge {
                    // When hasNumberBadge is false the badge shows constrain instead; with default
                    // arguments both cases render "0".
                    Text(text = if (hasNumberBadge) "$badgeCount" else "$constrain")
                }
            },
            modifier = Modifier.align(Alignment.TopEnd).padding(8.dp),
        ) {
        }
        if (hasDownloadBadge) {
            // With a download badge, hasNumberBadge picks the icon: true shows CloudDone, false
            // shows CloudDownload.
            val icon = if (hasNumberBadge) {
                Icons.Filled.CloudDone
            } else {
                Icons.Filled.CloudDownload
            }
            Icon(
                imageVector = icon,
                contentDescription = "Badge number",
                modifier = Modifier.align(Alignment.BottomCenter).padding(0.dp).size(16.dp),
            )
        }
    }
}

@Composable
fun Divider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.secondary,
    thickness: Dp = 1.dp,
) {
    HorizontalDivider(modifier = modifier, thickness = thickness, color = color)
}

@Composable
fun QuestionItem(
    question: ListItem,
    onQuestionClick: (ListItem) -> Unit,
    onQuestionSelection: (ListItem, Boolean) -> Unit,
    isSelected: Boolean,
) {
    // Selected rows use onSecondaryContainer as the background and unselected rows use primary,
    // behind a 20dp rounded shape.
    val background = if (isSelected) {
        MaterialTheme.colorScheme.onSecondaryContainer
    } else {
        MaterialTheme.colorScheme.primary
    }
    Box(
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .background(background, RoundedCornerShape(20.dp))
    ) {
        Row(
            modifier = Modifier.padding(10.dp, 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The click lambda is remembered per question, callback and selection state, and it
            // passes !isSelected, so each tap asks the caller to flip the current state.
            IconButton(
                onClick = remember(onQuestionSelection, isSelected, question) {
                    { onQuestionSelection(question, !isSelected) }
                }
            ) {
                Icon(
                    imageVector = if (isSelected) Icons.Filled.CheckBox else Icons.Filled.CheckBoxOutlineBlank,
                    contentDescription = null,
                )
            }
            Spacer(modifier = Modifier.size(10.dp))
            // weight(1f) gives the text column all leftover width, which keeps the chevron at the
            // right edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // Title and subtitle are each held to one line and end with an ellipsis when too
                // long.
                Text(
                    text = question.title,
                    modifier = Modifier,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = true,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Text(
                    text = question.containText,
                    modifier = Modifier,
                    color = MaterialTheme.colorScheme.outline,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = true,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(
                    onClick = remember(onQuestionClick, question) {
                        { onQuestionClick(question) }
                    }
                ) {
                    Icon(imageVector = Icons.Default.ChevronRight, contentDescription = null)
                }
            }
        }
    }
    // The divider is emitted after the Box as a sibling, so in a parent Column each item is
    // followed by its own 1dp secondary-colored line.
    Divider()
}

fun createEdgeEffect(context: Context): EdgeEffect {
    // API 31 added the (Context, AttributeSet) constructor; null is passed because no XML
    // attributes apply.
    return if (Build.VERSION.SDK_INT >= 31) EdgeEffect(context, null) else EdgeEffect(context)
}

fun View.findViewTreeViewModelStoreOwner(): ViewModelStoreOwner? {
    // The walk starts at this view and climbs through parents until a parent is not a View, so the
    // nearest tagged view wins; null is returned if none has the tag.
    return generateSequence(this) { view -> view.parent as? View }
        .mapNotNull { view -> view.getTag(R.id.view_tree_view_model_store_owner) as? ViewModelStoreOwner }
        .firstOrNull()
}

fun EdgeEffect.getDistance(): Float {
    // distance is read only on API 31 and later; earlier versions always report 0.0f.
    return if (Build.VERSION.SDK_INT >= 31) distance else 0.0f
}

@Composable
fun rememberInsets(): WindowInsets {
    // WindowInsets.systemBars must be read inside composition; nothing is cached here, so each
    // call reads the current value.
    return WindowInsets.systemBars
}

fun EdgeEffect.pullEdge(deltaDistance: Float) {
    // On API 31+ onPullDistance is used, and the early return keeps the legacy onPull from also
    // running; both calls pass displacement 0.0f.
    if (Build.VERSION.SDK_INT >= 31) {
        onPullDistance(deltaDistance, 0.0f)
        return
    }
    onPull(deltaDistance, 0.0f)
}

fun View.setViewTreeViewModelStoreOwner(viewModelStoreOwner: ViewModelStoreOwner?) {
    // Writes to the same tag id that findViewTreeViewModelStoreOwner reads; passing null clears
    // the owner for this view.
    setTag(R.id.view_tree_view_model_store_owner, viewModelStoreOwner)
}
