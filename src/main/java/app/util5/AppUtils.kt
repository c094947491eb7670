/*
 * Static helpers for a Compose app and its HTTP client live here: int-pair packing, Compose
 * providers and remembered objects, request and response trace logging, mapping of awsJson1_1
 * error bodies to exceptions, Opus packet timing, attribute-map helpers, and list-state mapping.
 * Both error resolvers follow the same path. They attach the body bytes to a rebuilt response with
 * withBody, parse the error, pick an exception by error code, and then fill that exception's
 * attributes through populateErrorAttributes, which relies on putIfPresent. The composables must
 * run inside composition, and installNavHost must wrap provideNavViewModel so that its viewModel()
 * call finds the supplied owner.
 */
package app.util5

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.s0_2
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.question.QuestionListState
import items.Item2
import app.question3.Question2
import app.question3.QuestionWithItems
import app.ui2.AppUtils as AppUtilsUi
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.coroutines.coroutineContext
import app.util3.h2_2
import app.util3.w0_2
import app.anim.e1_2
import app.dispatch2.c2_2
import app.dispatch2.e2_2
import app.util5.v_2

/**
 * Subclasses only supply computeSize, and every helper sits in the companion, so no instance is
 * needed to call them.
 */
abstract class AppUtils {
    abstract fun computeSize(): Int

    companion object {
        @JvmField
        var cachedHandler: g1.g_2? = null

        // Packs two ints into one long: x in the high 32 bits, y in the low 32 bits.
        @JvmStatic
        fun packIntPair(x: Int, y: Int): Long {
            // Masking y stops sign extension. Without the mask, y = -1 would fill the high 32 bits
            // and erase x. For example, packIntPair(1, 2) gives 0x0000000100000002.
            return (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFF)
        }

        @JvmStatic
        fun decodeSize(packedValue: Long): Long {
            // The long is split back into its high and low ints using the same layout that
            // packIntPair writes. Decoding packIntPair(3, 4) passes 3 and 4 to td.b0_2.b.
            return td.b0_2.b(
                (packedValue shr 32).toInt(),
                (packedValue and 0xFFFFFFFFL).toInt()
            )
        }

        @Composable
        @JvmStatic
        fun provideNavViewModel(
            saveableStateHolder: u0.d_2,
            content: @Composable () -> Unit
        ) {
            // The view model keeps a weak reference to the holder so it can clear saved state later
            val viewModel = viewModel<androidx.navigation.compose.a_2>()
            viewModel.e = WeakReference(saveableStateHolder)
            saveableStateHolder.e(viewModel.d, content)
        }

        @Composable
        @JvmStatic
        fun installNavHost(
            viewModelStoreOwner: c4.m_2,
            saveableStateHolder: u0.d_2,
            content: @Composable () -> Unit
        ) {
            // One owner is provided under three composition locals, so a lookup through any of
            // them resolves to the same object.
            CompositionLocalProvider(
                LocalViewModelStoreOwner provides viewModelStoreOwner,
                s0_2.d provides viewModelStoreOwner,
                s0_2.e provides viewModelStoreOwner,
            ) {
                // The call is made inside the provider so that viewModel() in provideNavViewModel
                // reads this owner from LocalViewModelStoreOwner.
                provideNavViewModel(saveableStateHolder, content)
            }
        }

        @JvmStatic
        suspend fun executeWithHttpTrace(
            call: v_2,
            pipeline: z8.e_2,
        ): Any? {
            // If the call has no value under this key, the default g8.d_2.b is used.
            val tracing = call.a.c(g8.s_2.d) as g8.i_2? ?: g8.d_2.b
            val traceSpan = x7.b_2.B(coroutineContext, "httpTraceMiddleware")

            // log request
            if (tracing.a(g8.e_2.b) || tracing.a(g8.f_2.b)) {
                val requestDump = t6.r_2.o(call.b as w8.b_2, tracing.a(g8.f_2.b))
                traceSpan.e(null) { requestDump }
            }

            // The rest of the pipeline runs here, so the request is logged before the call
            // proceeds and the response only afterwards.
            var result: Any? = pipeline.a(call)

            // If neither response flag is set, only the result's toString reaches the span and the
            // result is returned untouched.
            if (!tracing.a(g8.g_2.b) && !tracing.a(g8.h_2.b)) {
                traceSpan.e(null) { result.toString() }
                return result
            }

            // log response
            val (response, responseDump) = x7.h_2.s((result as s8.k_2).I, tracing.a(g8.h_2.b))
            result = s8.k_2.a(result as s8.k_2, response)
            traceSpan.e(null) { responseDump }

            return result
        }

        @JvmStatic
        suspend fun resolveAwsJsonTokenError(
            context: e9.a_2,
            call: s8.k_2,
        ): Nothing {
            val payload = h2_2.w(call.I.c)
            val httpResponse = call.I.withBody(payload)
            val wrappedCall = s8.k_2.a(call, httpResponse)
            // If parsing fails, the cause is wrapped in a q7.i0 with no deserialized error, and
            // only the response is recorded on it.
            val errorDetails = try {
                e8.b_2.a(call.I.b, payload)
            } catch (ex: Exception) {
                val exception = q7.i0("Failed to parse response as 'awsJson1_1' error", ex)
                populateErrorAttributes(exception, wrappedCall.I, null)
                throw exception
            }
            // The error code picks a factory and its numeric argument. Any code not listed falls
            // back to a plain q7.i0 whose message is errorDetails.b.
            val exception = when (errorDetails.a) {
                "UnauthorizedException" -> w0_2(20).a(context, wrappedCall) as q7.i0
                "UnsupportedTokenTypeException" -> w0_2(23).a(context, wrappedCall) as q7.i0
                "ForbiddenException" -> l7.f_2(21).a(context, wrappedCall) as q7.i0
                "InternalErrorException" -> l7.f_2(28).a(context, wrappedCall) as q7.i0
                "TooManyRequestsException" -> w0_2(19).a(context, wrappedCall) as q7.i0
                "InvalidParameterException" -> w0_2(1).a(context, wrappedCall) as q7.i0
                "UnsupportedOperationException" -> w0_2(22).a(context, wrappedCall) as q7.i0
                else -> q7.i0(errorDetails.b)
            }
            populateErrorAttributes(exception, httpResponse, errorDetails)
            throw exception
        }

        @JvmStatic
        suspend fun resolveAwsJsonUserError(
            context: e9.a_2,
            call: s8.k_2,
        ): Nothing {
            // This follows the same steps as resolveAwsJsonTokenError, but with a user-related
            // code table. The Forbidden and InternalError codes map to the same l7.f_2 factories
            // in both tables.
            val payload = h2_2.w(call.I.c)
            val httpResponse = call.I.withBody(payload)
            val wrappedCall = s8.k_2.a(call, httpResponse)
            val errorDetails = try {
                e8.b_2.a(call.I.b, payload)
            } catch (ex: Exception) {
                val exception = q7.i0("Failed to parse response as 'awsJson1_1' error", ex)
                populateErrorAttributes(exception, wrappedCall.I, null)
                throw exception
            }
            val exception = when (errorDetails.a) {
                "NotAuthorizedException" -> w0_2(9).a(context, wrappedCall) as q7.i0
                "ForbiddenException" -> l7.f_2(21).a(context, wrappedCall) as q7.i0
                "UserNotFoundException" -> w0_2(28).a(context, wrappedCall) as q7.i0
                "UserNotConfirmedException" -> w0_2(27).a(context, wrappedCall) as q7.i0
                "InternalErrorException" -> l7.f_2(28).a(context, wrappedCall) as q7.i0
                "TooManyRequestsException" -> w0_2(19).a(context, wrappedCall) as q7.i0
                "InvalidParameterException" -> w0_2(1).a(context, wrappedCall) as q7.i0
                "ResourceNotFoundException" -> w0_2(12).a(context, wrappedCall) as q7.i0
                "PasswordResetRequiredException" -> w0_2(10).a(context, wrappedCall) as q7.i0
                else -> q7.i0(errorDetails.b)
            }
            populateErrorAttributes(exception, httpResponse, errorDetails)
            throw exception
        }

        // Computes the duration of an Opus packet from its TOC byte (and the frame count byte for code 3 packets).
        @JvmStatic
        fun getOpusPacketDuration(toc: Byte, frameCode: Byte): Long {
            // The config is the top five bits of the TOC byte, so it ranges from 0 to 31.
            val config = (toc.toInt() and 0xFF) shr 3

            val frameCountCode = toc.toInt() and 0x03
            // frameCode is read only when the low two TOC bits equal 3. In that case the count is
            // its low six bits, so a count of 0 yields a duration of 0.
            val frameCount = when (frameCountCode) {
                0 -> 1
                1, 2 -> 2
                else -> frameCode.toInt() and 0x3F
            }

            // Example: for TOC 0xFC, config is 31 and the code is 0, so the result is 2500 shl 3 =
            // 20000 µs times 1 frame. Config 12 gives 10000 µs and config 13 gives 20000 µs. A
            // config below 12 whose low two bits are 3 gives 60000 µs.
            val subframeDurationMicros = when {
                config >= 16 -> 2500 shl (config and 0x3)
                config >= 12 -> 10_000 shl (config and 0x1)
                (config and 0x3) == 3 -> 60_000
                else -> 10_000 shl (config and 0x3)
            }

            return subframeDurationMicros.toLong() * frameCount
        }

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            // The min check comes first, so when min exceeds max, min wins. For example, clamp(5,
            // 10, 3) returns 10.
            return if (value < min) {
                min
            } else if (value > max) {
                max
            } else {
                value
            }
        }

        @JvmStatic
        fun adjustConstraintSize(
            constraints: Long,
            isRubberBand: Boolean,
            orientation: Int,
            density: Float,
        ): Long {
            // Because && binds tighter than ||, the width is unbounded when (!isRubberBand && !m)
            // holds, or when k2.a_2.d fails.
            val maxWidth = if (!isRubberBand && !y6.x_2.m(orientation, 2) || !k2.a_2.d(constraints)) {
                Int.MAX_VALUE
            } else {
                k2.a_2.h(constraints)
            }
            // When k2.a_2.j differs from maxWidth, a density-derived value is passed through U
            // with j and maxWidth. Otherwise maxWidth is used directly.
            return x7.k_2.I(
                if (k2.a_2.j(constraints) != maxWidth) {
                    x7.k_2.U(r7.f2_2.g(density), k2.a_2.j(constraints), maxWidth)
                } else {
                    maxWidth
                },
                k2.a_2.g(constraints),
                5
            )
        }

        @Composable
        @JvmStatic
        fun rememberDensityScale(): w.m_2 {
            val density = LocalDensity.current
            // The spec is rebuilt only when the density value changes, and w.m_2 is rebuilt only
            // when the spec changes.
            val decaySpec = remember(density.density) {
                u.w_2(e1_2(density))
            }
            return remember(decaySpec) {
                w.m_2(decaySpec)
            }
        }

        @JvmStatic
        fun <T : Any> j8.b_2.getRequiredAttribute(key: j8.a_2<T>): T {
            // If the key has no value, this throws IllegalStateException naming the key.
            return c(key) ?: error("No instance for $key")
        }

        @JvmStatic
        fun j8.j_2.copyAttributes(other: j8.b_2) {
            for (key in other.f()) {
                // The key's type parameter is erased at runtime, so the cast always succeeds. If a
                // listed key lacks a value, getRequiredAttribute throws.
                @Suppress("UNCHECKED_CAST")
                key as j8.a_2<Any>
                b(key, other.getRequiredAttribute(key))
            }
        }

        @JvmStatic
        fun createAttributes(): j8.c_2 = j8.c_2(j8.g_2.H)

        @JvmStatic
        fun createLength(value: Float): r1_2 {
            return r1_2(value)
        }

        @Composable
        @JvmStatic
        fun rememberNetworkInfo(): v.f2_2 {
            val context: Context = LocalContext.current
            val overscrollConfig = e2_2.a.current
            // When the composition local has no value, the shared c2_2.a is returned and nothing
            // is remembered. Otherwise one v.j_2 is kept per context and config.
            return if (overscrollConfig != null) {
                remember(context, overscrollConfig) {
                    v.j_2(context, overscrollConfig)
                }
            } else {
                c2_2.a
            }
        }

        @Composable
        @JvmStatic
        fun getStringResource(resId: Int): String {
            return AppUtilsUi.resources().getString(resId)
        }

        @Composable
        @JvmStatic
        fun getFormattedString(resId: Int, vararg formatArgs: Any): String {
            return AppUtilsUi.resources().getString(resId, *formatArgs)
        }

        @JvmStatic
        fun populateErrorAttributes(
            exception: y5.b_2,
            response: x8.a_2,
            deserializedError: d8.a_2?
        ) {
            // The error code, the message and the x-amz-request-id header are stored only when
            // they are non-null, while the response is always stored.
            val attributes = exception.I.a
            attributes.putIfPresent(y7.f_2.d, deserializedError?.a)
            attributes.putIfPresent(y7.f_2.e, deserializedError?.b)
            attributes.putIfPresent(y7.f_2.h, response.b.get("x-amz-request-id"))
            attributes.b(y7.f_2.g, response)
        }

        @JvmStatic
        fun <T : Any> j8.j_2.putIfAbsent(key: j8.a_2<T>, value: T) {
            // An existing value for the key is left in place.
            if (!e(key)) {
                b(key, value)
            }
        }

        @JvmStatic
        fun j8.j_2.putIfNotNull(key: j8.a_2<String>, value: String?) {
            if (value != null) {
                putIfAbsent(key, value)
            }
        }

        @JvmStatic
        fun <T : Any> j8.c_2.putIfPresent(key: j8.a_2<T>, value: T?) {
            // Null values are skipped. Unlike putIfAbsent, this does not check whether the key
            // already exists.
            if (value != null) {
                b(key, value)
            }
        }

        @JvmStatic
        fun QuestionListState.mapToPlaylistModel(position: Float): QuestionWithItems {
            // The position comes from the caller, not from the state. The items are copied into a
            // new mutable list.
            return QuestionWithItems(
                playlist = Question2(
                    createdAt = this.a,
                    title = this.b,
                    position = position,
                    isPrivate = this.e,
                    owner_id = this.h,
                    score = this.f,
                    genre_ids = this.g,
                    is_reported = this.i
                ),
                items = this.c.map {
                    Item2(
                        cloudId = it.a,
                        question_id = this.a,
                        answer_id = it.b,
                        title = it.d,
                        // A zero id means the item has no paired item
                        pairedItemId = if (it.c == 0L) null else it.c
                    )
                }.toMutableList()
            )
        }

        @JvmStatic
        fun formatRoundedFloat(floatNumber: Float): String {
            // precision always evaluates to 1, so the multiplier is 10 and the result keeps one
            // decimal.
            val precision = Math.max(1, 0)
            val multiplier = Math.pow(10.0, precision.toDouble()).toFloat()
            val scaled = floatNumber * multiplier
            val truncated = scaled.toInt()
            // Example: 2.46 scales to 24.6, truncates to 24, and the 0.6 fraction rounds it up to
            // 25, giving "2.5". For -2.46, toInt gives -24 and the fraction is negative, so the
            // result is "-2.4".
            val roundedValue = (if (scaled - truncated >= 0.5f) {
                truncated + 1
            } else {
                truncated
            }) / multiplier
            return when {
                precision > 0 -> roundedValue.toString()
                else -> roundedValue.toInt().toString()
            }
        }

        @JvmStatic
        fun x8.a_2.withBody(payload: ByteArray?): x8.a_2 {
            // A null payload gets the n8.k_2.d body, and the other response parts are reused by
            // the rebuilt response.
            val body: x7.h_2 = if (payload != null) p8.a_2(payload) else n8.k_2.d
            return x7.h_2.c(a, b, body)
        }

        @JvmStatic
        fun buildPacketParts(audioData: ByteArray): ArrayList<ByteArray> {
            // The count is read little-endian from bytes 10 and 11, so the array must hold at
            // least 12 bytes. For example, 0x38 and 0x01 give 312 samples, which is 312 * 1e9 /
            // 48000 = 6,500,000 ns.
            val sampleCount = ((audioData[11].toInt() and 0xFF) shl 8) or (audioData[10].toInt() and 0xFF)

            // The list holds exactly three parts in this order: the input array itself, the
            // computed duration, and the default duration.
            val parts = ArrayList<ByteArray>(3)
            parts.add(audioData)

            val sampleRate = 48000L
            val durationNanos = sampleCount * 1_000_000_000L / sampleRate
            // Native byte order is used, so the eight bytes depend on the platform's endianness.
            val durationBytes = ByteBuffer
                .allocate(8)
                .order(ByteOrder.nativeOrder())
                .putLong(durationNanos)
                .array()
            parts.add(durationBytes)

            // This is 80,000,000 ns, which is 80 ms.
            val defaultDuration = 80_000_000L
            val defaultDurationBytes = ByteBuffer
                .allocate(8)
                .order(ByteOrder.nativeOrder())
                .putLong(defaultDuration)
                .array()
            parts.add(defaultDurationBytes)

            return parts
        }
    }
}
