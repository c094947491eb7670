package app.util3

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.EdgeEffect

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import com.google.android.gms.internal.measurement.k3_2

import java.nio.ByteBuffer
import java.util.UUID

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

import app.content.ListItem
import q7.a4_2

@JvmField
var cachedIcon: ImageVector? = null

fun forId(id: String): z7.a_2 {
    return z7.a_2(id, j8.g_2.H)
}

@ExperimentalMaterial3Api
@Composable
fun BadgeButton(
    hasNumberBadge: Boolean,
    hasDownloadBadge: Boolean,
    badgeCount: Int = 0,
    isActive: Boolean,
    constrain: Int = 0,
) {
    var color = MaterialTheme.colorScheme.g()
    if (isActive) {
        color = MaterialTheme.colorScheme.f()
    }
    Box(modifier = Modifier.size(40.dp)) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(color)
                .padding(4.dp)
                .fillMaxSize()
        ) {
            Text(
                text = "?",
                modifier = Modifier.fillMaxSize().wrapContentHeight(x0.a_2.Q),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.g,
            )
        }
        BadgedBox(
            badge = {
                Badge {
                    // The badge is always shown. It shows badgeCount when hasNumberBadge is set,
                    // otherwise constrain, so both default to 0.
                    Text(text = if (hasNumberBadge) "$badgeCount" else "$constrain")
                }
            },
            modifier = Modifier.align(x0.a_2.J).padding(8.dp),
        ) {
        }
        if (hasDownloadBadge) {
            // The icon only appears with the download badge. Which icon is used depends on
            // hasNumberBadge.
            val icon = if (hasNumberBadge) {
                t6.q_2.l()
            } else {
                Icons.Filled.CloudDownload
            }
            Icon(
                imageVector = icon,
                contentDescription = "Badge number",
                modifier = Modifier.align(x0.a_2.O).padding(0.dp).size(16.dp),
            )
        }
    }
}

@Composable
fun Divider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.f(),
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
    val background = if (isSelected) {
        MaterialTheme.colorScheme.i()
    } else {
        MaterialTheme.colorScheme.a()
    }
    Box(
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .background(background, RoundedCornerShape(20.dp))
    ) {
        Row(
            modifier = Modifier.padding(10.dp, 10.dp),
            horizontalArrangement = y.l_2.a,
            verticalAlignment = x0.a_2.Q,
        ) {
            // Keyed on every captured value so the lambda is rebuilt only when one of them
            // changes. It reports the toggled state, not the current one.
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
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = y.l_2.e,
                horizontalAlignment = x0.a_2.S,
            ) {
                // Title and description are each cut to one ellipsized line, which keeps every row
                // the same height.
                Text(
                    text = question.title,
                    modifier = Modifier,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = true,
                    maxLines = 1,
                    style = MaterialTheme.typography.j,
                )
                Text(
                    text = question.description,
                    modifier = Modifier,
                    color = MaterialTheme.colorScheme.A.value as Color,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = true,
                    maxLines = 1,
                    style = MaterialTheme.typography.o,
                )
            }
            Row(
                horizontalArrangement = y.l_2.b,
                verticalAlignment = x0.a_2.P,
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
    // Drawn outside the Box, so each item is followed by a full-width divider.
    Divider()
}

/**
 * Returns without doing anything when L holds no CompletableJob.
 */
suspend fun s8.k_2.shutdown() {
    val job = L[Job] as? CompletableJob ?: return
    // complete() does not wait for children. If any are still active, isCompleted stays false and
    // the steps below run before join() waits.
    job.complete()
    if (!job.isCompleted) {
        val name = s8.k_2::class.qualifiedName
            ?: throw IllegalArgumentException("logger<T> cannot be used on an anonymous object")
        x7.b_2.B(L, name).b(null, n8.p_2.H)
        // A failure here is swallowed so the following step still runs.
        runCatching {
            (I.c as? n8.n_2)?.e?.cancel()
        }
        (M as ak.n_2).d()
    }
    job.join()
}

fun createEdgeEffect(context: Context): EdgeEffect {
    return if (Build.VERSION.SDK_INT >= 31) v.n_2.a.a(context, null) else v.z0_2(context)
}

fun createCredentials(
    accessKeyId: String,
    secretAccessKey: String,
    sessionToken: String? = null,
    expiration: v9.f_2? = null,
    providerName: String? = null,
    accountId: String? = null,
): a8.g_2 {
    // Only build a mutable attribute set when there is something to store in it
    val attributes: j8.b_2 = if (providerName == null && accountId == null) {
        j8.g_2.H
    } else {
        val mutableAttributes = v8.g0_2.m()
        v8.g0_2.s(mutableAttributes, y8.b_2.a, providerName)
        v8.g0_2.s(mutableAttributes, v6.a_2.b, accountId)
        mutableAttributes
    }
    return a8.e_2.a(accessKeyId, secretAccessKey, sessionToken, expiration, null, attributes, 16)
}

/**
 * Walks from this view up through parents that are Views and returns the nearest tagged owner. The
 * walk stops when a parent is not a View, and the result is null if no view on the way holds one.
 */
fun View.findViewTreeViewModelStoreOwner(): ViewModelStoreOwner? {
    return generateSequence(this) { view -> view.parent as? View }
        .mapNotNull { view -> view.getTag(R.id.view_tree_view_model_store_owner) as? ViewModelStoreOwner }
        .firstOrNull()
}

fun EdgeEffect.getDistance(): Float {
    // Before API 31 the distance is always reported as 0.
    return if (Build.VERSION.SDK_INT >= 31) v.n_2.a.b(this) else 0.0f
}

@Composable
fun rememberInsets(): y.c_2 {
    return androidx.compose.foundation.layout.c_2.c().g
}

fun CoroutineContext.getHandle(): o9.b_2? {
    return (this[o9.f_2.I] as o9.f_2?)?.H
}

fun EdgeEffect.pullEdge(deltaDistance: Float) {
    if (Build.VERSION.SDK_INT >= 31) {
        v.n_2.a.c(this, deltaDistance, 0.0f)
        return
    }
    // Before API 31 the pull uses onPull with a displacement of 0.
    onPull(deltaDistance, 0.0f)
}

// Keeps reading into the sink until the channel is closed for reading
suspend fun z8.s_2.readFully(sink: z8.o_2) {
    // Do-while makes at least one read even if the channel is already closed. Long.MAX_VALUE puts
    // no limit on a single read.
    do {
        i(sink, Long.MAX_VALUE)
    } while (!m())
}

/**
 * Holds the whole channel content in memory before returning.
 */
suspend fun z8.s_2.readAll(): z8.o_2 {
    val sink = z8.o_2()
    readFully(sink)
    return sink
}

fun serialize(serializer: i9.p_2, input: a4_2) {
    val kind = i9.n_2.h
    val encodedDataDescriptor = i9.k_2(kind, 0, gi.n_2.X(arrayOf<i9.f_2>(k9.k_2("EncodedData"))))
    val objectDescriptor: k3_2 = a6.f_2.j(
        22,
        encodedDataDescriptor,
        i9.k_2(kind, 0, gi.n_2.X(arrayOf<i9.f_2>(k9.k_2("IpAddress")))),
    )
    val struct = serializer.i(i9.l_2(objectDescriptor))
    val encodedData = input.a
    // A null value is left out of the structure rather than written.
    if (encodedData != null) {
        struct.g(encodedDataDescriptor, encodedData)
    }
    struct.m()
}

/**
 * Storing null clears this view's tag, so lookups from here fall through to ancestors.
 */
fun View.setViewTreeViewModelStoreOwner(viewModelStoreOwner: ViewModelStoreOwner?) {
    setTag(R.id.view_tree_view_model_store_owner, viewModelStoreOwner)
}
