package app.persistence;

import app.transport.Priority;

/**
 * Static holder class of Priority values
 */
public abstract class EventPriority {
    /**
     * The values run from 1 to 3, going from LOW to HIGH.
     */
    public static final Priority LOW = new Priority(1);
    public static final Priority DEFAULT = new Priority(2);
    public static final Priority HIGH = new Priority(3);
}
