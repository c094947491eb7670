/*
 * Declares a DEFAULT constant that points at the shared NoOpHandler.INSTANCE_B.
 */
package core.defaults;

public interface Defaults {
    NoOpHandler DEFAULT = NoOpHandler.INSTANCE_B;
}
