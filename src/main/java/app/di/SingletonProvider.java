/*
 * Builds each application-scoped service on demand. AppComponentImpl2 creates one instance per id,
 * and get() switches on that id to construct the matching object from the component's other
 * providers and repository getters. Dependencies between services are resolved by calling get() on
 * sibling providers at build time, so building one service may first build others. Ids 0 to 18 are
 * handled; any other id throws AssertionError.
 */
package app.di;

import android.content.Context;

import billing.AppConfig;

import com.valtenix.android.whosnext.data.WhosnextDatabase;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;

import app.resources.StringResourcesProvider;

import app.contacts.ContactDao;
import app.contacts.ContactDaoImpl;

import database.DaoBinder;
import database.DimensionHolder;

import app.draws.DrawDao2;

import scoping.ScopedProvider;

import items.ItemRepository;

import app.notification.NotificationDao;
import app.notification.NotificationRepository;

import app.question3.QuestionQueries;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.service.AmplifyService;
import app.service.DrawBatchService;
import app.service.DrawService;
import app.service.ItemService;
import app.service.QuestionService;

import app.settings.ContactSyncManager;

import app.sync.AmplifyRoomSync;
import app.sync.AnalyticsService;
import app.sync.AnalyticsTracker;
import app.sync.ConsentManager;
import app.sync.DrawScheduler;
import app.sync.FirstQuestionService;
import app.sync.InAppFeedback;
import app.sync.InterstitialAdManager;
import app.sync.NotificationPermissionManager;
import app.sync.PurchaseManager;
import app.sync.QuestionListHolder;
import app.sync.QuestionSubscriptionService;
import app.sync.ScopeHolder;
import app.sync.UserService;
import app.sync.WebViewHookService;

import app.user.UserRepository;

/**
 * Builds the application-scoped singletons; the id selects which one.
 */
public final class SingletonProvider implements ScopedProvider {
  public final AppComponentImpl2 component;

  /**
   * Selects the switch case. Valid values are 0 to 18, each matching one provider field of
   * AppComponentImpl2.
   */
  public final int id;

  public SingletonProvider(AppComponentImpl2 component, int id) {
    this.component = component;
    this.id = id;
  }

  @Override
  public Object get() {
    AppComponentImpl2 component = this.component;
    int id = this.id;
    switch (id) {
      // Builds AmplifyService from four no-argument remote services, a UserService over an
      // AppConfig, fresh repositories and the AnalyticsService from its provider.
      // getShelfRepository is called twice, so the inner user service and AmplifyService receive
      // different AppConfig instances.
      case 0:
       {
        QuestionService questionService = new QuestionService();
        ItemService itemService = new ItemService();
        DrawService drawService = new DrawService();
        DrawBatchService drawBatchService = new DrawBatchService();
        AppConfig appConfig = component.getShelfRepository();
        app.service.UserService userRemoteService = new app.service.UserService(appConfig);
        UserRepository userRepository = component.getAccountRepository();
        DrawDao2 drawDao2 = component.getSessionRepository();
        AnalyticsService analyticsService = (AnalyticsService) component.analyticsService.get();
        AppConfig appConfig2 = component.getShelfRepository();
        return new AmplifyService(questionService, itemService, drawService, drawBatchService, userRemoteService, userRepository, drawDao2, analyticsService, appConfig2);
      }

      // Opens the Room database named whosnext_database from the application context and adds the
      // module's four migrations. When an older on-device schema has no migration path among
      // these, Room fails when it first opens the database, because no destructive fallback is set
      // on this builder.
      case 1:
       {
        DimensionHolder dimensionHolder = component.dbModule;
        Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(component.hiltModule);
        jr0.G(context);
        dimensionHolder.getClass();
        RoomDatabase.Builder<WhosnextDatabase> builder = Room.databaseBuilder(context, WhosnextDatabase.class, "whosnext_database");
        builder.addMigrations(dimensionHolder.first);
        builder.addMigrations(dimensionHolder.second);
        builder.addMigrations(dimensionHolder.third);
        builder.addMigrations(dimensionHolder.fourth);
        return (WhosnextDatabase) builder.build();
      }

      case 2:
       {
        component.getDataSource();
        return new DaoBinder();
      }

      case 3:
       {
        return new AnalyticsService();
      }

      // AmplifyRoomSync gets only freshly built query, item and draw objects and no other
      // singleton.
      case 4:
       {
        QuestionQueries questionQueries = component.getDataSource();
        ItemRepository itemRepository = component.getUserRepository();
        DrawDao2 drawDao2 = component.getSessionRepository();
        return new AmplifyRoomSync(questionQueries, itemRepository, drawDao2);
      }

      // Pulls AmplifyService (id 0) and AmplifyRoomSync (id 4) from their providers, so requesting
      // the subscription service can build both first.
      case 5:
       {
        AmplifyService amplifyService = (AmplifyService) component.amplifyService.get();
        AmplifyRoomSync amplifyRoomSync = (AmplifyRoomSync) component.amplifyRoomSync.get();
        QuestionQueries dataSource = component.getDataSource();
        return new QuestionSubscriptionService(amplifyService, amplifyRoomSync, dataSource);
      }

      case 6:
       {
        UserRepository userRepository = component.getAccountRepository();
        QuestionQueries questionQueries = component.getDataSource();
        AnalyticsService analyticsService = (AnalyticsService) component.analyticsService.get();
        AmplifyService amplifyService = (AmplifyService) component.amplifyService.get();
        return new UserService(userRepository, questionQueries, analyticsService, amplifyService);
      }

      // ScopeHolder, and QuestionListHolder in case 15, take no dependencies.
      case 7:
       {
        return new ScopeHolder();
      }

      // PurchaseManager gets the AmplifyService from its provider but its own new AppConfig and
      // UserRepository.
      case 8:
       {
        AppConfig appConfig = component.getShelfRepository();
        UserRepository userRepository = component.getAccountRepository();
        AmplifyService amplifyService = (AmplifyService) component.amplifyService.get();
        return new PurchaseManager(appConfig, userRepository, amplifyService);
      }

      // Wraps the database's contactDao in a new ContactDao before pairing it with a fresh
      // UserRepository.
      case 9:
       {
        WhosnextDatabase database = (WhosnextDatabase) component.databaseProvider.get();
        component.dbModule.getClass();
        o8_2.j(database, "appDatabase");
        ContactDaoImpl contactDaoImpl = database.contactDao();
        jr0.G(contactDaoImpl);
        ContactDao contactDao = new ContactDao(contactDaoImpl);
        UserRepository userRepository = component.getAccountRepository();
        return new ContactSyncManager(contactDao, userRepository);
      }

      case 10:
       {
        AnalyticsService analyticsService = (AnalyticsService) component.analyticsService.get();
        UserRepository userRepository = component.getAccountRepository();
        return new ConsentManager(analyticsService, userRepository);
      }

      // Reads AmplifyService and AnalyticsService through their providers, so both are built
      // before the permission manager.
      case 11:
       {
        UserRepository userRepository = component.getAccountRepository();
        AmplifyService amplifyService = (AmplifyService) component.amplifyService.get();
        AnalyticsService analyticsService = (AnalyticsService) component.analyticsService.get();
        return new NotificationPermissionManager(userRepository, amplifyService, analyticsService);
      }

      case 12:
       {
        AnalyticsService analyticsService = (AnalyticsService) component.analyticsService.get();
        return new AnalyticsTracker(analyticsService);
      }

      // Depends on id 14: connectivityMonitor holds a StringResourcesProvider built from the
      // application context, so building the ad manager builds that first.
      case 13:
       {
        StringResourcesProvider connectivityMonitor = (StringResourcesProvider) component.connectivityMonitor.get();
        return new InterstitialAdManager(connectivityMonitor);
      }

      case 14:
       {
        Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(component.hiltModule);
        jr0.G(context);
        return new StringResourcesProvider(context);
      }

      case 15:
       {
        return new QuestionListHolder();
      }

      // The most heavily wired service. It gets a DrawScheduler assembled here from new
      // repositories, the permission, feedback and purchase services (ids 11, 17 and 8), and a
      // NotificationRepository over the database's notificationDao. Fetching id 17 here can in
      // turn build InAppFeedback and, through it, AmplifyService.
      case 16:
       {
        AnalyticsService analyticsService = (AnalyticsService) component.analyticsService.get();
        QuestionQueries questionQueries = component.getDataSource();
        ItemRepository itemRepository = component.getUserRepository();
        DrawDao2 drawDao2 = component.getSessionRepository();
        QuestionQueries questionQueries2 = component.getDataSource();
        UserRepository userRepository = component.getAccountRepository();
        AmplifyService amplifyService = (AmplifyService) component.amplifyService.get();
        DrawScheduler dataMutationProxy = new DrawScheduler(questionQueries, itemRepository, drawDao2, questionQueries2, userRepository, amplifyService);
        NotificationPermissionManager notificationPermissionManager = (NotificationPermissionManager) component.notificationPermissionManager.get();
        InAppFeedback inAppFeedback = (InAppFeedback) component.inAppFeedback.get();
        QuestionQueries dataSource = component.getDataSource();
        PurchaseManager purchaseManager = (PurchaseManager) component.purchaseManager.get();
        WhosnextDatabase database = (WhosnextDatabase) component.databaseProvider.get();
        component.dbModule.getClass();
        o8_2.j(database, "appDatabase");
        NotificationDao notificationDao = database.notificationDao();
        jr0.G(notificationDao);
        NotificationRepository notificationRepository = new NotificationRepository(notificationDao);
        return new WebViewHookService(analyticsService, dataMutationProxy, notificationPermissionManager, inAppFeedback, dataSource, purchaseManager, notificationRepository);
      }

      // Receives two separate DrawDao2 objects, because getSessionRepository builds a new one per
      // call.
      case 17:
       {
        AnalyticsService analyticsService = (AnalyticsService) component.analyticsService.get();
        DrawDao2 drawDao2 = component.getSessionRepository();
        UserRepository userRepository = component.getAccountRepository();
        AmplifyService amplifyService = (AmplifyService) component.amplifyService.get();
        DrawDao2 drawDao22 = component.getSessionRepository();
        return new InAppFeedback(analyticsService, drawDao2, userRepository, amplifyService, drawDao22);
      }

      // Builds its own DrawScheduler with the same argument sequence as
      // ViewModelComponentImpl.getRepositories. It also pulls UserService (id 6) and the
      // StringResourcesProvider (id 14).
      case 18:
       {
        QuestionQueries questionQueries = component.getDataSource();
        ItemRepository itemRepository = component.getUserRepository();
        DrawDao2 drawDao2 = component.getSessionRepository();
        QuestionQueries questionQueries2 = component.getDataSource();
        UserRepository userRepository = component.getAccountRepository();
        AmplifyService amplifyService = (AmplifyService) component.amplifyService.get();
        DrawScheduler dataMutationProxy = new DrawScheduler(questionQueries, itemRepository, drawDao2, questionQueries2, userRepository, amplifyService);
        UserService userService = (UserService) component.userService.get();
        StringResourcesProvider connectivityMonitor = (StringResourcesProvider) component.connectivityMonitor.get();
        return new FirstQuestionService(dataMutationProxy, userService, connectivityMonitor);
      }

      // An id outside 0 to 18 fails here at the first get() call, and the id becomes the error's
      // message.
      default:
      throw new AssertionError(id);
    }
  }
}
