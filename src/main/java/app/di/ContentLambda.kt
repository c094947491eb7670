/*
 * Supplies the activity's Compose content as a function of a composer and its changed flags, in
 * two forms chosen by variant. Any variant other than 0 first checks whether it may skip. If not,
 * it wraps a new variant-0 instance in AppTheme.wrap through composableLambda, so the theme hosts
 * the navigation root. Variant 0 builds that root. It combines a remembered nav controller with a
 * destination listener, width and height size classes from the current window metrics, and the
 * window's display features. All of these go to ComposeNavUtils.AdaptiveNavigationHost along with
 * a consent request as its action.
 */
package app.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.navigation.compose.rememberNavController
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowMetricsCalculator
import app.layout.SizeClass
import app.theme.AppTheme
import app.util2.ComposeNavUtils
import com.valtenix.android.whosnext.MainActivity

class ContentLambda(val activity: MainActivity, val variant: Int) : Function2<Composer, Int, Unit> {
    fun render(m: Composer, i: Int) {
        when (variant) {
            0 -> {
                // The navigation root: the nav controller, the window's size class in dp and its
                // display features, handed to the adaptive host with the consent reset action.
                val root: @Composable () -> Unit = {
                    val context = LocalContext.current
                    val navHostContent = rememberNavController()
                    val screenCode = MainActivity.screenCode
                    DisposableEffect(navHostContent) {
                        // The listener is added inside a DisposableEffect keyed on the controller
                        // and removed on dispose, so a replaced controller or a composition that
                        // has left does not keep it attached.
                        val listener = DestinationChangeListener(activity)
                        navHostContent.addOnDestinationChangedListener(listener)
                        onDispose { navHostContent.removeOnDestinationChangedListener(listener) }
                    }

                    val dispatch = { activity.consentManager.requestConsent(activity, true, activity.analyticsService.firebaseAnalytics) }
                    // 根据当前窗口的宽高计算尺寸类别
                    val density = LocalDensity.current
                    val bounds = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds
                    val width = with(density) { bounds.width().toDp().value }
                    require(width.compareTo(0.0f) >= 0) { "Width must not be negative" }
                    val widthClass = when {
                        // Widths are compared in dp, not pixels: 1080 px at density 2.625 is about
                        // 411 dp and gives class 0, 700 dp gives 1, and 840 dp or more gives 2.
                        width < 600.0f -> 0
                        width < 840.0f -> 1
                        else -> 2
                    }
                    val height = with(density) { bounds.height().toDp().value }
                    require(height.compareTo(0.0f) >= 0) { "Height must not be negative" }
                    val heightClass = when {
                        // Height has its own limits of 480 and 900 dp: 2340 px at density 2.625 is
                        // about 891 dp, so the height class is 1.
                        height < 480.0f -> 0
                        height < 900.0f -> 1
                        else -> 2
                    }
                    val sizeClass = SizeClass(widthClass, heightClass)

                    // The flow is rebuilt only on first composition or when the activity changes;
                    // until it emits, the display features are the empty list.
                    val layoutFlow = remember(activity) { WindowInfoTracker.getOrCreate(activity).windowLayoutInfo(activity) }
                    val value = layoutFlow.collectAsState(null).value?.displayFeatures ?: emptyList()

                    ComposeNavUtils.AdaptiveNavigationHost(navHostContent, dispatch, sizeClass, value, currentComposer, 4104)
                }
                // The composable lambda is invoked as a plain two-argument function, passing on
                // this call's composer and changed flags unchanged.
                @Suppress("UNCHECKED_CAST")
                (root as Function2<Composer, Int, Unit>).invoke(m, i)
            }
            else -> {
                // When the changed flags match this pattern and the composer reports that it may
                // skip, the group is ended at once and nothing below it is recomposed.
                if ((i and 0b1011) == 0b0010) {
                    val composer = m
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }

                AppTheme.wrap(false, composableLambda(m, 1381735271, true,
                    ContentLambda(activity, 0)
                ) as Function2<Composer, Int, Unit>, m, 48, 1)
            }
        }
    }

    /**
     * Both branches call render, which does its own switch on variant.
     */
    override fun invoke(m: Composer, i: Int) {
        when (variant) {
            0 -> render(m, i)
            else -> render(m, i)
        }
    }
}
