/*
 * An immutable value pairing a stored event's row id with its TransportContext and EventData.
 * Equality and hashing cover all three fields.
 */
package app.persistence;

import app.transport.EventData;
import app.transport.TransportContext;

/** A stored event with its id and transport context. */
public final class PersistedEvent {
    public final long id;
    public final TransportContext transportContext;
    public final EventData event;

    public PersistedEvent(long id, TransportContext transportContext, EventData event) {
        this.id = id;
        // Only transportContext is rejected when null. equals and hashCode also call methods on
        // event, so event must be non-null for them to work.
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        }
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof PersistedEvent) {
            PersistedEvent that = (PersistedEvent) other;
            return this.id == that.id
                    && transportContext.equals(that.transportContext)
                    && event.equals(that.event);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        // Folds the 64-bit id into an int by XORing its two halves. Each field is then mixed in
        // with XOR and multiplication by 1000003 (0xf4243), in the same order equals compares
        // them. For example, id 1 gives 1 ^ 0xf4243 = 0xf4242 before the first multiply.
        return (((int) (id ^ id >>> 32) ^ 0xf4243) * 1000003 ^ transportContext.hashCode()) * 1000003 ^ event.hashCode();
    }

    @Override
    public final String toString() {
        return "PersistedEvent{id=" + id + ", transportContext=" + transportContext + ", event=" + event + "}";
    }
}
