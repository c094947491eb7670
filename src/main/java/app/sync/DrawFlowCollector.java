/*
 * Collects DataStore change events for Draw models from a flow. Every event is logged; remotely
 * initiated ones are handed to AmplifyRoomSync.syncDraw along with their change type, and local
 * ones are not.
 */
package app.sync;

import android.util.Log;

import com.amplifyframework.core.model.Model;
import com.amplifyframework.datastore.DataStoreItemChange;
import com.amplifyframework.datastore.generated.model.Draw;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

public final class DrawFlowCollector implements FlowCollector {
    public final AmplifyRoomSync repository;

    public DrawFlowCollector(AmplifyRoomSync repository) {
        this.repository = repository;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        DataStoreItemChange drawAmplifyEvent = (DataStoreItemChange) obj;
        Log.i(this.repository.logTag, "HubChannelDATASTOREDraw Operation " + drawAmplifyEvent.type() + " Post: " + drawAmplifyEvent.item());
        Object unit = Unit.INSTANCE;
        // Only changes that came from the remote side are written back locally
        if (drawAmplifyEvent.initiator() == DataStoreItemChange.Initiator.REMOTE) {
            Model item = drawAmplifyEvent.item();
            Intrinsics.checkNotNullExpressionValue(item, "drawAmplifyEvent.item()");
            // Unchecked cast: an event whose item is not a Draw throws ClassCastException.
            Draw draw = (Draw) item;
            DataStoreItemChange.Type type = drawAmplifyEvent.type();
            Intrinsics.checkNotNullExpressionValue(type, "drawAmplifyEvent.type()");
            // Passes null for the last two sync arguments; if syncDraw suspends, the suspended
            // marker is returned so collection pauses, otherwise emit returns Unit.
            Object syncDraw = this.repository.syncDraw(draw, type, null, null, continuation);
            if (syncDraw == CoroutineSingletons.COROUTINE_SUSPENDED) {
                unit = syncDraw;
            }
        }
        return unit;
    }
}
