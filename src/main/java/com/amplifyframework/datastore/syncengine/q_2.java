/*
 * Adapts a ThrowingSupplier that returns the result of one of two outbox helpers, with the
 * selector fixed by whichever constructor was used.
 */
package com.amplifyframework.datastore.syncengine;

public final class q_2 implements functional.ThrowingSupplier {

    // Selects which outbox call get() makes.
    public final int H;
    /**
     * Holds a TimeBasedUuid for selector 0 or a PendingMutation for selector 1; both are stored as
     * Comparable.
     */
    public final Comparable J;
    public final PersistentMutationOutbox I;

    public q_2(PersistentMutationOutbox outbox, TimeBasedUuid uuid) {
        this.H = 0;
        this.I = outbox;
        this.J = uuid;
    }

    /**
     * The mutation comes first here, and the default branch also passes it ahead of the outbox.
     */
    public q_2(PendingMutation mutation, PersistentMutationOutbox outbox) {
        this.H = 1;
        this.J = mutation;
        this.I = outbox;
    }

    @Override
    public final Object get() {
        switch (this.H) {
            case 0:
                return PersistentMutationOutbox.h((PersistentMutationOutbox)this.I, (TimeBasedUuid)this.J);
            default:
                return PersistentMutationOutbox.j((PendingMutation)this.J, (PersistentMutationOutbox)this.I);
        }
    }
}
