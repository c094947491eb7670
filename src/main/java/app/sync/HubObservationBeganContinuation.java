package app.sync;

import android.util.Log;

import com.google.android.gms.internal.ads.jr0;

/**
 * Logs when the observation of the Item hub channel begins.
 */
public final class HubObservationBeganContinuation extends continuations.SuspendLambda implements functions.Function2 {

    public final AmplifyRoomSync hub;

    public HubObservationBeganContinuation(AmplifyRoomSync hub, coroutines.Continuation continuation)
    {
        super(2, continuation);
        this.hub = hub;
    }

    @Override
    public final Object invoke(Object collector, Object object)
    {
        // Every call builds a fresh instance through create, so hub is the only state carried
        // over.
        return ((HubObservationBeganContinuation) create((flow.FlowCollector) collector, (coroutines.Continuation) object)).invokeSuspend(lang.Unit.INSTANCE);
    }

    @Override
    public final coroutines.Continuation create(Object object, coroutines.Continuation continuation)
    {
        return new HubObservationBeganContinuation(hub, continuation);
    }

    @Override
    public final Object invokeSuspend(Object it)
    {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        jr0.t1(it);

        // This only logs. Nothing is emitted to the collector, so the Item flow's values are
        // unchanged.
        Log.i(hub.logTag, "HubChannelDATASTOREItem Observation began");

        return lang.Unit.INSTANCE;
    }
}
