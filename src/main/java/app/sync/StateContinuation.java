package app.sync;

/**
 * Resume state for ConsentRepository.initUser.
 */
public final class StateContinuation extends li.c_2 {
   public ConsentRepository receiver;
   public Object result;
   public int label;
   public final ConsentRepository owner;

   public StateContinuation(ConsentRepository var1, ji.e_2 var2) {
      super(var2);
      this.owner = var1;
   }

   @Override
   public final Object invokeSuspend(Object var1) {
      this.result = var1;
      // The sign bit in label tells initUser it is being resumed.
      label |= Integer.MIN_VALUE;
      return this.owner.initUser(this);
   }
}
