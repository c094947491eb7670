package app.sync;

import android.util.Log;

import com.google.android.gms.internal.ads.jr0;

import androidx.compose.runtime.State;

/**
 * Completion handler for the Amplify hub observers and a UI state callback.
 * Kinds 0 to 2 log the end of a hub observation; any other kind invokes the
 * callback held in the UI state.
 */
public final class HubObserverCompletion extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {

    /**
     * kind decides how target is cast: 0 to 2 need an AmplifyRoomSync, any other value a Compose State holding the callback.
     */
    public final int kind;
    public final Object target; // AmplifyRoomSync or Compose State depending on kind

    public HubObserverCompletion(Object target, kotlin.coroutines.Continuation continuation, int kind)
    {
        super(3, continuation);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object collector, Object object, Object object2)
    {
        switch (kind) {
            case 0: // Item observer
                // The Throwable is ignored, so a flow that ends with an error logs the same
                // completion line as a normal end.
                return invoke((kotlinx.coroutines.flow.FlowCollector) collector, (Throwable) object, (kotlin.coroutines.Continuation) object2);
            case 1: // DrawBatch observer
                return invoke((kotlinx.coroutines.flow.FlowCollector) collector, (Throwable) object, (kotlin.coroutines.Continuation) object2);
            case 2: // Draw observer
                return invoke((kotlinx.coroutines.flow.FlowCollector) collector, (Throwable) object, (kotlin.coroutines.Continuation) object2);
            default: // UI state observer
                // Any other kind is rebuilt as kind 3, so the State branch of invokeSuspend
                // runs.
                return new HubObserverCompletion((State) target, (kotlin.coroutines.Continuation) object2, 3).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    public final Object invoke(kotlinx.coroutines.flow.FlowCollector collector, Throwable throwable, kotlin.coroutines.Continuation continuation)
    {
        switch (kind) {
            case 0:
                return new HubObserverCompletion((AmplifyRoomSync) target, continuation, 0).invokeSuspend(kotlin.Unit.INSTANCE);
            case 1:
                return new HubObserverCompletion((AmplifyRoomSync) target, continuation, 1).invokeSuspend(kotlin.Unit.INSTANCE);
            // From the generic invoke this is reached only for kinds 0 to 2; the default branch
            // stands for kind 2.
            default:
                return new HubObserverCompletion((AmplifyRoomSync) target, continuation, 2).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object it)
    {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        switch (kind) {
            case 0: // Item observer complete
                jr0.t1(it);
                Log.i(((AmplifyRoomSync) target).logTag, "HubChannelDATASTOREItem Observation complete");
                return kotlin.Unit.INSTANCE;

            case 1: // DrawBatch observer complete
                jr0.t1(it);
                Log.i(((AmplifyRoomSync) target).logTag, "HubChannelDATASTOREDrawBatch Observation complete");
                return kotlin.Unit.INSTANCE;

            case 2: // Draw observer complete
                jr0.t1(it);
                Log.i(((AmplifyRoomSync) target).logTag, "HubChannelDATASTOREDraw Observation complete");
                return kotlin.Unit.INSTANCE;

            default: // UI state observer complete
                jr0.t1(it);
                ((kotlin.jvm.functions.Function0) ((State) target).getValue()).invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
