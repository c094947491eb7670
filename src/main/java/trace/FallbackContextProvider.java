/*
 * Gives every implementer the shared constant fallbackContext, which is ContextVariant.quaternary.
 */
package trace;

public interface FallbackContextProvider {
    ContextVariant fallbackContext = ContextVariant.quaternary;
}
