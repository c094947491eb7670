/*
 * Suspension state for ItemService.insertItem, with fields for an ItemService and an item UUID
 * kept across the pause; on resume it saves the result, sets the label sign bit and re-enters
 * insertItem with two nulls and itself.
 */
package app.service;

import java.util.UUID;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemDeleteContinuation extends ContinuationImpl {
    public final ItemService owner;
    public Object result;
    public ItemService itemService;
    public int label;
    public UUID itemId;

    public ItemDeleteContinuation(ItemService itemService, Continuation continuation) {
        super(continuation);
        this.owner = itemService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.insertItem(null, null, this);
    }
}
