/*
 * Backs the notification screen. It exposes the unexpired notifications from Room as a StateFlow,
 * the signed-in state, and the notification currently shown in the dialog. Open, dismiss and
 * delete log an analytics event on the calling thread before passing their work, with an IO
 * dispatcher, to jr0.D0. The callbacks built by onDialogDismiss and onDialogConfirm post toasts
 * and navigation back to the activity's UI thread, and each ends by dismissing the notification.
 */
package com.valtenix.android.whosnext.ui.notification;

import android.app.Activity;
import android.webkit.WebResourceRequest;
import android.widget.Toast;

import app.sync.AnalyticsService;
import app.sync.InAppFeedback;
import app.sync.NotificationListEvent;
import app.sync.NotificationPermissionManager;
import app.sync.WebViewHookService;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import app.question3.Question2;
import app.service.AmplifyService;

import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;
import com.valtenix.android.whosnext.R;

import java.time.Instant;
import java.util.List;

import jobs.DismissNotificationCoroutine;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.notification.Notification;
import app.notification.NotificationDao;
import app.notification.NotificationQuery;
import app.notification.NotificationRepository;
import app.notification.NotificationState;

public final class NotificationViewModel extends ViewModel {
    /**
     * Milliseconds the notifications query keeps running after the last collector stops, so a
     * collector that returns within 5 s reuses the running query instead of starting a new one.
     */
    private static final long KEEP_ALIVE_TIMEOUT = 5000L;

    public final NotificationRepository repository;
    public final WebViewHookService webViewHookService;
    public final AnalyticsService analyticsService;
    public final StateFlow<Boolean> amplifyState;
    /**
     * Starts as null, meaning no notification is shown; in this class only markAsRead sets it.
     */
    public final MutableStateFlow<Notification> closeEvents;
    public final StateFlow<List<Notification>> notifications;
    /**
     * NotificationScreen reads the dialog's state under these names: it is shown while the user
     * is signed in, with the notification that was opened (null when none is).
     */
    public final StateFlow<Boolean> isDialogVisible;
    public final MutableStateFlow<Notification> dialogNotification;

    public NotificationViewModel(NotificationRepository repository, NotificationPermissionManager notificationService,
            InAppFeedback rateService, WebViewHookService webViewHookService, AnalyticsService analyticsService,
            AmplifyService amplifyService) {
        super();
        this.repository = repository;
        this.webViewHookService = webViewHookService;
        this.analyticsService = analyticsService;
        amplifyState = FlowKt.asStateFlow(amplifyService.getSignedInState());
        closeEvents = StateFlowKt.MutableStateFlow(null);
        // These are the same objects as amplifyState and closeEvents, not copies, so the value
        // markAsRead puts in closeEvents is what the screen reads as dialogNotification.
        isDialogVisible = amplifyState;
        dialogNotification = closeEvents;
        // The cut-off time is taken once and bound into the query. With now = 1000, a row whose
        // expiredDate is 1500 stays listed at time 2000, because later table changes run the query
        // again with the same bound value.
        long now = Instant.now().toEpochMilli();
        NotificationDao dao = repository.notificationDao;
        // The 1 is the number of ? arguments; rows come back newest date first.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT * from notifications where expiredDate >= ?  order by date DESC", 1);
        statement.bindLong(1, now);
        String[] tables = {"notifications"};
        NotificationQuery query = new NotificationQuery(dao, statement, 0);
        // The tables array makes Room run the query again whenever notifications changes, so
        // inserts, state updates and deletes reach the list without a manual refresh. The false
        // means the query does not run inside a transaction.
        Flow flow = CoroutinesRoom.createFlow(dao.__db, false, tables, query);
        // Null results are dropped, and collectors see an empty list until the first result
        // arrives. Long.MAX_VALUE keeps the last list cached after the upstream stops.
        notifications = FlowKt.stateIn(FlowKt.filterNotNull(flow), ViewModelKt.getViewModelScope(this),
                SharingStarted.Companion.WhileSubscribed(KEEP_ALIVE_TIMEOUT, Long.MAX_VALUE), CollectionsKt.emptyList());
    }

    public final void dismissNotification(Notification notification, boolean urgent) {
        String event = NotificationListEvent.notification_list_close.toString();
        // urgent is logged as the event's value, and the event is written before the dismiss work
        // is handed off.
        Boolean value = urgent;
        analyticsService.logNotificationEvent(event, notification, null, value);
        jr0.D0(o8_2.a(Dispatchers.getIO()), null, null,
                new DismissNotificationCoroutine(urgent, this, notification), 3);
    }

    /**
     * Opening needs a signed-in user; otherwise a toast says the notification can't be opened.
     * The open is logged and the notification is marked read and shown in the dialog.
     */
    public final void openNotification(Notification notification, Activity activity) {
        // The check comes before the analytics call, so an open refused here is not logged.
        if (!amplifyState.getValue()) {
            Toast.makeText(activity, activity.getString(R.string.Notification_Open_Error), Toast.LENGTH_LONG).show();
            return;
        }
        analyticsService.logNotificationEvent(NotificationListEvent.notification_list_open.toString(), notification, null, null);
        jr0.D0(o8_2.a(Dispatchers.getIO()), null, null,
                (Function2) (scope, continuation) -> markAsRead(notification, (Continuation) continuation), 3);
    }

    /**
     * Shows the notification in the dialog and stores it as Read.
     */
    public final Object markAsRead(Notification notification, Continuation continuation) {
        // The dialog value is set synchronously, before the repository call, so the dialog opens
        // even while the Read update is still pending. The method returns whatever the
        // repository's suspending call returns.
        closeEvents.setValue(notification);
        return repository.updateNotificationState(notification.notificationId, NotificationState.Read, continuation);
    }

    /**
     * The delete is logged before the row is removed.
     */
    public final void deleteNotification(Notification notification) {
        analyticsService.logNotificationEvent(NotificationListEvent.notification_list_delete.toString(), notification, null, null);
        // Once the row is gone, the notifications flow emits again, because its query watches this
        // table.
        jr0.D0(o8_2.a(Dispatchers.getIO()), null, null,
                (Function2) (scope, continuation) -> repository.delete(notification, (Continuation) continuation), 3);
    }

    /**
     * The dialog's close action: a load error shows errorText, and the notification is dismissed
     * with the error flag.
     */
    public final Function2<Notification, Boolean, Unit> onDialogDismiss(String errorText, Activity activity) {
        return (notification, error) -> {
            // error is also passed as dismissNotification's urgent argument, so it reaches the
            // logged close event. The toast goes through runOnUiThread so that it works even when
            // the callback runs off the main thread.
            if (error) {
                activity.runOnUiThread(() -> Toast.makeText(activity, errorText, Toast.LENGTH_LONG).show());
            }
            dismissNotification(notification, error);
            return Unit.INSTANCE;
        };
    }

    /**
     * The dialog's whosnext:// action: the link goes to the hook service, then the notification
     * is dismissed. A question the link creates is opened by its uuid; the promotion and a failed
     * purchase are reported in a toast.
     */
    public final Function2<Notification, WebResourceRequest, Unit> onDialogConfirm(Activity activity, String playStoreUrl,
            Function1<String, Unit> navigateToQuestionPlay, String promoActivationText, String buyErrorText) {
        // The question is looked up off the UI thread by its numeric id, and navigation uses its
        // uuid string. When no question matches, nothing happens.
        Function1<Long, Unit> onQuestionCreated = questionId -> {
            jr0.D0(o8_2.a(Dispatchers.getIO()), null, null, (Function2) (scope, continuation) -> {
                Question2 question = webViewHookService.getQuestionStore().getQuestionById(questionId);
                if (question != null) {
                    activity.runOnUiThread(() -> navigateToQuestionPlay.invoke(question.uuid.toString()));
                }
                return Unit.INSTANCE;
            }, 3);
            return Unit.INSTANCE;
        };
        Function0<Unit> onPromotion = () -> {
            activity.runOnUiThread(() -> Toast.makeText(activity, promoActivationText, Toast.LENGTH_LONG).show());
            return Unit.INSTANCE;
        };
        Function0<Unit> onPurchaseFailed = () -> {
            activity.runOnUiThread(() -> Toast.makeText(activity, buyErrorText, Toast.LENGTH_LONG).show());
            return Unit.INSTANCE;
        };
        // The link goes to the hook service first, and then the notification is dismissed with
        // urgent false, whatever the link led to.
        return (notification, request) -> {
            webViewHookService.handleWebViewUrl(notification, request, activity, playStoreUrl, onQuestionCreated, onPromotion, onPurchaseFailed);
            dismissNotification(notification, false);
            return Unit.INSTANCE;
        };
    }
}
