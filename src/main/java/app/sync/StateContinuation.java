/*
 * Keeps the suspended state of UserService.initUser so the call can resume.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for UserService.initUser.
 */
public final class StateContinuation extends ContinuationImpl {
   public UserService receiver;
   public Object result;
   public int label;
   public final UserService owner;

   public StateContinuation(UserService var1, Continuation var2) {
      super(var2);
      this.owner = var1;
   }

   @Override
   public final Object invokeSuspend(Object var1) {
      this.result = var1;
      // The sign bit on label tells initUser it is being resumed with this object, whose result
      // field carries the resumed value.
      label |= Integer.MIN_VALUE;
      return this.owner.initUser(this);
   }
}
