/*
 * Flow collector for DataStore change events on DrawBatch models. Each event is logged, and only
 * those initiated remotely are passed to AmplifyRoomSync.syncDrawBatch with their change type;
 * locally initiated changes are logged and go no further.
 */
package app.sync;

import android.util.Log;

import com.amplifyframework.core.model.Model;
import com.amplifyframework.datastore.DataStoreItemChange;
import com.amplifyframework.datastore.generated.model.DrawBatch;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

public final class DrawBatchCollector implements FlowCollector {
    public final AmplifyRoomSync repository;

    public DrawBatchCollector(AmplifyRoomSync repository) {
        this.repository = repository;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        DataStoreItemChange drawBatchAmplifyEvent = (DataStoreItemChange) obj;
        AmplifyRoomSync amplifyRoomSync = this.repository;
        Log.i(amplifyRoomSync.logTag, "HubChannelDATASTOREDrawBatch Operation " + drawBatchAmplifyEvent.type() + " Post: " + drawBatchAmplifyEvent.item());
        Object result = Unit.INSTANCE;
        // Only changes that came from the remote side are written back locally
        if (drawBatchAmplifyEvent.initiator() == DataStoreItemChange.Initiator.REMOTE) {
            Model item = drawBatchAmplifyEvent.item();
            Intrinsics.checkNotNullExpressionValue(item, "drawBatchAmplifyEvent.item()");
            // The item is cast without a check, so an event carrying any other model type throws
            // ClassCastException.
            DrawBatch drawBatch = (DrawBatch) item;
            DataStoreItemChange.Type type = drawBatchAmplifyEvent.type();
            Intrinsics.checkNotNullExpressionValue(type, "drawBatchAmplifyEvent.type()");
            Object syncDrawBatch = amplifyRoomSync.syncDrawBatch(drawBatch, type, null, continuation);
            // Returns COROUTINE_SUSPENDED when the sync suspends so the flow waits for it to
            // resume; any other result from the sync is replaced by Unit.
            if (syncDrawBatch == CoroutineSingletons.COROUTINE_SUSPENDED) {
                result = syncDrawBatch;
            }
        }
        return result;
    }
}
