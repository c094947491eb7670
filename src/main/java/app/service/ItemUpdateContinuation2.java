/*
 * Suspension state for DrawService.insertDraw, holding the Amplify Item, an app Draw, the item and
 * user UUIDs and the service across the pause. On resume it stores the result and re-enters
 * insertDraw with three null arguments and this object, so these fields are the only data carried
 * into the resumed call.
 */
package app.service;

import app.draws.Draw;

import com.amplifyframework.datastore.generated.model.Item;

import java.util.UUID;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemUpdateContinuation2 extends ContinuationImpl {
    public final DrawService owner;
    public Item item;
    public Draw subscriptionInfo;
    public Object result;
    public UUID itemId;
    public UUID userId;
    public DrawService itemService;
    public int label;

    public ItemUpdateContinuation2(DrawService itemService, Continuation continuation) {
        super(continuation);
        this.owner = itemService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit above marks this as a resume.
        return this.owner.insertDraw(null, null, null, this);
    }
}
