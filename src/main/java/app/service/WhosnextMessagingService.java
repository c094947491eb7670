/*
 * Base Firebase messaging service that wires Hilt injection itself. generatedComponent lazily
 * creates one ServiceComponentManager under a lock. On its first run, onCreate takes the service
 * component, casts this to HackAmplifyFCMPushNotificationService and fills that subclass's fields
 * from the app component's providers, then calls super.onCreate.
 */
package app.service;

import app.di.AppComponentImpl2;
import app.di.ServiceComponentImpl;
import app.notification.NotificationDao;
import app.notification.NotificationRepository;
import app.sync.AmplifyRoomSync;
import app.sync.AnalyticsService;
import app.sync.UserService;

import com.valtenix.android.whosnext.data.WhosnextDatabase;
import com.valtenix.android.whosnext.service.amplify.HackAmplifyFCMPushNotificationService;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;
import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class WhosnextMessagingService extends FirebaseMessagingService implements GeneratedComponentManager {
    /**
     * volatile makes the unlocked first null check see a fully built manager once another thread
     * has assigned it.
     */
    public volatile ServiceComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked: the outer test skips the lock after creation, and the inner test stops
        // two threads that both saw null from building two managers.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        // Guards against injecting twice on the same instance.
        if (!this.injected) {
            this.injected = true;
            ServiceComponentImpl injector = (ServiceComponentImpl) generatedComponent();
            // The cast throws ClassCastException unless the running service is a
            // HackAmplifyFCMPushNotificationService, so this base class works only through that
            // subclass.
            HackAmplifyFCMPushNotificationService hackAmplifyFCMPushNotificationService = (HackAmplifyFCMPushNotificationService) this;
            AppComponentImpl2 appComponentImpl2 = injector.appComponent;
            hackAmplifyFCMPushNotificationService.syncAmplifyRoom = (AmplifyRoomSync) appComponentImpl2.amplifyRoomSync.get();
            WhosnextDatabase whosnextDatabase = (WhosnextDatabase) appComponentImpl2.databaseProvider.get();
            appComponentImpl2.dbModule.getClass();
            o8_2.j(whosnextDatabase, "appDatabase");
            NotificationDao notificationDao = whosnextDatabase.notificationDao();
            jr0.G(notificationDao);
            hackAmplifyFCMPushNotificationService.notificationRepository = new NotificationRepository(notificationDao);
            AmplifyService amplifyService = (AmplifyService) appComponentImpl2.amplifyService.get();
            hackAmplifyFCMPushNotificationService.questionsRepository = appComponentImpl2.getDataSource();
            hackAmplifyFCMPushNotificationService.userRepository = appComponentImpl2.getAccountRepository();
            hackAmplifyFCMPushNotificationService.analyticsService = (AnalyticsService) appComponentImpl2.analyticsService.get();
            UserService userService = (UserService) appComponentImpl2.userService.get();
        }
        // Fields are filled before super.onCreate() runs, so the base service starts with them
        // set.
        super.onCreate();
    }
}
