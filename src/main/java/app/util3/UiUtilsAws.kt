// Library code R8 merged into UiUtils.kt: smithy-kotlin / aws-sdk-kotlin pieces (an auth option
// for a scheme id, the HTTP call shutdown, static credentials, the trace handle lookup, byte
// channel reads and a Cognito UserContextData serializer). Their classes are only named by
// obfuscated names and smithy serde is not on the class path, so this file stays in
// compile-excludes.txt.
package app.util3

import com.google.android.gms.internal.measurement.k3_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import q7.a4_2

fun forId(id: String): z7.a_2 {
    return z7.a_2(id, j8.g_2.H)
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

fun CoroutineContext.getHandle(): o9.b_2? {
    return (this[o9.f_2.I] as o9.f_2?)?.H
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
