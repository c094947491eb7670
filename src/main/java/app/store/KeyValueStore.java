/*
 * An AttributeStore that also serves as a CoroutineHost by forwarding to two objects built in its
 * instance initializer. Every attribute call goes to the DefaultAttributeStore from
 * AppUtils.newAttributeStore. getCoroutineContext returns the object from JobFactory.create. Both
 * are created per instance, so each KeyValueStore has its own store and context.
 */
package app.store;

import app.async.TaskContext;
import app.attrs.AttributeStore;
import app.attrs.DefaultAttributeStore;
import app.attrs.StoreKey;
import app.util.CoroutineHost;
import app.util.QuestionListHolder;
import app.util5.AppUtils;

import com.google.android.gms.internal.ads.Checks;
import com.google.android.gms.internal.ads.JobFactory;

import java.util.Set;

public final class KeyValueStore implements AttributeStore, CoroutineHost {
    public final AttributeStore $$delegate_0;
    public final QuestionListHolder $$delegate_1;

    {
        DefaultAttributeStore attributes = AppUtils.newAttributeStore();
        $$delegate_0 = attributes;
        $$delegate_1 = JobFactory.create();
    }

    @Override // AttributeStore
    public final Object get(StoreKey key) {
        // get, put, getOrNull and contains pass their key through Checks.checkParam before
        // delegating; remove and keys delegate without any check.
        Checks.checkParam(key, "key");
        return $$delegate_0.get(key);
    }

    @Override // AttributeStore
    public final void put(StoreKey key, Object value) {
        Checks.checkParam(key, "key");
        // put also passes value through the same check before storing it.
        Checks.checkParam(value, "value");
        $$delegate_0.put(key, value);
    }

    @Override // AttributeStore
    public final Object getOrNull(StoreKey key) {
        Checks.checkParam(key, "key");
        return $$delegate_0.getOrNull(key);
    }

    @Override // AttributeStore
    public final void remove(StoreKey key) {
        $$delegate_0.remove(key);
    }

    @Override // AttributeStore
    public final boolean contains(StoreKey key) {
        Checks.checkParam(key, "key");
        return $$delegate_0.contains(key);
    }

    @Override // AttributeStore
    public final Set keys() {
        return $$delegate_0.keys();
    }

    @Override // CoroutineHost
    public final TaskContext getCoroutineContext() {
        return $$delegate_1;
    }
}
