/*
 * A Clock implementation with no members, exposed as the single shared INSTANCE.
 */
package core.defaults;

public final class SystemClock implements Clock {
    public static final SystemClock INSTANCE = new SystemClock();
}
