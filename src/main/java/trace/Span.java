/*
 * Marker type for trace spans; it adds no members to CloseableResource.
 */
package trace;

public interface Span extends resources.CloseableResource {
}
