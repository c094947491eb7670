package app.sync;

/**
 * Resume state for ConsentRepository.deleteAllAndLogout.
 */
public final class ContinuationG extends li.c_2 {
   public ConsentRepository receiver;
   public Object result;
   public int label;
   public final ConsentRepository owner;

   public ContinuationG(ConsentRepository var1, ji.e_2 var2) {
      super(var2);
      this.owner = var1;
   }

   @Override
   public final Object invokeSuspend(Object var1) {
      this.result = var1;
      label |= Integer.MIN_VALUE;
      return this.owner.deleteAllAndLogout(this);
   }
}
