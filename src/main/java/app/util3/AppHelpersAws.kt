// Library code R8 merged into AppHelpers.kt: the aws-sdk-kotlin / smithy-kotlin pieces (the restJson1
// error dispatch of a Pinpoint client, the STS Credentials XML reader, the role session name
// default, the telemetry provider lookup and the HTTP body reader) and the abstract execute of an
// unknown operation type. Their classes are only named by obfuscated names (Pinpoint is not served;
// smithy serde is not on the class path), so this file stays in compile-excludes.txt.
package app.util3

import com.google.android.gms.internal.measurement.k3_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Declares the single operation each subclass runs; the companion's helpers stand alone and share
 * no state.
 */
abstract class AppHelpersAws {

    abstract suspend fun execute(input: l4.a_2): Any?

    companion object {

        // Every path ends in a throw. payload is read once and wrapped into wrappedResponse and
        // wrappedCall, and the wrapped call is what the chosen deserializer gets.
        suspend fun throwRestJson1Error(context: e9.a_2, call: s8.k_2): Nothing {
            val payload = readBody(call.I.c)
            val wrappedResponse = v8.g0_2.y(call.I, payload)
            val wrappedCall = s8.k_2.a(call, wrappedResponse)

            // When the payload cannot be parsed, the new exception keeps the parse failure as its
            // cause and is passed with the wrapped response to v8.g0_2.r before it is thrown.
            val errorDetails = try {
                e8.b_2.a(call.I.b, payload)
            } catch (ex: Exception) {
                throw w7.o0_2("Failed to parse response as 'restJson1' error", ex).also {
                    v8.g0_2.r(it, wrappedCall.I, null)
                }
            }

            // Seven known names each pick an ErrorDeserializer by its number. Any other name falls
            // to a generic exception built from errorDetails.b; either way v8.g0_2.r sees the
            // response and the details before the throw.
            val exception = when (errorDetails.a) {
                "BadRequestException" -> ErrorDeserializer(2).deserialize(context, wrappedCall)
                "ForbiddenException" -> ErrorDeserializer(3).deserialize(context, wrappedCall)
                "NotFoundException" -> ErrorDeserializer(6).deserialize(context, wrappedCall)
                "PayloadTooLargeException" -> ErrorDeserializer(7).deserialize(context, wrappedCall)
                "MethodNotAllowedException" -> ErrorDeserializer(5).deserialize(context, wrappedCall)
                "InternalServerErrorException" -> ErrorDeserializer(4).deserialize(context, wrappedCall)
                "TooManyRequestsException" -> ErrorDeserializer(9).deserialize(context, wrappedCall)
                else -> w7.o0_2(errorDetails.b)
            }
            v8.g0_2.r(exception, wrappedResponse, errorDetails)
            throw exception
        }

        fun resolveRoleSessionName(platformEnvironProvider: w9.q_2): String {
            val value = (l8.f_2.a(w6.b_2.m, platformEnvironProvider) as String?)

            // With no configured value, the name is made from the current time in milliseconds:
            // epochSecond 1000 and nano 250000000 give aws-sdk-kotlin-1000250.
            if (value == null) {
                val now = v9.d_2.h().H
                return "aws-sdk-kotlin-" + (now.epochSecond * 1000 + now.nano / 1000000)
            }
            return value
        }

        fun deserializeCredentials(deserializer: l9.e_2): s6.j_2 {
            val builder = s6.i_2(0)
            val stringKind = i9.n_2.h
            val accessKeyIdDescriptor = i9.k_2(stringKind, 0, arrayOf<i9.f_2>(l9.i_2("AccessKeyId")).toSet())
            val expirationDescriptor = i9.k_2(i9.n_2.j, 0, arrayOf<i9.f_2>(l9.i_2("Expiration")).toSet())
            val secretAccessKeyDescriptor = i9.k_2(stringKind, 0, arrayOf<i9.f_2>(l9.i_2("SecretAccessKey")).toSet())
            val sessionTokenDescriptor = i9.k_2(stringKind, 0, arrayOf<i9.f_2>(l9.i_2("SessionToken")).toSet())

            val objectBuilder = k3_2(22)
            (objectBuilder.J as MutableSet<Any>).add(l9.i_2("Credentials"))
            (objectBuilder.J as MutableSet<Any>).add(l9.g_2())
            objectBuilder.g(accessKeyIdDescriptor)
            objectBuilder.g(expirationDescriptor)
            objectBuilder.g(secretAccessKeyDescriptor)
            objectBuilder.g(sessionTokenDescriptor)

            // Loops until iterator.e() yields null. A value equal to one of the four descriptors'
            // b fills the matching builder field, and any other value goes to iterator.b() before
            // the loop goes on.
            val iterator = deserializer.g(i9.l_2(objectBuilder)) as l9.l_2
            loop@ while (true) {
                when (iterator.e()) {
                    accessKeyIdDescriptor.b -> builder.b = iterator.a()
                    expirationDescriptor.b -> builder.c = v9.d_2.e(iterator.a())
                    secretAccessKeyDescriptor.b -> builder.d = iterator.a()
                    sessionTokenDescriptor.b -> builder.e = iterator.a()
                    null -> break@loop
                    else -> iterator.b()
                }
            }

            // Required members fall back to empty values when missing from the document.
            if (builder.b == null) {
                builder.b = ""
            }
            if (builder.c == null) {
                // Example: a document holding only AccessKeyId leaves the secret and the token as
                // empty strings and the expiration as v9.d_2.c(0L, 0).
                builder.c = v9.d_2.c(0L, 0)
            }
            if (builder.d == null) {
                builder.d = ""
            }
            if (builder.e == null) {
                builder.e = ""
            }
            return s6.j_2(builder)
        }

        fun resolveProvider(context: CoroutineContext): n9.f_2 {
            // A context without this element, or one whose H is null, gets n9.e_2.b.
            val element = context[n9.g_2.I] as n9.g_2?
            return element?.H ?: n9.e_2.b
        }

        // As a when expression without else, the four branches must cover every kind of x7.h_2.
        // The first gives null and the second returns body.d as it is.
        suspend fun readBody(body: x7.h_2): ByteArray? = when (body) {
            is n8.k_2 -> null
            is p8.a_2 -> body.d
            is n8.n_2 -> BodyReader.readFully(body.e).f()
            is n8.l_2 -> {
                val channel = body.y()
                // The channel is read on Dispatchers.IO, so the read does not block the caller's
                // dispatcher.
                withContext(Dispatchers.IO) { BodyReader.readChannel(channel) }
            }
        }
    }
}
