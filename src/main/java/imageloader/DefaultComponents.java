/*
 * Components implementation with no members of its own, used as Components.DEFAULT.
 */
package imageloader;

public final class DefaultComponents implements Components {
}
