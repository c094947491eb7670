package app.sync;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.internal.ads.o8_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlin.jvm.functions.Function1;

/**
 * Two unrelated callbacks share this class: the consent update failure listener and the review
 * request listener. Which one applies depends on the interface method called; first, second and
 * third change meaning with it. (The merged library cases - transport event store writes and an
 * Rx emitter subscription - belong to those libraries and are left to them.)
 */
public final class SqlTask implements OnCompleteListener<ReviewInfo>, ConsentInformation.OnConsentInfoUpdateFailureListener {
    // Selected the merged library case; the two callbacks kept here do not read it.
    public final int switching_field;
    public final Object first;
    public final Object second;
    public final Object third;

    public SqlTask(Object first, Object second, Object third, int switching_field) {
        this.switching_field = switching_field;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * A failed consent update is only logged; ads are initialized anyway with the current consent
     * information.
     */
    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        ConsentManager this$0 = (ConsentManager) this.first;
        Activity context = (Activity) this.second;
        ConsentInformation consentInformation = (ConsentInformation) this.third;
        o8_2.j(this$0, "this$0");
        o8_2.j(context, "$activity");
        String em = "requestConsentInfoUpdate error " + error.getMessage();
        Log.i(this$0.tag, em);
        o8_2.i(consentInformation, "consentInformation");
        this$0.initializeMobileAds(context, consentInformation);
    }

    /**
     * On success the review flow is launched; if the review request failed, the feedback store
     * gets false.
     */
    @Override
    public final void onComplete(Task it) {
        ReviewManager manager = (ReviewManager) this.first;
        Activity context = (Activity) this.second;
        Function1 feedbackStore = (Function1) this.third;
        o8_2.j(manager, "$manager");
        o8_2.j(context, "$context");
        o8_2.j(feedbackStore, "$feedbackStore");
        o8_2.j(it, "task");
        if (it.isSuccessful()) {
            Task flow = manager.launchReviewFlow(context, (ReviewInfo) it.getResult());
            o8_2.i(flow, "manager.launchReviewFlow(context, reviewInfo)");
            // Completion and cancellation of the review flow both notify the feedback store
            flow.addOnCompleteListener(new FeedbackCallbacks(feedbackStore));
            flow.addOnCanceledListener(new FeedbackCallbacks(feedbackStore));
            // A failure is only logged here: the complete listener above already reports it.
            flow.addOnFailureListener(exception -> Log.e("inAppFeedback", "ReviewManagerFactory addOnFailureListener " + exception));
        } else {
            Log.e("inAppFeedback", "ReviewManagerFactory ERROR " + it.getException());
            feedbackStore.invoke(Boolean.FALSE);
        }
    }
}
