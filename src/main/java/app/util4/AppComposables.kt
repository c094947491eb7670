/*
 * Two composables. showDeeplinkPopup places DeeplinkPopupContent in a Surface once the caller has
 * reported the popup open. spinWheel draws a clickable ObjectsWheel pie behind caller content in a
 * centred Box. Neither keeps state outside composition; showDeeplinkPopup's only memory is the
 * remembered open flag.
 */
package app.util4

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import android.webkit.WebResourceRequest
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.content.DeeplinkPopupContent
import app.notification.Notification
import app.wheel.ObjectsWheel

// The app's composables of AppUtils.kt (R8 merged them with library code, which stays there).

@Composable
fun showDeeplinkPopup(
    closePopup: (Notification, Boolean) -> Unit,
    openDeeplink: (Notification, WebResourceRequest) -> Unit,
    isOpen: Boolean,
    data: Notification?,
    popupVisible: Boolean = true,
) {
    // wasOpened only ever turns true, so after isOpen has been true once the popup stays eligible
    // even when isOpen later goes false; only a missing url or popupVisible false hides it.
    val wasOpened = remember { mutableStateOf(false) }
    if (isOpen) {
        wasOpened.value = true
    }
    if (data?.url == null || !wasOpened.value || !popupVisible) {
        return
    }
    val dialogVisible = remember { mutableStateOf(true) }
    Surface {
        DeeplinkPopupContent(closePopup, data, openDeeplink, dialogVisible)
    }
}

@Composable
fun spinWheel(
    modifier: Modifier = Modifier,
    focusRect: Dp,
    count: Int,
    pieColors: List<Color>,
    offsetSpacing: Float,
    onClick: () -> Unit,
    spinWheelContent: @Composable BoxScope.() -> Unit,
) {
    // With count 8 each slice sweeps 45 degrees. Count 0 gives a float Infinity rather than an
    // exception, and ObjectsWheel then draws nothing because it returns early on count <= 0.
    val sweepPerSpoke = 360.0f / count
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Canvas(
            modifier = Modifier.size(focusRect).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
            onDraw = ObjectsWheel(count, sweepPerSpoke, offsetSpacing, pieColors),
        )
        // Drawn after the Canvas in the same Box, so the content sits on top of the wheel,
        // centred.
        spinWheelContent()
    }
}
