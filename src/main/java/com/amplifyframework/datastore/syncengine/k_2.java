package com.amplifyframework.datastore.syncengine;

import com.amplifyframework.datastore.storage.StorageItemChange;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import callbacks.Callback;
import disposables.SubscriptionHandle;
import functional.ThrowingAction;

public final class k_2 implements functional.ThrowingFunction, functional.ThrowingConsumer, ThrowingAction {

    // Selects which call each callback method makes.
    public final int H;
    public final Object I;

    public k_2(int selector, Object state) {
        this.H = selector;
        this.I = state;
    }

    @Override
    public Object apply(final Object arg) {
        switch (this.H) {
            case 0:
                return MutationProcessor.f((MutationProcessor)this.I, (MutationOutbox.OutboxEvent)arg);
            case 1:
                return StorageObserver.g((StorageObserver)this.I, (StorageItemChange)arg);
            case 2:
                return SubscriptionProcessor.m((SubscriptionProcessor)this.I, (SubscriptionEvent)arg);
            default:
                return ((MutationOutbox)this.I).enqueue((PendingMutation)arg);
        }
    }

    @Override
    public void accept(final Object arg) {
        switch (this.H) {
            case 0:
                MutationProcessor.c((PendingMutation)this.I, (Throwable)arg);
                return;
            case 1:
                SyncProcessor.r((ArrayList)this.I, (SubscriptionHandle)arg);
                return;
            // Every selector other than 0 and 1 hands the counter and the handle to the retry
            // helper.
            default:
                RetryHandler.b((AtomicInteger)this.I, (SubscriptionHandle)arg);
                return;
        }
    }

    @Override
    public void run() {
        switch (this.H) {
            case 0:
                RetryHandler.e((AtomicBoolean)this.I);
                return;
            default:
                ((Callback)this.I).invoke();
                return;
        }
    }
}
