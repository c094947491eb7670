/*
 * Draws one entry of a lazy list as a composable lambda that takes the item scope, an index, a
 * composer and change flags. The private constructor keeps a kind, the backing list, a click
 * callback, flags and one extra value whose type depends on kind. Each public constructor fixes
 * the kind and what extra holds. invoke builds the content for the entry at the given index and
 * runs it on the composer it was handed.
 */
package app.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.DpSize
import app.notification.Notification
import app.sync.CmsEvent
import app.auth.util.NotificationItem
import coil.compose.rememberAsyncImagePainter
import kotlin.jvm.internal.Lambda

@Suppress("UNCHECKED_CAST")
class LazyItemsLambda private constructor(
    val kind: Int,
    val items: List<Any?>,
    val onItemClick: Function1<Any?, Unit>,
    val flags: Int,
    val extra: Any
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {

    /**
     * Event-card form: kind 0, with extra holding the shared card size state.
     */
    constructor(
        items: List<Any?>,
        onItemClick: Function1<Any?, Unit>,
        flags: Int,
        size: MutableState<DpSize>
    ) : this(0, items, onItemClick, flags, size)

    /**
     * Notification form: kind 1, with extra holding a second callback that is passed to the
     * notification row.
     */
    constructor(
        items: List<Any?>,
        onItemClick: Function1<Any?, Unit>,
        onItemAction: Function1<Any?, Unit>,
        flags: Int
    ) : this(1, items, onItemClick, flags, onItemAction)

    override fun invoke(scope: LazyItemScope, itemIndex: Int, composer: Composer, changed: Int) {
        // The item is drawn by a composable lambda run on the given composer.
        val content: @Composable () -> Unit = {
        when (kind) {
            0 -> {
                // The index must lie within items, and the entry must be of the kind's type, or
                // the lookup or cast throws.
                val item = items[itemIndex] as CmsEvent
                // Keyed on the callback and the item, so the click lambda is rebuilt only when one
                // of them changes.
                val onClick = remember(onItemClick, item) { { onItemClick(item) } }
                // Reading size.value during composition makes the row recompose whenever the
                // shared size changes.
                val size = extra as MutableState<DpSize>
                Row(
                    modifier = Modifier.clickable(onClick = onClick)
                        .width(size.value.width)
                        .height(size.value.height)
                ) {
                    // The foreground is fitted inside the row, while the background is painted
                    // behind it and cropped to fill.
                    Image(
                        painter = rememberAsyncImagePainter(item.cmsEventCard.foreground),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize().paint(
                            rememberAsyncImagePainter(item.cmsEventCard.background),
                            contentScale = ContentScale.Crop
                        ),
                        contentScale = ContentScale.Fit
                    )
                }
            }
            else -> {
                val item = items[itemIndex] as Notification
                Column {
                    NotificationItem(item, onItemClick, extra as Function1<Any?, Unit>)
                }
            }
        }
        }
        (content as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }
}
