/*
 * Gives code that holds a Composer object static entry points into composables used by the
 * notification screen: string lookups, box and column measure policies, modifier materialization,
 * launched effects and the notification list. Each forwards the composer as the hidden argument
 * Compose adds, and every helper except the list passes 0 as the changed mask. All of them must
 * run during composition and keep a stable call order, like the calls they wrap.
 */
package app.draw.lambda;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;

import java.util.List;

import app.auth.util.AbstractTaggedDecoderKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Composable calls made with an explicit composer from the decompiled (non-composable) notification
 * lambdas: Kotlin source cannot pass the composer itself, Java can.
 */
public final class NotificationComposeCalls {
    private NotificationComposeCalls() {
    }

    public static String string(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    public static MeasurePolicy boxPolicy(Alignment alignment, boolean propagateMinConstraints, Composer composer) {
        return BoxKt.rememberBoxMeasurePolicy(alignment, propagateMinConstraints, composer, 0);
    }

    public static MeasurePolicy columnPolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, 0);
    }

    // Hidden from Kotlin source in Compose 1.7; the decompiled node code still materializes the
    // modifier through it.
    public static Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer(Modifier modifier) {
        return LayoutKt.modifierMaterializerOf(modifier);
    }

    // block is a suspend (CoroutineScope) -> Unit, a Function2 on the JVM.
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void launchedEffect(Object key, Object block, Composer composer) {
        // The raw cast throws ClassCastException unless block is a Function2. LaunchedEffect
        // starts the block when first composed, and cancels and restarts it whenever key changes
        // between compositions.
        EffectsKt.LaunchedEffect(key, (Function2) block, composer, 0);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void launchedEffect(Object key1, Object key2, Object block, Composer composer) {
        // Same as the one-key form, except that a change in either key cancels the running block
        // and starts it again.
        EffectsKt.LaunchedEffect(key1, key2, (Function2) block, composer, 0);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void notificationList(List notifications, Function1 onOpenNotification, Function1 onDeleteNotification,
                                        Composer composer, int changed) {
        // changed is passed on as given, so it must be a valid mask for NotificationList's three
        // arguments.
        AbstractTaggedDecoderKt.NotificationList(notifications, onOpenNotification, onDeleteNotification, composer, changed);
    }
}
