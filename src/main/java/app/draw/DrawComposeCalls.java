/*
 * Lets code that holds a Composer object call composable library and app functions, handing that
 * composer over as the hidden argument Compose adds to every composable. Each helper is a static
 * one-line forward, and most pass 0 as the changed mask, so the callee treats every argument as
 * possibly changed and compares them itself. Each forwarded call is composable, so these helpers
 * must run during composition and keep the same call order across recompositions, like the
 * composables they wrap.
 */
package app.draw;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.AlertDialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.window.DialogProperties;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Composable calls made with an explicit composer from the decompiled (non-composable) draw
 * lambdas: Kotlin source cannot pass the composer itself, Java can.
 */
public final class DrawComposeCalls {
    /**
     * No instances; the class only holds static helpers.
     */
    private DrawComposeCalls() {
    }

    public static String string(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    /**
     * The policy is remembered for its alignment and flag, so recomposing with equal arguments
     * reuses it instead of building a new one.
     */
    public static MeasurePolicy boxPolicy(Alignment alignment, boolean propagateMinConstraints, Composer composer) {
        return BoxKt.rememberBoxMeasurePolicy(alignment, propagateMinConstraints, composer, 0);
    }

    public static MeasurePolicy rowPolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer, 0);
    }

    public static MeasurePolicy columnPolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, 0);
    }

    public static void spacer(Modifier modifier, Composer composer) {
        SpacerKt.Spacer(modifier, composer, 0);
    }

    public static void text(String text, TextStyle style, Composer composer) {
        DrawComposablesKt.DrawText(text, style, composer, 0);
    }

    public static void icon(ImageVector icon, String contentDescription, Composer composer) {
        DrawComposablesKt.DrawIcon(icon, contentDescription, composer, 0);
    }

    public static void noItemText(String text, boolean centered, Composer composer) {
        DrawComposablesKt.DrawNoItemText(text, centered, composer, 0);
    }

    /** The section header; the changed and default masks of the call are not needed here. */
    public static void sectionHeader(String title, boolean hasItems, Function0<Unit> onCopy, Function0<Unit> onShare,
                                     Function0<Unit> onReset, boolean enabled, Composer composer, int changed, int defaults) {
        // changed and defaults are dropped and 0 is passed instead, so DrawSectionHeader compares
        // all six arguments itself rather than skipping any as unchanged.
        DrawComposablesKt.DrawSectionHeader(title, hasItems, onCopy, onShare, onReset, enabled, composer, 0);
    }

    /**
     * Not composable itself: it returns the function the layout node runs with a SkippableUpdater
     * and the composer, which applies modifier to that node.
     */
    public static Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer(Modifier modifier) {
        return LayoutKt.modifierMaterializerOf(modifier);
    }

    /** Material 3's dialog with a content slot (BasicAlertDialog); defaults bit 2 leaves the modifier out. */
    public static void basicAlertDialog(Function0<Unit> onDismissRequest, DialogProperties properties,
                                        Function2<? super Composer, ? super Integer, ?> content,
                                        Composer composer, int changed, int defaults) {
        // The cast only narrows the static type; generics are erased, so nothing is checked at run
        // time.
        @SuppressWarnings("unchecked")
        Function2<? super Composer, ? super Integer, Unit> slot = (Function2<? super Composer, ? super Integer, Unit>) content;
        // Unlike the other helpers, changed and defaults are passed through as the caller gave
        // them, so they must match BasicAlertDialog's own parameter order, where null stands for
        // the modifier.
        AlertDialogKt.BasicAlertDialog(onDismissRequest, null, properties, slot, composer, changed, defaults);
    }
}
