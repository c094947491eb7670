/*
 * Keeps the suspended state of UserService.refreshAllUsers across its suspensions.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

/**
 * Resume state for UserService.refreshAllUsers; iterator holds its loop position.
 */
public final class ContinuationH extends ContinuationImpl {
   public UserService receiver;
   /**
    * Kept as a field because a local iterator would be lost at each suspension, so the loop picks
    * up from the next element.
    */
   public Iterator iterator;
   public Object result;
   public int label;
   public final UserService owner;

   public ContinuationH(UserService var1, Continuation var2) {
      super(var2);
      this.owner = var1;
   }

   @Override
   public final Object invokeSuspend(Object var1) {
      this.result = var1;
      // The sign bit tells refreshAllUsers to reuse this state rather than begin again.
      label |= Integer.MIN_VALUE;
      return this.owner.refreshAllUsers(this);
   }
}
