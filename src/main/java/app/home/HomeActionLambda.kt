/*
 * Handles two unrelated two-argument callbacks chosen by kind, and reads its four stored values as
 * whatever that kind needs. Kind 0 closes a notification through the view model in a coroutine and
 * may show a message. Any other kind parses one zip extra field from a buffered source and writes
 * the times it finds into three long references.
 */
package app.home

import android.app.Activity
import com.valtenix.android.whosnext.ui.home.HomeViewModel
import app.notification.Notification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util3.AppHelpers
import java.io.IOException
import java.io.Serializable
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import okio.BufferedSource

class HomeActionLambda(
    val first: Any,
    val second: Serializable,
    val third: Any,
    val fourth: Any,
    val kind: Int
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    override fun invoke(key: Any?, value: Any?) {
        when (kind) {
            0 -> {
                val item = key as Notification
                val anonymous = value as Boolean
                val viewModel = fourth as HomeViewModel
                (first as CoroutineScope).launch {
                    viewModel.onClose(item, anonymous)
                }
                if (anonymous) {
                    AppHelpers.showErrorMessage(third as Activity, second as String)
                }
            }
            else -> {
                // Here the arguments are an extra field's header id and data size. Any id other
                // than the timestamp one returns without reading the source.
                val headerId = (key as Number).toInt()
                val dataSize = (value as Number).toLong()
                // 0x5455: extended timestamp extra field
                if (headerId == 21589) {
                    // At least the one flags byte must be present before it is read.
                    if (dataSize < 1L) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                    val source = first as BufferedSource
                    val flags = source.readByte().toInt()
                    val hasModifiedTime = (flags and 1) == 1
                    val hasAccessTime = (flags and 2) == 2
                    val hasCreateTime = (flags and 4) == 4
                    // The modified time adds four bytes to the flags byte. For example, flags 5
                    // (bits 0 and 2) need 5 and then 9 bytes, so a size of 8 throws.
                    var required = if (hasModifiedTime) 5L else 1L
                    if (hasAccessTime) {
                        required += 4L
                    }
                    if (dataSize < (if (hasCreateTime) required + 4L else required)) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                    if (hasModifiedTime) {
                        (second as Ref.LongRef).element = source.readIntLe() * 1000L
                    }
                    if (hasAccessTime) {
                        (third as Ref.LongRef).element = source.readIntLe() * 1000L
                    }
                    if (hasCreateTime) {
                        (fourth as Ref.LongRef).element = source.readIntLe() * 1000L
                    }
                }
            }
        }
    }
}
