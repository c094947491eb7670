/*
 * Gives every implementer the shared constant defaultContext, which is ContextVariant.tertiary.
 */
package trace;

public interface ContextProvider {
    ContextVariant defaultContext = ContextVariant.tertiary;
}
