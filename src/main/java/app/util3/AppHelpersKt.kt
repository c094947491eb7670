package app.util3

import android.graphics.Rect
import android.os.Build
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import com.google.android.gms.internal.ads.jr0
import com.google.android.gms.internal.ads.lr0
import com.google.android.gms.internal.ads.xw
import com.google.android.gms.internal.measurement.k3_2
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

@JvmField
var sharedState: g1.g_2? = null

fun showCmsEventList(
    cmsEventList: List<Any>,
    onOpenWebView: (String) -> Unit,
    composer: m0.m_2,
    flags: Int
) {
    val composerImpl = composer as m0.d0_2
    composerImpl.b0(-1478648405)
    // An empty list emits no layout. It only registers a restart (last argument 0) so a later
    // recomposition can show items.
    if (cmsEventList.isEmpty()) {
        val scope = composerImpl.w()
        if (scope != null) {
            scope.d = hb.a_2(cmsEventList, onOpenWebView, flags, 0)
        }
        return
    }
    composerImpl.a0(-492369756)
    var currentIndexSlot = composerImpl.F()
    val empty = m0.l_2.H
    val policy = m0.y3_2.a
    // The slot equals the empty sentinel only on first composition, so the index state is created
    // once, starting at 0, and reused afterwards.
    if (currentIndexSlot == empty) {
        currentIndexSlot = e0.f1_2.u(0, policy)
        composerImpl.m0(currentIndexSlot)
    }
    composerImpl.u(false)
    val currentIndex = currentIndexSlot as m0.o1_2
    val listState = td.x_2.y(composerImpl)
    composerImpl.a0(773894976)
    composerImpl.a0(-492369756)
    var scopeSlot = composerImpl.F()
    if (scopeSlot == empty) {
        val createdScope = m0.e0_2.i(composerImpl)
        val scopeHolder = m0.o0_2(createdScope)
        composerImpl.m0(scopeHolder)
        scopeSlot = scopeHolder
    }
    composerImpl.u(false)
    val coroutineScope = (scopeSlot as m0.o0_2).H
    composerImpl.u(false)
    m0.e0_2.d(true, hb.c_2(coroutineScope, cmsEventList, listState, currentIndex, null), composerImpl)
    composerImpl.a0(-492369756)
    var itemSizeSlot = composerImpl.F()
    if (itemSizeSlot == empty) {
        itemSizeSlot = e0.f1_2.u(k2.i_2(0L), policy)
        composerImpl.m0(itemSizeSlot)
    }
    composerImpl.u(false)
    val itemSize = itemSizeSlot as m0.o1_2
    val base = x0.m_2.c
    val sizedModifier = androidx.compose.foundation.layout.d_2.f(androidx.compose.foundation.layout.d_2.e(base), 75)
    composerImpl.a0(1157296644)
    // The size callback is rebuilt only when the itemSize state object differs from the one
    // remembered, otherwise the stored lambda is reused.
    val itemSizeChanged = composerImpl.f(itemSize)
    var onSizeSlot = composerImpl.F()
    if (itemSizeChanged || onSizeSlot == empty) {
        onSizeSlot = v.q1_2(itemSize, 4)
        composerImpl.m0(onSizeSlot)
    }
    composerImpl.u(false)
    @Suppress("UNCHECKED_CAST")
    val measuredModifier = androidx.compose.ui.layout.a_2.o(sizedModifier, onSizeSlot as (Any?) -> Unit)
    composerImpl.a0(733328855)
    val measurePolicy = y.v_2.c(x0.a_2.H, false, composerImpl)
    composerImpl.a0(-1323940314)
    val compositeKeyHash = composerImpl.N
    val localMap = composerImpl.o()
    val factory = r1.l_2.b
    val skippableUpdate = androidx.compose.ui.layout.a_2.m(measuredModifier)
    if (composerImpl.a !is m0.e_2) {
        x7.k_2.f0()
    }
    composerImpl.d0()
    // M is true while inserting, so a new node is built by the factory. Otherwise the existing
    // node is reused.
    if (composerImpl.M) {
        composerImpl.n(factory)
    } else {
        composerImpl.o0()
    }
    b_2.E(composerImpl, measurePolicy, r1.l_2.f)
    b_2.E(composerImpl, localMap, r1.l_2.e)
    val setCompositeKeyHash = r1.l_2.i
    // The composite key hash is written on insert or when the stored value differs, avoiding
    // redundant writes.
    if (composerImpl.M || composerImpl.F() != compositeKeyHash) {
        m.q_2.s(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
    }
    m.q_2.t(0, skippableUpdate, m0.x2_2(composerImpl), composerImpl, 2058660585)
    x7.n_2.v(
        base, listState, null, false, y.h_2(16, true, y.j_2.I), null, null, false,
        e0.n0_2(cmsEventList, onOpenWebView, flags, itemSize, 3), composerImpl, 24582, 236
    )
    // These closes must mirror the group opens above in reverse order. An unmatched count corrupts
    // the slot table.
    composerImpl.u(false)
    composerImpl.u(true)
    composerImpl.u(false)
    composerImpl.u(false)
    val scope = composerImpl.w()
    if (scope != null) {
        scope.d = hb.a_2(cmsEventList, onOpenWebView, flags, 1)
    }
}

fun twoPaneLayout(
    first: (m0.m_2, Int) -> Unit,
    second: (m0.m_2, Int) -> Unit,
    strategy: sb.k_2,
    modifier: x0.p_2?,
    composer: m0.m_2,
    flags: Int,
    defaults: Int
) {
    val composerImpl = composer as m0.d0_2
    composerImpl.b0(1560793788)
    var dirty: Int
    if ((defaults and 1) != 0) {
        dirty = flags or 6
    } else if ((flags and 0xe) == 0) {
        dirty = (if (composerImpl.h(first)) 4 else 2) or flags
    } else {
        dirty = flags
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((flags and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.h(second)) 32 else 16)
    }
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((flags and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.f(strategy)) 256 else 128)
    }
    val modifierDefault = defaults and 8
    var effectiveModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((flags and 0x1c00) == 0) {
        dirty = dirty or (if (composerImpl.f(modifier)) 2048 else 1024)
    }
    // 0x16db keeps bit 0 and the first and third bit of each 3-bit parameter group, and 1170
    // (0x492) requires 010 in those bits. A group reading 2 (same) or 6 (static) passes, 4
    // (changed) fails, and bit 0 must be clear. Only then, if the composer also allows skipping,
    // is the body skipped.
    if ((dirty and 0x16db) == 1170 && composerImpl.C()) {
        composerImpl.V()
    } else {
        val base = x0.m_2.c
        // The default modifier is resolved only when the body runs. The restart lambda gets the
        // raw value plus the defaults mask and resolves it again.
        if (modifierDefault != 0) {
            effectiveModifier = base
        }
        val localDensity = androidx.compose.ui.platform.k1_2.e
        val density = composerImpl.l(localDensity) as k2.b_2
        val wrappedModifier = androidx.compose.foundation.layout.d_2.s(effectiveModifier, null, 3)
        val measurePolicy = h0.l2_2(strategy, 2, density)
        composerImpl.a0(-1323940314)
        val rowDensity = composerImpl.l(localDensity) as k2.b_2
        val localLayoutDirection = androidx.compose.ui.platform.k1_2.k
        val layoutDirection = composerImpl.l(localLayoutDirection) as k2.j_2
        val localViewConfiguration = androidx.compose.ui.platform.k1_2.p
        val viewConfiguration = composerImpl.l(localViewConfiguration) as androidx.compose.ui.platform.r2_2
        val factory = r1.l_2.b
        val skippableUpdate = androidx.compose.ui.layout.a_2.l(wrappedModifier)
        val validApplier = composerImpl.a is m0.e_2
        if (!validApplier) {
            x7.k_2.f0()
        }
        composerImpl.d0()
        if (composerImpl.M) {
            composerImpl.n(factory)
        } else {
            composerImpl.o0()
        }
        val setMeasurePolicy = r1.l_2.f
        b_2.E(composerImpl, measurePolicy, setMeasurePolicy)
        val setDensity = r1.l_2.d
        b_2.E(composerImpl, rowDensity, setDensity)
        val setLayoutDirection = r1.l_2.g
        b_2.E(composerImpl, layoutDirection, setLayoutDirection)
        val setViewConfiguration = r1.l_2.h
        b_2.E(composerImpl, viewConfiguration, setViewConfiguration)
        m.q_2.t(0, skippableUpdate, m0.x2_2(composerImpl), composerImpl, 2058660585)

        // Box holding the first pane
        val firstModifier = androidx.compose.ui.layout.a_2.k(base, "first")
        composerImpl.a0(733328855)
        val topStart = x0.a_2.H
        val firstPolicy = y.v_2.c(topStart, false, composerImpl)
        composerImpl.a0(-1323940314)
        val firstDensity = composerImpl.l(localDensity) as k2.b_2
        val firstDirection = composerImpl.l(localLayoutDirection) as k2.j_2
        val firstViewConfiguration = composerImpl.l(localViewConfiguration) as androidx.compose.ui.platform.r2_2
        val firstSkippableUpdate = androidx.compose.ui.layout.a_2.l(firstModifier)
        if (!validApplier) {
            x7.k_2.f0()
        }
        composerImpl.d0()
        if (composerImpl.M) {
            composerImpl.n(factory)
        } else {
            composerImpl.o0()
        }
        composerImpl.x = false
        b_2.E(composerImpl, firstPolicy, setMeasurePolicy)
        b_2.E(composerImpl, firstDensity, setDensity)
        b_2.E(composerImpl, firstDirection, setLayoutDirection)
        m.q_2.t(
            0, firstSkippableUpdate,
            a6.f_2.v(composerImpl, firstViewConfiguration, setViewConfiguration, composerImpl),
            composerImpl, 2058660585
        )
        // Passes only the first parameter's 3-bit group as its changed mask.
        xw.r(dirty and 0xe, first, composerImpl, false, true)
        composerImpl.u(false)
        composerImpl.u(false)

        // Box holding the second pane
        val secondModifier = androidx.compose.ui.layout.a_2.k(base, "second")
        composerImpl.a0(733328855)
        val secondPolicy = y.v_2.c(topStart, false, composerImpl)
        composerImpl.a0(-1323940314)
        val secondDensity = composerImpl.l(localDensity) as k2.b_2
        val secondDirection = composerImpl.l(localLayoutDirection) as k2.j_2
        val secondViewConfiguration = composerImpl.l(localViewConfiguration) as androidx.compose.ui.platform.r2_2
        val secondSkippableUpdate = androidx.compose.ui.layout.a_2.l(secondModifier)
        if (!validApplier) {
            x7.k_2.f0()
        }
        composerImpl.d0()
        if (composerImpl.M) {
            composerImpl.n(factory)
        } else {
            composerImpl.o0()
        }
        composerImpl.x = false
        b_2.E(composerImpl, secondPolicy, setMeasurePolicy)
        b_2.E(composerImpl, secondDensity, setDensity)
        b_2.E(composerImpl, secondDirection, setLayoutDirection)
        m.q_2.t(
            0, secondSkippableUpdate,
            a6.f_2.v(composerImpl, secondViewConfiguration, setViewConfiguration, composerImpl),
            composerImpl, 2058660585
        )
        // Shifts the second parameter's group down into the first slot for the callee.
        xw.r(dirty shr 3 and 0xe, second, composerImpl, false, true)
        m.q_2.y(composerImpl, false, false, false, true)
        composerImpl.u(false)
    }
    val scope = composerImpl.w()
    if (scope != null) {
        scope.d = a0.x_2(first, second, strategy, effectiveModifier, flags, defaults)
    }
}

fun foldAwarePaneLayout(
    first: (m0.m_2, Int) -> Unit,
    second: (m0.m_2, Int) -> Unit,
    strategy: sb.k_2,
    displayFeatures: List<Any?>,
    modifier: x0.p_2?,
    flags: Int,
    composer: m0.m_2,
    layoutFlags: Int,
    defaults: Int
) {
    val composerImpl = composer as m0.d0_2
    composerImpl.b0(488955827)
    val effectiveModifier: x0.p_2? = if ((defaults and 0x10) != 0) x0.m_2.c else modifier
    var foldAware = flags
    // With bit 0x20 set in defaults, the value defaults to 2, which uses both entries 0 and 1.
    if ((defaults and 0x20) != 0) {
        foldAware = 2
    }
    val gapStrategy: sb.j_2 = when (foldAware) {
        0 -> sb.j_2(
            arrayOf<sb.a_2>(sb.d_2(1, displayFeatures)),
            strategy
        )
        1 -> sb.j_2(
            arrayOf<sb.a_2>(sb.d_2(0, displayFeatures)),
            strategy
        )
        2 -> sb.j_2(
            arrayOf<sb.a_2>(
                sb.d_2(0, displayFeatures),
                sb.d_2(1, displayFeatures)
            ),
            strategy
        )
        else -> throw IllegalStateException("Unknown FoldAware value!")
    }
    // Rebuilds the changed mask for twoPaneLayout. The first and second groups stay in place, and
    // this function's fifth group (bits 0xE000) shifts right by 3 into the callee's modifier slot
    // (0x1C00). The strategy slot is left 0 because gapStrategy is a new object, so the callee
    // compares it itself.
    val flowNodeFlags = (layoutFlags and 0x70) or (layoutFlags and 0xE) or
        (layoutFlags shr 3 and 0x1C00)
    twoPaneLayout(
        first = first,
        second = second,
        strategy = gapStrategy,
        modifier = effectiveModifier,
        composer = composerImpl,
        flags = flowNodeFlags,
        defaults = 0
    )
    val scope = composerImpl.w()
    if (scope != null) {
        // The restart captures the caller's strategy, not gapStrategy, so the wrapper is rebuilt
        // on each run.
        scope.d = sb.g_2(first, second, strategy, displayFeatures, effectiveModifier, foldAware, layoutFlags, defaults)
    }
}

fun tokenFromResponse(
    response: m6.e_2,
    cached: a6.t0_2,
    authenticator: v9.b_2
): a6.t0_2 {
    // A response without an access token is rejected instead of producing a token with no
    // credential.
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
    // The refresh token comes from the response even when null. Client and registration fields are
    // carried over unchanged from the cached token.
    val refreshToken = response.d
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

suspend fun m1.s0_2.awaitFinalState() {
    val statuses = M.W.a
    var anyPressed = false
    for (index in statuses.indices) {
        if (statuses[index].d) {
            anyPressed = true
            break
        }
    }
    // Returns at once when no pointer in the current event is pressed. Otherwise it keeps reading
    // Final-pass events until every change is released.
    if (!anyPressed) return
    // Keep waiting for final-pass events while any pointer is still down
    do {
        val event = a(m1.k_2.Final)
        val changes = event.a
        var stillPressed = false
        for (index in changes.indices) {
            if (changes[index].d) {
                stillPressed = true
                break
            }
        }
    } while (stillPressed)
}

suspend fun runWithContext(scope: m1.e0_2, suspendBlock: suspend m1.e0_2.() -> Unit) {
    (scope as m1.w0_2).F0(w.z0_2(coroutineContext, suspendBlock, null))
}

fun ceilToInt(value: Float): Int {
    return jr0.d1(Math.ceil(value.toDouble()).toFloat())
}

fun viewModelExtras(owner: androidx.lifecycle.j1_2): z3.b_2 {
    return if (owner is androidx.lifecycle.k_2) {
        owner.getDefaultViewModelCreationExtras()
    } else {
        z3.a_2.b
    }
}

fun parseAssumeRoleUser(decoder: l9.e_2): s6.h_2 {
    val builder = e8.a_2()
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
            field != null -> {
                // Unrecognised fields are skipped, and a null field ends the structure.
                structure.b()
            }
            else -> {
                // Fields missing from the input become empty strings, so the result never holds
                // null for either.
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

suspend fun runWithRetry(
    scope: m1.e0_2,
    suspendBlock: suspend m1.e0_2.() -> Unit
) {
    val context = coroutineContext
    // Runs the block while active; after each run, or its cancellation, waits on the scope again
    while (lr0.b0(context)) {
        try {
            suspendBlock(scope)
            (scope as m1.w0_2).F0(w.x0_2(2, null))
        } catch (e: CancellationException) {
            // A cancellation while the context is still active is absorbed and the loop continues.
            // It is rethrown only once the context itself is no longer active.
            if (!lr0.b0(context)) {
                throw e
            }
            (scope as m1.w0_2).F0(w.x0_2(2, null))
        }
    }
}

fun measureTextBounds(
    paint: TextPaint,
    text: CharSequence,
    start: Int,
    end: Int
): Rect {
    if (text is Spanned) {
        val spanned = text
        // Starting at start - 1 makes a span that begins exactly at start count as a transition.
        // If the first transition is end, no metric-affecting span splits the range and one direct
        // measurement is enough.
        if (spanned.nextSpanTransition(
                start - 1,
                end,
                MetricAffectingSpan::class.java
            ) != end
        ) {
            val bounds = Rect()
            val tempRect = Rect()
            val tempPaint = TextPaint()
            var spanStart = start
            while (spanStart < end) {
                val spanEnd = spanned.nextSpanTransition(
                    spanStart,
                    end,
                    MetricAffectingSpan::class.java
                )
                val spans = spanned.getSpans(
                    spanStart,
                    spanEnd,
                    MetricAffectingSpan::class.java
                )
                // The paint is reset from the base paint for every run, so one run's span
                // adjustments never carry into the next.
                tempPaint.set(paint)
                for (span in spans) {
                    // Zero-length spans are skipped and do not alter the run's paint.
                    if (spanned.getSpanStart(span) != spanned.getSpanEnd(span)) {
                        span.updateMeasureState(tempPaint)
                    }
                }
                // From API 29 the CharSequence is passed as is. Below that, getTextBounds needs a
                // String copy.
                if (Build.VERSION.SDK_INT >= 29) {
                    y1.h_2.a(tempPaint, text, spanStart, spanEnd, tempRect)
                } else {
                    tempPaint.getTextBounds(
                        text.toString(),
                        spanStart,
                        spanEnd,
                        tempRect
                    )
                }
                // Runs are laid side by side, so widths add while top and bottom take the
                // extremes. Bounds start at 0, so top never ends above 0 and bottom never below
                // it. For example, runs 10 and 12 wide give right = 22 and left stays 0.
                bounds.right += tempRect.width()
                bounds.top = Math.min(bounds.top, tempRect.top)
                bounds.bottom = Math.max(bounds.bottom, tempRect.bottom)
                spanStart = spanEnd
            }
            return bounds
        }
    }
    val directBounds = Rect()
    if (Build.VERSION.SDK_INT >= 29) {
        y1.h_2.a(paint, text, start, end, directBounds)
    } else {
        paint.getTextBounds(text.toString(), start, end, directBounds)
    }
    return directBounds
}

val n9.e_2.defaultFormat: n9.f_2
    get() = n9.c_2.a.a as n9.f_2

fun extractBits(value: Int, shiftRight: Int): Int {
    // Parsed as (value shr shiftRight) and 31, so the result is always in 0..31. For example, 100
    // shr 2 = 25 gives 25, and 0x3FF shr 3 = 127 gives 31.
    return value shr shiftRight and 31
}

suspend fun readCachedSsoToken(
    cacheKey: String,
    fileSystem: w9.s_2
): a6.t0_2 {
    val startUrlBytes = aj.o_2.a4(cacheKey)
    // The file name is the hex digest of the key's bytes plus ".json", so the same key always
    // resolves to the same cache file.
    val digest = t6.r_2.r(m8.b_2(1), startUrlBytes)
    val hexKey = u9.e_2.a(digest) + ".json"
    val cacheDir = fileSystem.joinPathSegments("~", ".aws", "sso", "cache")
    val resolvedDir = v9.t_2.r(fileSystem, cacheDir)
    val filePath = fileSystem.joinPathSegments(resolvedDir, hexKey)
    // A missing cache file becomes an error that tells the user to log in again.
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
        // The document must open with an object, and anything else is rejected before any key is
        // read.
        if (objStart.javaClass != k9.n_2::class.java) {
            throw i9.a_2(
                "expected ${k9.n_2::class}; found ${objStart::class}"
            )
        }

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
                    // Values under unknown keys are skipped, so extra fields in the cache file are
                    // tolerated.
                    reader.p()
                }
            }
            streamEvent = reader.g()
        }
    } catch (e: Exception) {
        throw a6.d0_2(0, "invalid cached SSO token", e)
    }
    // Only accessToken and expiresAt are required. Every other field stays null when absent.
    if (accessToken == null) {
        throw a6.d0_2("missing `accessToken`", 0)
    }
    if (expiresAt == null) {
        throw a6.d0_2("missing `expiresAt`", 0)
    }
    // This parse runs outside the try, so a malformed expiresAt is not wrapped as "invalid cached
    // SSO token".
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
    // The object is opened by hand, so depth and state are pushed here to match the closing call,
    // which expects the same end state.
    writer.b("{")
    writer.b.append('\n')
    writer.d++
    writer.c.add(end)
    writer.e("accessToken")
    writer.f(token.a)
    writer.e("expiresAt")
    writer.f(token.b.b(v9.x_2.ISO_8601))
    // Null optional fields are omitted rather than written as null. readCachedSsoToken reads an
    // absent key back as null.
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
    writer.a("}", end, k9.x_2.ObjectNextKeyOrEnd)
    return writer.c()
}

fun writeOptionalField(
    writer: k9.e_2,
    name: String,
    value: String?
) {
    if (value == null) return
    writer.e(name)
    writer.f(value)
}
