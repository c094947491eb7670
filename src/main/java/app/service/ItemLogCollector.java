/*
 * Flow collector that writes an Info log line under "ItemService" for each emitted Item, with kind
 * choosing the text: kind 0 logs "deleteItem" and any other value logs "Updated a post". The item
 * itself only goes through a cast, so a non-Item value throws ClassCastException, and emit returns
 * Unit without suspending.
 */
package app.service;

import android.util.Log;

import com.amplifyframework.datastore.generated.model.Item;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ItemLogCollector implements FlowCollector {
    public final int kind;
    public final ItemService itemService;

    public ItemLogCollector(ItemService itemService, int i) {
        this.kind = i;
        this.itemService = itemService;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Item item = (Item) obj;
        Unit unit = Unit.INSTANCE;
        ItemService itemService = this.itemService;
        // Both outer branches hold the same inner switch on kind, so only the inner switch decides
        // the message; kind 5, for example, reaches the outer default and then the inner default,
        // logging "Updated a post".
        switch (this.kind) {
            case 0:
                switch (this.kind) {
                    case 0:
                        itemService.getClass();
                        Log.i("ItemService", "deleteItem");
                        break;
                    default:
                        itemService.getClass();
                        Log.i("ItemService", "Updated a post");
                        break;
                }
                return unit;
            default:
                switch (this.kind) {
                    case 0:
                        itemService.getClass();
                        Log.i("ItemService", "deleteItem");
                        break;
                    default:
                        itemService.getClass();
                        Log.i("ItemService", "Updated a post");
                        break;
                }
                return unit;
        }
    }
}
