package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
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
}
