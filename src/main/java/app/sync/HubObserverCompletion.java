package app.sync;

import android.util.Log;

import com.google.android.gms.internal.ads.jr0;

import app.ui.compose.UiState;

/**
 * Completion handler for the Amplify hub observers and a UI state callback.
 * Kinds 0 to 2 log the end of a hub observation; any other kind invokes the
 * callback held in the UI state.
 */
public final class HubObserverCompletion extends continuations.SuspendLambda implements functions.Function3 {

    /**
     * kind decides how target is cast: 0 to 2 need an AmplifyRoomSync, any other value a UiState.
     */
    public final int kind;
    public final Object target; // AmplifyRoomSync or UiState depending on kind

    public HubObserverCompletion(Object target, coroutines.Continuation continuation, int kind)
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
                return invoke((flow.FlowCollector) collector, (Throwable) object, (coroutines.Continuation) object2);
            case 1: // DrawBatch observer
                return invoke((flow.FlowCollector) collector, (Throwable) object, (coroutines.Continuation) object2);
            case 2: // Draw observer
                return invoke((flow.FlowCollector) collector, (Throwable) object, (coroutines.Continuation) object2);
            default: // UI state observer
                // Any other kind is rebuilt as kind 3, so the UiState branch of invokeSuspend
                // runs.
                return new HubObserverCompletion((UiState) target, (coroutines.Continuation) object2, 3).invokeSuspend(lang.Unit.INSTANCE);
        }
    }

    public final Object invoke(flow.FlowCollector collector, Throwable throwable, coroutines.Continuation continuation)
    {
        switch (kind) {
            case 0:
                return new HubObserverCompletion((AmplifyRoomSync) target, continuation, 0).invokeSuspend(lang.Unit.INSTANCE);
            case 1:
                return new HubObserverCompletion((AmplifyRoomSync) target, continuation, 1).invokeSuspend(lang.Unit.INSTANCE);
            // From the generic invoke this is reached only for kinds 0 to 2; the default branch
            // stands for kind 2.
            default:
                return new HubObserverCompletion((AmplifyRoomSync) target, continuation, 2).invokeSuspend(lang.Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object it)
    {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        switch (kind) {
            case 0: // Item observer complete
                jr0.t1(it);
                Log.i(((AmplifyRoomSync) target).logTag, "HubChannelDATASTOREItem Observation complete");
                return lang.Unit.INSTANCE;

            case 1: // DrawBatch observer complete
                jr0.t1(it);
                Log.i(((AmplifyRoomSync) target).logTag, "HubChannelDATASTOREDrawBatch Observation complete");
                return lang.Unit.INSTANCE;

            case 2: // Draw observer complete
                jr0.t1(it);
                Log.i(((AmplifyRoomSync) target).logTag, "HubChannelDATASTOREDraw Observation complete");
                return lang.Unit.INSTANCE;

            default: // UI state observer complete
                jr0.t1(it);
                ((functions.Function0) ((UiState) target).getValue()).invoke();
                return lang.Unit.INSTANCE;
        }
    }
}
