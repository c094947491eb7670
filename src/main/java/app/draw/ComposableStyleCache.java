/*
 * Holds three more shared composable lambdas, built once at class load from DrawIconContent
 * members: the launch-all icon and the fast-draw labels and icon, each with its own key and
 * created untracked.
 */
package app.draw;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableStyleCache {
    public static final ComposableLambda launchAllIcon = ComposableLambdaKt.composableLambdaInstance(-236027734, false, DrawIconContent.LAUNCH_ALL_ICON);
    public static final ComposableLambda launchAllText = ComposableLambdaKt.composableLambdaInstance(2132750095, false, DrawIconContent.FAST_DRAW_LABELS);
    public static final ComposableLambda boltIcon = ComposableLambdaKt.composableLambdaInstance(205807570, false, DrawIconContent.FAST_DRAW_ICON);
}
