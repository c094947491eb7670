// Library code R8 merged into AppHelpersKt.kt: aws-config's SSO token cache (SsoToken, the SSO OIDC
// CreateTokenResponse, the cache file reader and writer), its STS AssumedRoleUser XML reader and
// platform path joining, plus a pointer-input gesture loop whose inner lambda class is not known.
// These are internal to aws-config / smithy-kotlin or come from artifacts the build does not have
// (aws.sdk.kotlin:ssooidc), so this file stays in compile-excludes.txt.
package app.util3

import com.google.android.gms.internal.ads.jr0
import com.google.android.gms.internal.measurement.k3_2
import kotlin.coroutines.coroutineContext

/**
 * Reads, refreshes and writes SSO tokens, and also parses an STS AssumedRoleUser structure.
 * readCachedSsoToken digests the cache key into a JSON file name under ~/.aws/sso/cache, streams
 * that object key by key, and requires accessToken and expiresAt. tokenFromResponse builds a new
 * token from a CreateTokenResponse while keeping the cached client registration. serializeToken
 * writes a token back as a JSON object, leaving null optional fields out through
 * writeOptionalField. parseAssumeRoleUser reads the Arn and AssumedRoleId elements, and
 * joinPathSegments joins path parts with the file system's separator.
 */
fun tokenFromResponse(
    response: m6.e_2,
    cached: a6.t0_2,
    authenticator: v9.b_2
): a6.t0_2 {
    val accessToken = response.a
        ?: throw IllegalStateException("missing accessToken from CreateTokenResponse")
    authenticator as v9.a_2
    val expiresAtSecondsEpoch = response.b
    val expiresAtInstant = v9.d_2.h()
        .c(
            jr0.x1(
                expiresAtSecondsEpoch,
                bj.d_2.SECONDS
            )
        )
    val refreshToken = response.d
    // Client id, secret, registration expiry, region and start URL come from the cached token
    // unchanged; only the access token, expiry and refresh token come from the response.
    val clientId = cached.d
    val clientSecret = cached.e
    val registrationExpiresAt = cached.f
    val region = cached.g
    val startUrl = cached.h
    return a6.t0_2(
        accessToken,
        expiresAtInstant,
        refreshToken,
        clientId,
        clientSecret,
        registrationExpiresAt,
        region,
        startUrl
    )
}

suspend fun runWithContext(scope: m1.e0_2, suspendBlock: suspend m1.e0_2.() -> Unit) {
    (scope as m1.w0_2).F0(w.z0_2(coroutineContext, suspendBlock, null))
}

fun parseAssumeRoleUser(decoder: l9.e_2): s6.h_2 {
    val builder = e8.a_2()
    // Each field descriptor is keyed by its XML element name, and the loop below matches incoming
    // fields against each descriptor's b.
    val arnDescriptor = i9.k_2(i9.n_2.h, 0, gi.n_2.X(arrayOf<i9.f_2>(l9.i_2("Arn"))))
    val assumedRoleIdDescriptor = i9.k_2(
        i9.n_2.h, 0, gi.n_2.X(arrayOf<i9.f_2>(l9.i_2("AssumedRoleId")))
    )
    val assumeRoleUserDescriptor = k3_2(22)
    @Suppress("UNCHECKED_CAST")
    (assumeRoleUserDescriptor.J as MutableSet<Any?>).add(l9.i_2("AssumedRoleUser"))
    @Suppress("UNCHECKED_CAST")
    (assumeRoleUserDescriptor.J as MutableSet<Any?>).add(l9.g_2())
    assumeRoleUserDescriptor.g(arnDescriptor)
    assumeRoleUserDescriptor.g(assumedRoleIdDescriptor)
    // The loop reads the next field key with e(), which yields null once the structure has no more
    // fields.
    val structure = decoder.g(i9.l_2(assumeRoleUserDescriptor))
    while (true) {
        val field = (structure as l9.l_2).e()
        when {
            field != null && field == arnDescriptor.b -> {
                builder.a = structure.a()
            }
            field != null && field == assumedRoleIdDescriptor.b -> {
                builder.b = structure.a()
            }
            // An unknown element is skipped with b() so that the loop can move on to the next
            // field.
            field != null -> {
                structure.b()
            }
            else -> {
                // A missing element becomes an empty string rather than null, so the returned
                // structure always holds both values.
                if (builder.a == null) builder.a = ""
                if (builder.b == null) builder.b = ""
                return s6.h_2(builder)
            }
        }
    }
}

fun w9.s_2.joinPathSegments(vararg segments: String): String {
    val separator = w9.b0_2.d.getValue()
    return gi.n_2.T(segments, separator as String, null, 62)
}

val n9.e_2.defaultFormat: n9.f_2
    get() = n9.c_2.a.a as n9.f_2

suspend fun readCachedSsoToken(
    cacheKey: String,
    fileSystem: w9.s_2
): a6.t0_2 {
    // The file name is the hex form of a digest of the key's bytes plus .json, so the same key
    // always leads to the same file.
    val startUrlBytes = aj.o_2.a4(cacheKey)
    val digest = t6.r_2.r(m8.b_2(1), startUrlBytes)
    val hexKey = u9.e_2.a(digest) + ".json"
    val cacheDir = fileSystem.joinPathSegments("~", ".aws", "sso", "cache")
    val resolvedDir = v9.t_2.r(fileSystem, cacheDir)
    val filePath = fileSystem.joinPathSegments(resolvedDir, hexKey)
    // If c returns null, reading stops here with an error that tells the user to run aws sso
    // login.
    val cachedTokenPath = (fileSystem as w9.b0_2).c(filePath)
        ?: throw a6.d0_2(
            "Invalid or missing SSO session cache. " +
                "Run `aws sso login` to initiate a new SSO session",
            1
        )
    val reader = k9.h_2(cachedTokenPath)
    var accessToken: String? = null
    var expiresAt: String? = null
    var refreshToken: String? = null
    var clientId: String? = null
    var clientSecret: String? = null
    var registrationExpiresAt: v9.f_2? = null
    var region: String? = null
    var resolvedStartUrl: String? = null
    try {
        val objStart = reader.g()
        // The stream must open with an object-start token, and any other token is rejected.
        if (objStart.javaClass != k9.n_2::class.java) {
            throw i9.a_2(
                "expected ${k9.n_2::class}; found ${objStart::class}"
            )
        }

        // Reads the value that follows a key and requires it to be a string token.
        fun nextString(): String {
            val value = reader.g()
            if (value.javaClass != k9.v_2::class.java) {
                throw i9.a_2(
                    "expected ${k9.v_2::class}; found ${value::class}"
                )
            }
            return (value as k9.v_2).a
        }

        var streamEvent = reader.g()
        // The loop ends at the end-of-object token, and every event before that must be a key.
        while (streamEvent !is k9.r_2) {
            if (streamEvent !is k9.s_2) {
                throw IllegalStateException(
                    "expected either key or end of object"
                )
            }
            when (streamEvent.a) {
                "clientSecret" -> {
                    clientSecret = nextString()
                }
                "registrationExpiresAt" -> {
                    val raw = nextString()
                    registrationExpiresAt = v9.d_2.e(raw)
                }
                "accessToken" -> {
                    accessToken = nextString()
                }
                "region" -> {
                    region = nextString()
                }
                "refreshToken" -> {
                    refreshToken = nextString()
                }
                "expiresAt" -> {
                    expiresAt = nextString()
                }
                "clientId" -> {
                    clientId = nextString()
                }
                "startUrl" -> {
                    resolvedStartUrl = nextString()
                }
                else -> {
                    // p() skips the value of an unknown key so that the next g() lands on the
                    // following key.
                    reader.p()
                }
            }
            streamEvent = reader.g()
        }
    } catch (e: Exception) {
        // Any failure inside the try, including the type checks above, is rethrown as an
        // invalid-token error that keeps the cause.
        throw a6.d0_2(0, "invalid cached SSO token", e)
    }
    // Only accessToken and expiresAt are required, and every other field stays null when it is
    // absent.
    if (accessToken == null) {
        throw a6.d0_2("missing `accessToken`", 0)
    }
    if (expiresAt == null) {
        throw a6.d0_2("missing `expiresAt`", 0)
    }
    // This expiresAt parse runs outside the try, so a failure here is not wrapped as an invalid
    // cached token.
    val expiresAtInstant = v9.d_2.e(expiresAt)
    return a6.t0_2(
        accessToken,
        expiresAtInstant,
        refreshToken,
        clientId,
        clientSecret,
        registrationExpiresAt,
        region,
        resolvedStartUrl
    )
}

fun serializeToken(token: a6.t0_2): ByteArray {
    val writer = k9.e_2(true)
    val end = k9.x_2.ObjectFirstKeyOrEnd
    // The object is opened by hand with a brace, a newline, one more level of depth and a pushed
    // ObjectFirstKeyOrEnd state, which the closing call at the end depends on.
    writer.b("{")
    writer.b.append('\n')
    writer.d++
    writer.c.add(end)
    writer.e("accessToken")
    writer.f(token.a)
    writer.e("expiresAt")
    // Instants are written as ISO 8601 text.
    writer.f(token.b.b(v9.x_2.ISO_8601))
    writeOptionalField(writer, "refreshToken", token.c)
    writeOptionalField(writer, "clientId", token.d)
    writeOptionalField(writer, "clientSecret", token.e)
    writeOptionalField(
        writer,
        "registrationExpiresAt",
        token.f?.b(v9.x_2.ISO_8601)
    )
    writeOptionalField(writer, "region", token.g)
    writeOptionalField(writer, "startUrl", token.h)
    // This call closes the object against the state that was pushed when the object was opened.
    writer.a("}", end, k9.x_2.ObjectNextKeyOrEnd)
    return writer.c()
}

fun writeOptionalField(
    writer: k9.e_2,
    name: String,
    value: String?
) {
    // A null field is left out entirely, so readCachedSsoToken finds it absent and keeps it null.
    if (value == null) return
    writer.e(name)
    writer.f(value)
}
