/*
 * Keeps the suspended state of UserService.deleteAllAndLogout so the call resumes at label.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for UserService.deleteAllAndLogout.
 */
public final class ContinuationG extends ContinuationImpl {
   public UserService receiver;
   public Object result;
   public int label;
   public final UserService owner;

   public ContinuationG(UserService var1, Continuation var2) {
      super(var2);
      this.owner = var1;
   }

   @Override
   public final Object invokeSuspend(Object var1) {
      // Stores the resumed value, flags a resume with the sign bit of label, and re-enters
      // deleteAllAndLogout with this object.
      this.result = var1;
      label |= Integer.MIN_VALUE;
      return this.owner.deleteAllAndLogout(this);
   }
}
