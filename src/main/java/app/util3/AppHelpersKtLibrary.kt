// accompanist-adaptive's TwoPane code that R8 had inlined into app/util3/AppHelpersKt.kt: the body
// of twoPaneLayout (change bits and the two-pane layout node) and foldAwarePaneLayout's fold-aware
// strategy and call. The built functions call the real accompanist TwoPane (AppHelpersKtCalls). The
// blocks stand here word for word from the first commit; they name obfuscated Compose and
// accompanist types (m0.d0_2, sb.j_2, sb.d_2, a0.x_2, ...) that no served package has, so this file
// stays in compile-excludes.txt.
package app.util3

// AppHelpersKt.kt, lines 135-275 of the first commit: twoPaneLayout's body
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

// AppHelpersKt.kt, lines 297-313 of the first commit: foldAwarePaneLayout's fold-aware strategy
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

// AppHelpersKt.kt, lines 315-328 of the first commit: foldAwarePaneLayout's call of twoPaneLayout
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
