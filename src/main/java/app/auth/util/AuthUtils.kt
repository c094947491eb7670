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

abstract class AuthUtils {
    abstract fun isActive(): Boolean
    abstract fun getExpiry(): Long?

    companion object {
        @JvmStatic
        fun createResponse(
            status: n8.x_2,
            headers: n8.h_2,
            body: AuthUtils?
        ): x8.a_2 {
            return x8.a_2(status, headers, body)
        }

        @JvmStatic
        fun ResetConsentScreen(
            navController: g0_2,
            onResetConsent: () -> Unit,
            modifier: x0.p_2?,
            windowSizeClass: l0.a_2,
            displayFeatures: List<*>,
            composer: m0.m_2,
            i1: Int,
            i2: Int
        ) {
            val composerImpl = composer as m0.d0_2
            composerImpl.b0(1649214740)
            // Bit 4 of i2 marks the modifier as not supplied
            val resolvedModifier = if ((i2 and 4) != 0) x0.m_2.c else modifier

            ld.a_2.b(
                navController,
                hb.j_2.a,
                resolvedModifier,
                null,
                null,
                null,
                null,
                null,
                null,
                n0_2(windowSizeClass, navController, displayFeatures, i1, onResetConsent),
                composerImpl,
                i1 and 896 or 56,
                504
            )

            // Registers a restart lambda with the same arguments, so this call can be recomposed
            // on its own.
            composerImpl.w()?.let { scope ->
                scope.d = l2.k_2(navController, onResetConsent, resolvedModifier, windowSizeClass, displayFeatures, i1, i2)
            }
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

            // The text follows HTTP message layout: status line, headers, then an empty CRLF line
            // before any body.
            r7.y_2.t(buffer, "HTTP ${response.a}\r\n")
            val headerWriter = y1_2(12, buffer)
            response.b.c(headerWriter)
            buffer.c("\r\n", 0, 2)

            if (includeBody) {
                val httpBody = response.c
                // Byte bodies are written as they are. Other body kinds leave the text without a
                // body.
                when (httpBody) {
                    is p8.a_2 -> r7.y_2.s(buffer, httpBody.d)
                    is n8.n_2, is n8.l_2 -> {
                        // A streamed body can be consumed only once, so after reading it the
                        // returned response carries the bytes instead. If nothing is read, the
                        // original response is kept.
                        val content = h2_2.w(httpBody)
                        if (content != null) {
                            buffer.e(content, 0, content.size)
                            result = createResponse(response.a, response.b, p8.a_2(content))
                        }
                    }
                    is n8.k_2 -> {}
                    else -> {}
                }
            }

            val responseString = buffer.H.n0()
            return fi.h_2(result, responseString)
        }

        @JvmStatic
        suspend fun parseResetErrorResponse(
            context: e9.a_2,
            call: s8.k_2
        ): Nothing {
            // The body is read once and wrapped back into the response, so both the error parser
            // and the exception mapping can use it.
            val body = h2_2.w(call.I.c)
            val wrappedResponse = v8.g0_2.y(call.I, body)
            val responseHeaders = s8.k_2.a(call, wrappedResponse)
            // A body that cannot be parsed as an error still throws, carrying the response headers
            // and no parsed error.
            val errorResponse = try {
                e8.b_2.a(call.I.b, body)
            } catch (e: Exception) {
                val cause = i0("Failed to parse response as 'awsJson1_1' error", e)
                v8.g0_2.r(cause, responseHeaders.I, null)
                throw cause
            }
            // Only the listed codes get a specific exception. Any other code throws a generic i0
            // with the message from the parsed error. Every path throws, hence the Nothing return
            // type.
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
                    val cause = i0(errorResponse.b)
                    v8.g0_2.r(cause, wrappedResponse, errorResponse)
                    throw cause
                }
            } as i0
            // The response and the parsed error are attached before throwing so the caller can
            // inspect them.
            v8.g0_2.r(exception, wrappedResponse, errorResponse)
            throw exception
        }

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
            // This is the same mapping as parseResetErrorResponse plus the MFA and code-mismatch
            // errors. Keep the shared entries in step.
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
            composable.invoke(composer, 1)
        }

        @JvmField
        var traceAppTag: Long = 0L

        @JvmField
        var isTagEnabledMethod: Method? = null

        @JvmField
        var instance: g1.g_2? = null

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
            // Null fields are left out of the record.
            if (input.a != null) {
                record.j(userAttributesDescriptor, g_2(input, 0, mapDescriptor))
            }
            val userId = input.b
            if (userId != null) {
                record.g(userIdDescriptor, userId)
            }
            // Closes the record, so it must come after the last field.
            record.m()
        }

        @JvmStatic
        fun shareResource(
            scope: z8.y_2,
            resource: Any
        ) {
            if (resource is z8.w_2) {
                // Sharing an object that was already fully unshared throws. Otherwise its count
                // goes up by one while holding the lock on its state.
                synchronized(resource.H) {
                    val state = resource.H
                    if (state.I) throw IllegalStateException("caller attempted to share() a fully unshared object")
                    state.H++
                }
                // The resource joins the scope only after its count was raised. Objects that are
                // not z8.w_2 are ignored.
                scope.a.add(resource)
            }
        }

        @JvmStatic
        fun checkOnLooper(handler: qd.d_2) {
            val myLooper = Looper.myLooper()
            // The thread name is used only for the error message. A thread without a looper never
            // matches the handler's looper.
            val threadName = if (myLooper != null) myLooper.getThread().getName() else "null current looper"
            if (myLooper != handler.getLooper()) {
                throw IllegalStateException("Must be called on " + handler.getLooper().getThread().getName() + " thread, but got " + threadName + ".")
            }
        }

        @JvmStatic
        fun checkMainThread(str: String?) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw IllegalStateException(str)
            }
        }

        @JvmStatic
        fun checkNotEmpty(str: String?) {
            // Null counts as empty.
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

        @JvmStatic
        fun checkStateWithMessage(str: String?, bool: Boolean) {
            if (!bool) {
                // A null message becomes the text "null".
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

        @JvmStatic
        fun createDensity(context: Context): k2.c_2 {
            // Density 2.75 and fontScale 1.3 give a c_2 of (2.75, 1.3).
            val f = context.resources.displayMetrics.density
            return k2.c_2(f, context.resources.configuration.fontScale)
        }

        @JvmStatic
        fun isTracingEnabled(): Boolean {
            // Trace.isEnabled is tried only while no reflected method is cached. Where it is
            // missing, the NoSuchMethodError or NoClassDefFoundError is swallowed and the
            // reflective path below runs instead.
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
                    // The tag and the method are looked up once and kept in the companion fields,
                    // so later calls skip the lookup.
                    traceAppTag = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod =
                        Trace::class.java.getMethod(
                            "isTagEnabled",
                            java.lang.Long.TYPE
                        )
                }
                enabled = isTagEnabledMethod?.invoke(null, traceAppTag) as Boolean
            } catch (th: Exception) {
                // An exception thrown inside isTagEnabled itself is rethrown as a
                // RuntimeException, wrapping it if needed. Lookup failures are only logged, and
                // the result stays false.
                if (th is InvocationTargetException) {
                    val targetException = th.cause
                    if (targetException is RuntimeException) {
                        throw targetException as Throwable
                    }
                    throw RuntimeException(targetException)
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", th)
            }
            return enabled
        }

        @JvmStatic
        fun AuthNavHost(
            navController: g0_2,
            windowSizeClass: l0.a_2,
            displayFeatures: List<*>,
            email: String?,
            composer: m0.m_2,
            i1: Int,
            i2: Int
        ) {
            val composerImpl = composer as m0.d0_2
            composerImpl.b0(876035431)
            // Bit 8 of i2 marks the email as not supplied
            val resolvedEmail = if ((i2 and 8) != 0) "" else email
            val widthSizeClass = windowSizeClass.a
            val savedState = r7.b_2.B(arrayOf<Any>(), null, ib.f_2.H, composerImpl, 6) as o1_2
            val emailKeys = arrayOf<Any>()
            composerImpl.a0(1157296644)
            val emailChanged = composerImpl.f(resolvedEmail)
            var emailInitializer = composerImpl.F()
            // The initializer is rebuilt only when the email changed or the slot is still empty.
            // This keys the saved email state to the email passed in.
            if (emailChanged || emailInitializer === m0.l_2.H) {
                emailInitializer = b1_2(resolvedEmail, 10)
                composerImpl.m0(emailInitializer)
            }
            composerImpl.u(false)
            val emailState = r7.b_2.B(emailKeys, null, emailInitializer as Function0<*>, composerImpl, 6) as o1_2
            val paneToggleState = r7.b_2.B(arrayOf<Any>(), null, ib.e_2.H, composerImpl, 6) as o1_2
            // With the toggle on, the first pane gets about 1/30 of the width instead of 1/3.
            val splitFraction = if (paneToggleState.value as Boolean) 0.033333335f else 0.33333334f

            composerImpl.a0(733328855)
            val baseModifier = x0.m_2.c
            val measurePolicy = y.v_2.c(x0.a_2.H, false, composerImpl)
            composerImpl.a0(-1323940314)
            val compositeKey = composerImpl.N
            val localMap = composerImpl.o()
            val nodeFactory = r1.l_2.b
            val content = androidx.compose.ui.layout.a_2.m(baseModifier)
            // Layout nodes are built only on a composer whose applier is m0.e_2. Any other applier
            // throws.
            if (composerImpl.a !is m0.e_2) {
                k_2.f0()
                throw NullPointerException()
            }
            composerImpl.d0()
            // A new node is created while inserting. On recomposition the existing node is reused.
            if (composerImpl.M) {
                composerImpl.n(nodeFactory)
            } else {
                composerImpl.o0()
            }
            r7.b_2.E(composerImpl, measurePolicy, r1.l_2.f)
            r7.b_2.E(composerImpl, localMap, r1.l_2.e)
            val compositeKeySetter = r1.l_2.i
            // The composite key is written on insert or when it differs from the stored one.
            if (composerImpl.M || composerImpl.F() != compositeKey) {
                m.q_2.s(compositeKey, composerImpl, compositeKey, compositeKeySetter)
            }
            m.q_2.t(0, content, x2_2(composerImpl), composerImpl, 2058660585)
            val paneStrategy = sb.f_2(splitFraction, 0, 0)
            val fillModifier = androidx.compose.foundation.layout.d_2.d(baseModifier)
            f2_2.c(
                b_2.q(composerImpl, -408197224, ib.c_2(widthSizeClass, savedState, emailState, paneToggleState, navController)),
                b_2.q(composerImpl, -768656935, ib.c_2(savedState, emailState, widthSizeClass, paneToggleState, navController)),
                paneStrategy,
                displayFeatures,
                fillModifier,
                1,
                composerImpl,
                29238,
                0
            )
            // These four closing calls must match the groups opened above. Adding or removing a
            // group on either side unbalances them.
            composerImpl.u(false)
            composerImpl.u(true)
            composerImpl.u(false)
            composerImpl.u(false)

            composerImpl.w()?.let { scope ->
                scope.d = a0.x_2(navController, windowSizeClass, displayFeatures, resolvedEmail, i1, i2, 6)
            }
        }
    }
}
