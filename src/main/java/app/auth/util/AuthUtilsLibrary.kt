/*
 * Holds two abstract members and a companion of static helpers. readHttpBody writes an HTTP
 * response's status line, headers and optional body as text, and uses createResponse to rebuild
 * the response around a body it has read. The two error parsers turn a failed call into a thrown
 * i0, chosen by the parsed error code. isTracingEnabled keeps its reflection results in two
 * companion fields across calls. The rest stand alone: a user-attributes writer, a share that
 * bumps a counter on a resource before adding it to a scope, precondition checks that throw
 * standard Java exceptions, and a factory for k2.c_2 from display metrics.
 */
package app.auth.util

import app.diagnostics.b1_2
import android.content.Context
import android.os.Looper
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import androidx.compose.material3.n0_2
import c4.g0_2
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import app.ui.compose.o1_2
import app.ui.compose.x2_2
import q7.i0
import app.util3.f2_2
import app.util3.h2_2
import app.util3.w0_2
import y.y1_2

/**
 * Library members that R8 had merged into AuthUtils (smithy-kotlin HTTP response and body dumping,
 * the Cognito awsJson1_1 error parsing, Preconditions-style checks, androidx.tracing's
 * isTracingEnabled, a Density factory), moved out of AuthUtils.kt unchanged. They name classes
 * (obfuscated smithy, Cognito internal deserializers) that no served package has, so this file is
 * left out of the build.
 */
abstract class AuthUtilsLibrary {
    /**
     * Subclasses supply these two members; createResponse takes an AuthUtilsLibrary, or null, as
     * its body.
     */
    abstract fun isActive(): Boolean
    abstract fun getExpiry(): Long?

    companion object {
        // Hands status, headers and body to the x8.a_2 constructor in that order; the body may be
        // null.
        @JvmStatic
        fun createResponse(
            status: n8.x_2,
            headers: n8.h_2,
            body: AuthUtilsLibrary?
        ): x8.a_2 {
            return x8.a_2(status, headers, body)
        }

        // Writes the status line, headers and, if requested, the body as text;
        // a streamed body is read once and put back into the returned response
        @JvmStatic
        suspend fun readHttpBody(
            response: x8.a_2,
            includeBody: Boolean
        ): Serializable {
            val buffer = z8.o_2()
            var result: x8.a_2 = response

            // The status line comes first, then the headers, then a blank line, then the body,
            // following the layout of an HTTP/1.1 message.
            r7.y_2.t(buffer, "HTTP ${response.a}\r\n")
            val headerWriter = y1_2(12, buffer)
            response.b.c(headerWriter)
            // The CRLF ends the header block; 0 and 2 span the whole two-character string.
            buffer.c("\r\n", 0, 2)

            if (includeBody) {
                // Only the listed body types add text. A p8.a_2 body writes its d directly. n8.k_2
                // bodies, and any other type, add nothing after the blank line.
                val httpBody = response.c
                when (httpBody) {
                    is p8.a_2 -> r7.y_2.s(buffer, httpBody.d)
                    is n8.n_2, is n8.l_2 -> {
                        val content = h2_2.w(httpBody)
                        // A null content leaves both the text and the returned response as they
                        // were. Otherwise result is replaced by a response with the same status
                        // and headers around the bytes just read.
                        if (content != null) {
                            buffer.e(content, 0, content.size)
                            result = createResponse(response.a, response.b, p8.a_2(content))
                        }
                    }
                    is n8.k_2 -> {}
                    else -> {}
                }
            }

            // The text is taken only after all parts are written; it is returned together with
            // result, which is either the response as given or the rebuilt one.
            val responseString = buffer.H.n0()
            return fi.h_2(result, responseString)
        }

        // Works like parseErrorResponse, but its code table lacks
        // SoftwareTokenMFANotFoundException, EnableSoftwareTokenMFAException and
        // CodeMismatchException. Here those codes take the fallback branch and become a plain i0
        // carrying the parsed message.
        @JvmStatic
        suspend fun parseResetErrorResponse(
            context: e9.a_2,
            call: s8.k_2
        ): Nothing {
            val body = h2_2.w(call.I.c)
            val wrappedResponse = v8.g0_2.y(call.I, body)
            val responseHeaders = s8.k_2.a(call, wrappedResponse)
            val errorResponse = try {
                e8.b_2.a(call.I.b, body)
            } catch (e: Exception) {
                val cause = i0("Failed to parse response as 'awsJson1_1' error", e)
                v8.g0_2.r(cause, responseHeaders.I, null)
                throw cause
            }
            // Every mapped branch's result is cast to i0 after the when, so a branch yielding
            // another type would throw ClassCastException before any metadata is set.
            val exception = when (errorResponse.a) {
                "NotAuthorizedException" -> w0_2(9).a(context, responseHeaders)
                "ForbiddenException" -> l7.f_2(21).a(context, responseHeaders)
                "UserNotFoundException" -> w0_2(28).a(context, responseHeaders)
                "UserNotConfirmedException" -> w0_2(27).a(context, responseHeaders)
                "InternalErrorException" -> l7.f_2(28).a(context, responseHeaders)
                "TooManyRequestsException" -> w0_2(19).a(context, responseHeaders)
                "InvalidParameterException" -> w0_2(1).a(context, responseHeaders)
                "ResourceNotFoundException" -> w0_2(12).a(context, responseHeaders)
                "PasswordResetRequiredException" -> w0_2(10).a(context, responseHeaders)
                "InvalidUserPoolConfigurationException" -> w0_2(5).a(context, responseHeaders)
                else -> {
                    // The fallback throws inside its own branch, so it never reaches the cast or
                    // the metadata call after the when.
                    val cause = i0(errorResponse.b)
                    v8.g0_2.r(cause, wrappedResponse, errorResponse)
                    throw cause
                }
            } as i0
            v8.g0_2.r(exception, wrappedResponse, errorResponse)
            throw exception
        }

        // A payload that cannot be parsed throws i0 with the parse failure as its cause. A known
        // code throws the mapped exception, and any other code throws i0 with errorResponse.b as
        // its message; the method never returns.
        @JvmStatic
        suspend fun parseErrorResponse(
            context: e9.a_2,
            call: s8.k_2
        ): Nothing {
            val body = h2_2.w(call.I.c)
            val wrappedResponse = v8.g0_2.y(call.I, body)
            val responseHeaders = s8.k_2.a(call, wrappedResponse)
            val errorResponse = try {
                e8.b_2.a(call.I.b, body)
            } catch (e: Exception) {
                val cause = i0("Failed to parse response as 'awsJson1_1' error", e)
                v8.g0_2.r(cause, responseHeaders.I, null)
                throw cause
            }
            val exception = when (errorResponse.a) {
                "NotAuthorizedException" -> w0_2(9).a(context, responseHeaders)
                "ForbiddenException" -> l7.f_2(21).a(context, responseHeaders)
                "UserNotFoundException" -> w0_2(28).a(context, responseHeaders)
                "UserNotConfirmedException" -> w0_2(27).a(context, responseHeaders)
                "InternalErrorException" -> l7.f_2(28).a(context, responseHeaders)
                "SoftwareTokenMFANotFoundException" -> w0_2(17).a(context, responseHeaders)
                "TooManyRequestsException" -> w0_2(19).a(context, responseHeaders)
                "EnableSoftwareTokenMFAException" -> l7.f_2(19).a(context, responseHeaders)
                "InvalidParameterException" -> w0_2(1).a(context, responseHeaders)
                "ResourceNotFoundException" -> w0_2(12).a(context, responseHeaders)
                "CodeMismatchException" -> l7.f_2(13).a(context, responseHeaders)
                "PasswordResetRequiredException" -> w0_2(10).a(context, responseHeaders)
                "InvalidUserPoolConfigurationException" -> w0_2(5).a(context, responseHeaders)
                else -> {
                    val cause = i0(errorResponse.b)
                    v8.g0_2.r(cause, wrappedResponse, errorResponse)
                    throw cause
                }
            } as i0
            v8.g0_2.r(exception, wrappedResponse, errorResponse)
            throw exception
        }

        // Calls a composable lambda directly with the given composer
        @JvmStatic
        fun ComposableContent(
            composer: m0.m_2,
            composable: (m0.m_2, Int) -> Unit
        ) {
            // The changed flags are always passed as 1, whatever the caller's own state.
            composable.invoke(composer, 1)
        }

        // Holds the TRACE_TAG_APP value once isTracingEnabled has read it by reflection; until
        // then it stays 0.
        @JvmField
        var traceAppTag: Long = 0L

        // Caches the reflected isTagEnabled(long). While it is null, isTracingEnabled first tries
        // Trace.isEnabled and then repeats the reflective lookup.
        @JvmField
        var isTagEnabledMethod: Method? = null

        @JvmField
        var instance: g1.g_2? = null

        // Two field descriptors are built, named UserAttributes and UserId. Each field is written
        // only when its input value is non-null; with both null, only the record's begin and end
        // calls run.
        @JvmStatic
        fun serializeUserAttributes(
            serializer: i9.p_2,
            input: w7.y_2
        ) {
            val userAttributesDescriptor =
                i9.k_2(i9.n_2.g, 0, gi.n_2.X(arrayOf<i9.f_2>(k9.k_2("UserAttributes"))))
            val mapDescriptor = i9.k_2()
            val userIdDescriptor = i9.k_2(i9.n_2.h, 0, gi.n_2.X(arrayOf<i9.f_2>(k9.k_2("UserId"))))
            val objectDescriptor = a6.f_2.j(22, userAttributesDescriptor, userIdDescriptor)
            val record = serializer.i(i9.l_2(objectDescriptor))
            if (input.a != null) {
                record.j(userAttributesDescriptor, g_2(input, 0, mapDescriptor))
            }
            val userId = input.b
            if (userId != null) {
                record.g(userIdDescriptor, userId)
            }
            record.m()
        }

        // Only z8.w_2 resources are counted and added; any other value returns without effect. The
        // flag check and the increment share one lock, so a concurrent call cannot slip between
        // them. A flagged resource throws before it reaches scope.a.
        @JvmStatic
        fun shareResource(
            scope: z8.y_2,
            resource: Any
        ) {
            if (resource is z8.w_2) {
                synchronized(resource.H) {
                    val state = resource.H
                    if (state.I) throw IllegalStateException("caller attempted to share() a fully unshared object")
                    state.H++
                }
                scope.a.add(resource)
            }
        }

        // Compares looper identity, not thread names. A thread with no looper fails with a message
        // such as "Must be called on main thread, but got null current looper.".
        @JvmStatic
        fun checkOnLooper(handler: qd.d_2) {
            val myLooper = Looper.myLooper()
            val threadName = if (myLooper != null) myLooper.getThread().getName() else "null current looper"
            if (myLooper != handler.getLooper()) {
                throw IllegalStateException("Must be called on " + handler.getLooper().getThread().getName() + " thread, but got " + threadName + ".")
            }
        }

        // Passes only when the calling thread's looper is the main looper; str becomes the
        // exception message and may be null.
        @JvmStatic
        fun checkMainThread(str: String?) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw IllegalStateException(str)
            }
        }

        // TextUtils.isEmpty treats both null and "" as empty, so either one throws.
        @JvmStatic
        fun checkNotEmpty(str: String?) {
            if (TextUtils.isEmpty(str)) {
                throw IllegalArgumentException("Given String is empty or null")
            }
        }

        @JvmStatic
        fun checkNotMainThread(str: String?) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw IllegalStateException(str)
            }
        }

        @JvmStatic
        fun checkState(bool: Boolean) {
            if (!bool) {
                throw IllegalStateException()
            }
        }

        // The message comes first and the checked value second: ("bad", "") throws
        // IllegalArgumentException("bad"), while ("bad", "x") returns.
        @JvmStatic
        fun checkNotEmptyWithMessage(str: String?, str2: String?) {
            if (!TextUtils.isEmpty(str2)) {
                return
            }
            throw IllegalArgumentException(str)
        }

        @JvmStatic
        fun checkArgumentWithMessage(str: String?, bool: Boolean) {
            if (!bool) {
                throw IllegalArgumentException(str)
            }
        }

        // A null str gives the message "null", because Kotlin's toString on a null reference
        // returns that text.
        @JvmStatic
        fun checkStateWithMessage(str: String?, bool: Boolean) {
            if (!bool) {
                throw IllegalStateException(str.toString())
            }
        }

        @JvmStatic
        fun checkArgument(bool: Boolean) {
            if (!bool) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkNotNull(obj: Any?) {
            if (obj != null) return
            throw NullPointerException("null reference")
        }

        @JvmStatic
        fun checkNotNullWithMessage(obj: Any?, str: String?) {
            if (obj != null) return
            throw NullPointerException(str)
        }

        // Both the pixel density and the user's font scale come from the given context's
        // resources, so a context with an overridden configuration yields its own values.
        @JvmStatic
        fun createDensity(context: Context): k2.c_2 {
            val f = context.resources.displayMetrics.density
            return k2.c_2(f, context.resources.configuration.fontScale)
        }

        // Uses Trace.isEnabled while no reflected method is cached. If that call fails with
        // NoSuchMethodError or NoClassDefFoundError, the error is swallowed and the reflective
        // path runs instead.
        @JvmStatic
        fun isTracingEnabled(): Boolean {
            try {
                if (isTagEnabledMethod == null) {
                    return Trace.isEnabled()
                }
            } catch (noSuchMethodError: NoSuchMethodError) {
                // Ignore
            } catch (noClassDefFoundError: NoClassDefFoundError) {
                // Ignore
            }
            var enabled = false
            try {
                if (isTagEnabledMethod == null) {
                    // The field and method are looked up once and kept in the companion fields;
                    // later calls skip the first try and invoke the cached method directly.
                    traceAppTag = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod =
                        Trace::class.java.getMethod(
                            "isTagEnabled",
                            java.lang.Long.TYPE
                        )
                }
                enabled = isTagEnabledMethod?.invoke(null, traceAppTag) as Boolean
            } catch (th: Exception) {
                // A failure inside isTagEnabled is unwrapped. A RuntimeException cause is rethrown
                // as it is, and any other cause is wrapped in a RuntimeException.
                if (th is InvocationTargetException) {
                    val targetException = th.cause
                    if (targetException is RuntimeException) {
                        throw targetException as Throwable
                    }
                    throw RuntimeException(targetException)
                }
                // Lookup failures are logged and the method returns false. Because the caches stay
                // null, the lookup is tried again on the next call.
                Log.v("Trace", "Unable to call isTagEnabled via reflection", th)
            }
            return enabled
        }
    }
}
