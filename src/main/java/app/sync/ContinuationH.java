package app.sync;

import java.util.Iterator;

/**
 * Resume state for ConsentRepository.refreshAllUsers; iterator holds its loop position.
 */
public final class ContinuationH extends li.c_2 {
   public ConsentRepository receiver;
   public Iterator iterator;
   public Object result;
   public int label;
   public final ConsentRepository owner;

   public ContinuationH(ConsentRepository var1, ji.e_2 var2) {
      super(var2);
      this.owner = var1;
   }

   @Override
   public final Object invokeSuspend(Object var1) {
      this.result = var1;
      label |= Integer.MIN_VALUE;
      return this.owner.refreshAllUsers(this);
   }
}
