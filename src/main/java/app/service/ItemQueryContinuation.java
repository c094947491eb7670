/*
 * Suspension state for ItemService.deleteItem, with an ItemService and a String name kept across
 * the pause; on resume it saves the result, flags label with the sign bit and re-enters deleteItem
 * with a null argument and itself.
 */
package app.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemQueryContinuation extends ContinuationImpl {
    public Object result;
    public ItemService itemService;
    public final ItemService owner;
    public int label;
    public String name;

    public ItemQueryContinuation(ItemService itemService, Continuation continuation) {
        super(continuation);
        this.owner = itemService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.deleteItem(null, this);
    }
}
