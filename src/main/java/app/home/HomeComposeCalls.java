package app.home;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.material3.BadgeKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;

/**
 * Composable calls made with an explicit composer from the decompiled (non-composable) home
 * lambdas: Kotlin source cannot pass the composer itself, Java can.
 */
public final class HomeComposeCalls {
    private HomeComposeCalls() {
    }

    public static String string(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    public static void icon(ImageVector imageVector, String contentDescription, Composer composer) {
        HomeComposablesKt.HomeIcon(imageVector, contentDescription, composer, 0);
    }

    public static void text(String text, Modifier modifier, Composer composer) {
        HomeComposablesKt.HomeText(text, modifier, composer, 0);
    }

    public static MeasurePolicy boxPolicy(Alignment alignment, boolean propagateMinConstraints, Composer composer) {
        return BoxKt.rememberBoxMeasurePolicy(alignment, propagateMinConstraints, composer, 0);
    }

    public static void badgedBox(Function3 badge, Modifier modifier, Function3 content, Composer composer, int changed, int defaults) {
        BadgeKt.BadgedBox(badge, modifier, content, composer, changed, defaults);
    }

    /** A badge with the given container colour (its packed value); content is its RowScope slot. */
    public static void badge(long containerColor, Function3 content, Composer composer) {
        HomeComposablesKt.HomeBadge(containerColor, content, composer, 0);
    }

    public static void textButton(Function0 onClick, Function3 content, Composer composer, int changed, int defaults) {
        ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, content, composer, changed, defaults);
    }

    /** The node content of a layout with the given modifier (the inline layout's materializer). */
    public static Function3 materializer(Modifier modifier) {
        return LayoutKt.modifierMaterializerOf(modifier);
    }
}
