package app.util3;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.window.layout.DisplayFeature;

import com.google.accompanist.adaptive.TwoPaneKt;
import com.google.accompanist.adaptive.TwoPaneStrategy;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Composable calls made with an explicit composer from the decompiled (non-composable) functions
 * of AppHelpersKt.kt: Kotlin source cannot pass the composer itself, Java can.
 */
public final class AppHelpersKtCalls {
    private AppHelpersKtCalls() {
    }

    public static LazyListState rememberLazyListState(Composer composer) {
        // Mask 3: first visible item index and offset take their defaults, 0 and 0.
        return LazyListStateKt.rememberLazyListState(0, 0, composer, 0, 3);
    }

    // block is a suspend (CoroutineScope) -> Unit, a Function2 on the JVM.
    public static void launchedEffect(Object key, Object block, Composer composer) {
        EffectsKt.LaunchedEffect(key, (Function2) block, composer, 6);
    }

    // Hidden from Kotlin source in Compose 1.7; the decompiled node code still materializes the
    // modifier through it.
    public static Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> modifierMaterializerOf(Modifier modifier) {
        return LayoutKt.modifierMaterializerOf(modifier);
    }

    public static MeasurePolicy rememberBoxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints, Composer composer) {
        return BoxKt.rememberBoxMeasurePolicy(alignment, propagateMinConstraints, composer, 0);
    }

    public static void lazyRow(Modifier modifier, LazyListState state, Arrangement.Horizontal horizontalArrangement,
            Function1 content, Composer composer) {
        // Mask 236 leaves contentPadding, reverseLayout, verticalAlignment, flingBehavior and
        // userScrollEnabled at their defaults.
        LazyDslKt.LazyRow(modifier, state, null, false, horizontalArrangement, null, null, false, content, composer, 24582, 236);
    }

    public static void twoPane(Function2 first, Function2 second, TwoPaneStrategy strategy, Modifier modifier,
            Composer composer, int changed, int defaults) {
        TwoPaneKt.TwoPane(first, second, strategy, modifier, composer, changed, defaults);
    }

    public static void foldAwareTwoPane(Function2 first, Function2 second, TwoPaneStrategy strategy,
            List<DisplayFeature> displayFeatures, Modifier modifier, int foldAware, Composer composer, int changed) {
        AppHelpersKtComposablesKt.FoldAwareTwoPane(first, second, strategy, displayFeatures, modifier, foldAware, composer, changed);
    }
}
