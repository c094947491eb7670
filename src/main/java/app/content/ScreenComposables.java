/*
 * Wraps composable lambdas with ComposableFactory under fixed integer keys. The first two are kept
 * as shared holders; the third is created during class initialization, and its result is not kept.
 */
package app.content;

import app.compose.ComposableFactory;
import app.ui.ComposableHolder;

public abstract class ScreenComposables {

    public static final ComposableHolder INSTANCE$1 = ComposableFactory.create(-518082933, ScreenLambda.FIRST, false);


    public static final ComposableHolder INSTANCE$2 = ComposableFactory.create(-893043390, ScreenLambda.SECOND, false);

    static {
        ComposableFactory.create(595714686, ScreenExtraLambda.INSTANCE, false);
    }
}
