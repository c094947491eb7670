package app.auth.util

import androidx.compose.material3.n0_2
import c4.g0_2

/**
 * The app's NavHost (navController, start route, the graph builder n0_2 over every route), which R8
 * had merged into AuthUtils under the name ResetConsentScreen, moved out of AuthUtils.kt unchanged.
 * Its graph builder (n0_2) and restart lambda (l2.k_2) are not in the project: the navigation root
 * (ContentLambda, ComposeNavUtils) builds the graph, so this file is left out of the build.
 */
object AuthNavGraph {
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
}
