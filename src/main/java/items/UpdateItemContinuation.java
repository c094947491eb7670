/*
 * Holds the suspended state of ItemRepository.updateItem, including a slot for an item. When
 * resumed it stores the outcome and calls updateItem again with null, passing itself.
 */
package items;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateItemContinuation extends ContinuationImpl {
   public Item2 item;
   public ItemRepository repository;
   public int label;
   public Object result;
   public final ItemRepository this$0;

   public UpdateItemContinuation(ItemRepository repository, Continuation completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      this.result = outcome;
      // Only the sign bit of label is set, so its lower bits stay as they were.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.updateItem(null, (Continuation)this);
   }
}
