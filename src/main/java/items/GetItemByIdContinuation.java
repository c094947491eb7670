/*
 * Holds the suspended state of ItemRepository.getItemById: when resumed it records the outcome and
 * calls getItemById again with 0L, passing itself as the continuation.
 */
package items;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetItemByIdContinuation extends ContinuationImpl {
   public ItemRepository repository;
   public int label;
   public Object result;
   public final ItemRepository this$0;

   public GetItemByIdContinuation(ItemRepository repository, Continuation completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      this.result = outcome;
      // Only the sign bit of label is set before re-entry, so its lower bits stay as they were.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.getItemById(0L, (Continuation)this);
   }
}
