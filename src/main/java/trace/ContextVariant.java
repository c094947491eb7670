/*
 * Four stateless singletons that differ only by identity; each one implements both provider
 * interfaces and inherits their constants.
 */
package trace;

public final class ContextVariant implements ContextProvider, FallbackContextProvider {
    public static final ContextVariant primary = new ContextVariant();
    public static final ContextVariant secondary = new ContextVariant();
    public static final ContextVariant tertiary = new ContextVariant();
    public static final ContextVariant quaternary = new ContextVariant();
}
