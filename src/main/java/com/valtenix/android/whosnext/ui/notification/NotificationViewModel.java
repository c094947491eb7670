package com.valtenix.android.whosnext.ui.notification;

import sync.AnalyticsService;
import app.sync.InAppFeedback;
import app.sync.NotificationListEvent;
import app.sync.NotificationPermissionManager;
import app.sync.WebViewHookService;

import androidx.lifecycle.ViewModel;

import app.service.AmplifyService;

import app.util.DispatcherProvider;

import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;

import flow.Flow;
import flow.FlowFactory;
import flow.MutableStateFlow;
import flow.ProductStateFlow;
import flow.SharingPolicy;

import state.StateHolder;

import app.ui.flow.FlowBuilder;

import java.time.Instant;

import jobs.DismissNotificationCoroutine;

import room.RoomStatement;
import room.RoomTransactionHelper;

import scope.ViewModelScopes;

import app.notification.Notification;
import app.notification.NotificationDao;
import app.notification.NotificationQuery;
import app.notification.NotificationRepository;

/**
 * Exposes the list of unexpired notifications and a dismiss action that logs an analytics event
 * and then starts a background job.
 */
public final class NotificationViewModel extends ViewModel {
    /**
     * Keep-alive in milliseconds (5000 ms), passed to the sharing policy of the notifications
     * flow.
     */
    private static final long KEEP_ALIVE_TIMEOUT = 5000L;

    public final NotificationRepository repository;
    public final WebViewHookService webViewHookService;
    public final AnalyticsService analyticsService;
    public final ProductStateFlow amplifyState;
    public final MutableStateFlow closeEvents;
    public final ProductStateFlow notifications;

    public NotificationViewModel(NotificationRepository repository, NotificationPermissionManager notificationService,
            InAppFeedback rateService, WebViewHookService webViewHookService, AnalyticsService analyticsService,
            AmplifyService amplifyService) {
        super();
        this.repository = repository;
        this.webViewHookService = webViewHookService;
        this.analyticsService = analyticsService;
        amplifyState = new ProductStateFlow(amplifyService.state);
        closeEvents = FlowFactory.mutableStateFlow(null);
        // Captured once at construction. A notification that expires while this ViewModel is alive
        // stays in the list until a new ViewModel runs the query again.
        long now = Instant.now().toEpochMilli();
        NotificationDao dao = repository.notificationDao;
        // The query keeps rows whose expiredDate is at or after now, so a row with expiredDate
        // equal to now is included. Rows are ordered newest date first.
        RoomStatement statement = RoomStatement.acquire(
                "SELECT * from notifications where expiredDate >= ?  order by date DESC", 1);
        // The value comes first and the 1-based placeholder index second.
        statement.bindLong(now, 1);
        String[] tables = {"notifications"};
        NotificationQuery query = new NotificationQuery(dao, statement, 0);
        Flow flow = RoomTransactionHelper.createFlow(dao.database, false, tables, query);
        notifications = jr0.n1(new FlowBuilder(flow, 9), ViewModelScopes.viewModelScope(this),
                SharingPolicy.whileSubscribed(KEEP_ALIVE_TIMEOUT, 2), StateHolder.INITIAL);
    }

    /**
     * The close event is logged before the job is launched, so it is recorded even if the
     * background job later fails.
     */
    public final void dismissNotification(Notification notification, boolean urgent) {
        String event = NotificationListEvent.notification_list_close.toString();
        Boolean value = urgent;
        analyticsService.logEvent(event, notification, null, value);
        jr0.D0(o8_2.a(DispatcherProvider.BACKGROUND), null, null,
                new DismissNotificationCoroutine(urgent, this, notification, null), 3);
    }
}
