package app.util3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.window.layout.DisplayFeature
import com.google.accompanist.adaptive.FoldAwareConfiguration
import com.google.accompanist.adaptive.TwoPane
import com.google.accompanist.adaptive.TwoPaneStrategy

/**
 * TwoPane of accompanist-adaptive split along the display's folds: foldAware 0, 1 and 2 stand
 * for HorizontalFoldsOnly, VerticalFoldsOnly and AllFolds. Its JVM name is not mangled, so Java
 * can call it with a composer (AppHelpersKtCalls.foldAwareTwoPane).
 */
@Composable
fun FoldAwareTwoPane(
    first: (Composer, Int) -> Unit,
    second: (Composer, Int) -> Unit,
    strategy: TwoPaneStrategy,
    displayFeatures: List<DisplayFeature>,
    modifier: Modifier,
    foldAware: Int,
) {
    val foldAwareConfiguration = when (foldAware) {
        0 -> FoldAwareConfiguration.HorizontalFoldsOnly
        1 -> FoldAwareConfiguration.VerticalFoldsOnly
        else -> FoldAwareConfiguration.AllFolds
    }
    @Suppress("UNCHECKED_CAST")
    TwoPane(
        first as @Composable () -> Unit,
        second as @Composable () -> Unit,
        strategy,
        displayFeatures,
        modifier,
        foldAwareConfiguration,
    )
}
