/*
 * DEFAULT is a single DefaultComponents instance, created when this interface initializes.
 */
package imageloader;

import registry.Registry;

public interface Components extends Registry {
    DefaultComponents DEFAULT = new DefaultComponents();
}
