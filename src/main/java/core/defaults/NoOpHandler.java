/*
 * A handler with no members of its own, offered as five distinct shared instances. INSTANCE_B is
 * the one Defaults.DEFAULT refers to.
 */
package core.defaults;

public final class NoOpHandler implements Defaults, Callbacks {
    public static final NoOpHandler INSTANCE_B = new NoOpHandler();
    public static final NoOpHandler INSTANCE_C = new NoOpHandler();
    public static final NoOpHandler INSTANCE_D = new NoOpHandler();
    public static final NoOpHandler INSTANCE_E = new NoOpHandler();
    public static final NoOpHandler INSTANCE_F = new NoOpHandler();
}
