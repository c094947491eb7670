/*
 * Forwards the outcome of a Play services Task to the stored Function1. A cancel passes false, a
 * completion passes whether the task succeeded, and a success passes the task's result object as
 * is.
 */
package app.sync;

import android.util.Log;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackCallbacks implements OnSuccessListener, OnCompleteListener, OnCanceledListener {
    public final Function1 $feedbackStore;

    public FeedbackCallbacks(Function1 feedbackStore) {
        this.$feedbackStore = feedbackStore;
    }

    @Override
    public final void onCanceled() {
        Function1 feedbackStore = this.$feedbackStore;
        // Throws if the stored function is null, before anything is logged or invoked.
        Intrinsics.checkNotNullParameter(feedbackStore, "$feedbackStore");
        Log.e("inAppFeedback", "ReviewManagerFactory addOnCanceledListener");
        feedbackStore.invoke(Boolean.FALSE);
    }

    @Override
    public final void onComplete(Task task) {
        Function1 feedbackStore = this.$feedbackStore;
        Intrinsics.checkNotNullParameter(feedbackStore, "$feedbackStore");
        Intrinsics.checkNotNullParameter(task, "it");
        Log.i("inAppFeedback", "ReviewManagerFactory addOnCompleteListener isSuccessful " + task.isSuccessful() + " isComplete " + task.isComplete() + " isCanceled " + task.isCanceled());
        // Passes isSuccessful rather than isComplete, so a task that completed with a failure or a
        // cancel yields false.
        feedbackStore.invoke(Boolean.valueOf(task.isSuccessful()));
    }

    @Override
    public final void onSuccess(Object obj) {
        Function1 tmp0 = this.$feedbackStore;
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(obj);
    }
}
