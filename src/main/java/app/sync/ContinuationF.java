package app.sync;

import app.service.SignUpState;
import app.user.User2;

/**
 * Resume state for ConsentRepository.checkAuthStatus.
 */
public final class ContinuationF extends li.c_2 {
   public ConsentRepository receiver;
   public User2 consentSource;
   public SignUpState form;
   public Object result;
   public int label;
   public final ConsentRepository owner;

   public ContinuationF(ConsentRepository var1, ji.e_2 var2) {
      super(var2);
      this.owner = var1;
   }

   @Override
   public final Object invokeSuspend(Object var1) {
      this.result = var1;
      label |= Integer.MIN_VALUE;
      // Passes null and false; the real values come back from this frame.
      return this.owner.checkAuthStatus(null, false, this);
   }
}
