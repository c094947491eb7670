/*
 * Keeps the suspended state of UserService.checkAuthStatus so the call can resume where it
 * stopped.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.service.SignUpState;
import app.user.User2;

/**
 * Resume state for UserService.checkAuthStatus.
 */
public final class ContinuationF extends ContinuationImpl {
   public UserService receiver;
   public User2 consentSource;
   public SignUpState form;
   public Object result;
   public int label;
   public final UserService owner;

   public ContinuationF(UserService var1, Continuation var2) {
      super(var2);
      this.owner = var1;
   }

   @Override
   public final Object invokeSuspend(Object var1) {
      this.result = var1;
      // Under Kotlin's coroutine convention, setting the sign bit marks a resume, so
      // checkAuthStatus reuses this object and its saved fields rather than starting afresh.
      label |= Integer.MIN_VALUE;
      return this.owner.checkAuthStatus(null, false, this);
   }
}
