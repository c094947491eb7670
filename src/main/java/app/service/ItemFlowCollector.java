/*
 * Flow that re-emits an upstream flow through a UserUpdateCollector, which receives the downstream
 * collector together with the User2 auth state, the UserService and the AppVersion stored here.
 * Each collect call subscribes to the upstream again with a new wrapper.
 */
package app.service;

import app.sync.AppVersion;
import app.user.User2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ItemFlowCollector implements Flow {
    public final Flow upstream;
    public final User2 authState;
    public final UserService userRepo;
    public final AppVersion dataStore;

    public ItemFlowCollector(kotlinx.coroutines.flow.Flow flow, User2 authState, UserService userRepo, AppVersion dataStore) {
        this.upstream = flow;
        this.authState = authState;
        this.userRepo = userRepo;
        this.dataStore = dataStore;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.upstream.collect(new UserUpdateCollector(flowCollector, this.authState, this.userRepo, this.dataStore), continuation);
        // Passes COROUTINE_SUSPENDED through so the caller suspends; any other upstream result is
        // reported as Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
