package app.draw;

import composables.ComposableLambdas;
import lambdas.ComposableLambda;

/**
 * Three more shared composable lambdas, created once at class load and reused instead of being
 * rebuilt on each call.
 */
public abstract class ComposableStyleCache {
    public static final ComposableLambda launchAllIcon = ComposableLambdas.create(-236027734, DrawIconContent.launchAllIcon, false);
    public static final ComposableLambda launchAllText = ComposableLambdas.create(2132750095, DrawIconContent.launchAllText, false);
    public static final ComposableLambda boltIcon = ComposableLambdas.create(205807570, DrawIconContent.boltIcon, false);
}
