/*
 * Collects Amplify DataStore item change events from a flow and forwards the remotely started ones
 * to hub.syncItem, along with the change type and null as the third argument. Events with any
 * other initiator finish at once with Unit, with nothing logged or synced.
 */
package app.sync;

import android.util.Log;

import com.amplifyframework.core.model.Model;
import com.amplifyframework.datastore.DataStoreItemChange;
import com.amplifyframework.datastore.generated.model.Item;
import com.google.android.gms.internal.ads.o8_2;

/**
 * Passes remote Item changes from the Amplify DataStore hub on to {@link AmplifyRoomSync#syncItem}.
 */
public final class HubItemChangeCollector implements kotlinx.coroutines.flow.FlowCollector {

    public final AmplifyRoomSync hub;

    public HubItemChangeCollector(AmplifyRoomSync hub)
    {
        this.hub = hub;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation)
    {
        Object suspendState = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        DataStoreItemChange<Item> itemAmplifyEvent = (DataStoreItemChange<Item>) value;
        Object unit = kotlin.Unit.INSTANCE;

        DataStoreItemChange.Initiator initiator = itemAmplifyEvent.initiator();
        // Only REMOTE events pass this test; LOCAL ones return the Unit set above.
        if (initiator == DataStoreItemChange.Initiator.REMOTE) {
            String tag = hub.logTag;
            DataStoreItemChange.Type type = itemAmplifyEvent.type();
            Model itemEvent = itemAmplifyEvent.item();
            String message = "HubChannelDATASTOREItem Operation " + type + " Post: " + itemEvent;
            Log.i(tag, message);

            Model itemEventObj = itemAmplifyEvent.item();
            o8_2.i(itemEventObj, "itemAmplifyEvent.item()");

            // The cast assumes every event on this flow carries an Item, so any other model type
            // throws ClassCastException here.
            Item item = (Item) itemEventObj;
            DataStoreItemChange.Type type2 = itemAmplifyEvent.type();
            o8_2.i(type2, "itemAmplifyEvent.type()");

            Object obj = hub.syncItem(item, type2, null, continuation);
            // If syncItem suspends, its COROUTINE_SUSPENDED marker is passed up so that the
            // collector suspends too; any other result is swapped for Unit, the value emit returns
            // on completion.
            if (obj != suspendState) {
                obj = unit;
            }
            unit = obj;
        }

        return unit;
    }
}
