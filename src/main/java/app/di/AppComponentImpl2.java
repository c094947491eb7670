/*
 * Application-wide graph. The constructor wraps one SingletonProvider per service id in
 * DoubleCheck.of, and the get… methods build repositories and query objects on demand from the
 * Room database reached through databaseProvider. SingletonProvider and ViewModelProvider call
 * back into both the provider fields and these getters, so services and view models are assembled
 * from the same graph. The retained and service builders it returns ignore their arguments and
 * build child components that keep a reference to this instance.
 */
package app.di;

import android.app.Service;

import billing.AppConfig;
import billing.PurchaseDao;

import com.valtenix.android.whosnext.data.WhosnextDatabase;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;

import database.DaoBinder;
import database.DimensionHolder;

import app.draws.DrawDao;
import app.draws.DrawDao2;

import javax.inject.Provider;

import items.ItemDao;
import items.ItemRepository;

import app.question3.AccountDao;
import app.question3.QuestionQueries;

import app.user.UserDao;
import app.user.UserRepository;

/**
 * Root singleton component for the application.
 * Holds the application-lifetime dependencies and hands them to descendant scopes through providers.
 */
public final class AppComponentImpl2 implements dagger.hilt.components.SingletonComponent,
        dagger.hilt.android.internal.managers.RetainedComponentEntryPoints.BuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        GeneratedComponent {

    /** Self-reference used by downstream components to retrieve singleton instances. */
    public final AppComponentImpl2 self;

    /** Supplies the application context. */
    public final dagger.hilt.android.internal.modules.ApplicationContextModule hiltModule;

    /** Module instance that centralizes database creation and DAO wiring. */
    public final DimensionHolder dbModule;

    /** Lazily-initialized dependencies with lifetime tied to the application graph. */
    public final Provider databaseProvider;
    /**
     * Each provider field is set once in the constructor. The id given to its SingletonProvider
     * selects the switch case that builds it, so a field and its id must stay paired.
     */
    public final Provider daoBinderProvider;
    public final Provider analyticsService;
    public final Provider amplifyService;
    public final Provider amplifyRoomSync;
    public final Provider questionSubscriptionService;
    public final Provider userService;
    public final Provider scopeHolder;
    public final Provider purchaseManager;
    public final Provider contactSyncManager;
    public final Provider consentManager;
    public final Provider notificationPermissionManager;
    public final Provider analyticsTracker;
    public final Provider connectivityMonitor;
    public final Provider interstitialAdManager;
    public final Provider questionListHolder;
    public final Provider inAppFeedback;
    public final Provider webViewHookService;
    public final Provider firstQuestionService;

    /**
     * SingletonProvider's constructor only stores the component and id; building happens in its
     * get(). For that reason the order of these assignments does not matter. For example,
     * amplifyService (id 0) can depend on analyticsService (id 3) even though it is assigned
     * later.
     */
    public AppComponentImpl2(dagger.hilt.android.internal.modules.ApplicationContextModule hiltModule, DimensionHolder dbModule) {
        this.self = this;
        this.dbModule = dbModule;
        this.hiltModule = hiltModule;
        this.databaseProvider = scoping.DoubleCheck.of(new SingletonProvider(this, 1));
        this.daoBinderProvider = scoping.DoubleCheck.of(new SingletonProvider(this, 2));
        this.analyticsService = scoping.DoubleCheck.of(new SingletonProvider(this, 3));
        this.amplifyService = scoping.DoubleCheck.of(new SingletonProvider(this, 0));
        this.amplifyRoomSync = scoping.DoubleCheck.of(new SingletonProvider(this, 4));
        this.questionSubscriptionService = scoping.DoubleCheck.of(new SingletonProvider(this, 5));
        this.userService = scoping.DoubleCheck.of(new SingletonProvider(this, 6));
        this.scopeHolder = scoping.DoubleCheck.of(new SingletonProvider(this, 7));
        this.purchaseManager = scoping.DoubleCheck.of(new SingletonProvider(this, 8));
        this.contactSyncManager = scoping.DoubleCheck.of(new SingletonProvider(this, 9));
        this.consentManager = scoping.DoubleCheck.of(new SingletonProvider(this, 10));
        this.notificationPermissionManager = scoping.DoubleCheck.of(new SingletonProvider(this, 11));
        this.analyticsTracker = scoping.DoubleCheck.of(new SingletonProvider(this, 12));
        // Ids follow SingletonProvider's switch, not declaration order. connectivityMonitor is id
        // 14 and interstitialAdManager is id 13, and case 13 reads connectivityMonitor in turn.
        this.connectivityMonitor = scoping.DoubleCheck.of(new SingletonProvider(this, 14));
        this.interstitialAdManager = scoping.DoubleCheck.of(new SingletonProvider(this, 13));
        this.questionListHolder = scoping.DoubleCheck.of(new SingletonProvider(this, 15));
        // Likewise inAppFeedback is id 17 and webViewHookService is id 16.
        this.inAppFeedback = scoping.DoubleCheck.of(new SingletonProvider(this, 17));
        this.webViewHookService = scoping.DoubleCheck.of(new SingletonProvider(this, 16));
        this.firstQuestionService = scoping.DoubleCheck.of(new SingletonProvider(this, 18));
    }

    /**
     * Builds a new DrawDao2 on each call from the database's drawDao and itemDao, the AccountDao
     * from getPreferenceStore and the DaoBinder from its provider. Callers such as InAppFeedback's
     * builder call it twice and get two separate DrawDao2 objects.
     */
    public DrawDao2 getSessionRepository() {
        DrawDao drawDao;
        ItemDao itemDao;
        AccountDao prefStore;
        DaoBinder daoBinding;
        // The cast relies on databaseProvider using id 1, the case that builds a WhosnextDatabase.
        WhosnextDatabase database = (WhosnextDatabase) this.databaseProvider.get();
        DimensionHolder module = dbModule;
        module.getClass();
        o8_2.j(database, "appDatabase");
        drawDao = database.drawDao();
        jr0.G(drawDao);
        WhosnextDatabase database2 = (WhosnextDatabase) this.databaseProvider.get();
        module.getClass();
        o8_2.j(database2, "appDatabase");
        itemDao = database2.itemDao();
        jr0.G(itemDao);
        prefStore = this.getPreferenceStore();
        daoBinding = (DaoBinder) this.daoBinderProvider.get();
        return new DrawDao2(drawDao, itemDao, prefStore, daoBinding);
    }

    /**
     * Builds a new ItemRepository on every call from database.itemDao() and the preference store.
     */
    public ItemRepository getUserRepository() {
        ItemDao itemDao;
        AccountDao prefStore;
        WhosnextDatabase database = (WhosnextDatabase) this.databaseProvider.get();
        dbModule.getClass();
        o8_2.j(database, "appDatabase");
        itemDao = database.itemDao();
        jr0.G(itemDao);
        prefStore = this.getPreferenceStore();
        return new ItemRepository(itemDao, prefStore);
    }

    /**
     * Returns a new AppConfig on each call, wrapping the database's purchaseDao.
     * MainActivity.appConfig and each service built with it hold their own instance.
     */
    public AppConfig getShelfRepository() {
        PurchaseDao purchaseDao;
        WhosnextDatabase database = (WhosnextDatabase) this.databaseProvider.get();
        dbModule.getClass();
        o8_2.j(database, "appDatabase");
        purchaseDao = database.purchaseDao();
        jr0.G(purchaseDao);
        return new AppConfig(purchaseDao);
    }

    /**
     * Returns database.questionDao() as the AccountDao. Every QuestionQueries and ItemRepository
     * is built on it.
     */
    public AccountDao getPreferenceStore() {
        WhosnextDatabase database = (WhosnextDatabase) this.databaseProvider.get();
        dbModule.getClass();
        o8_2.j(database, "appDatabase");
        AccountDao accountDao = database.questionDao();
        jr0.G(accountDao);
        return accountDao;
    }

    /**
     * Each call wraps the AccountDao in a new QuestionQueries. A DrawScheduler built from this
     * graph therefore receives two distinct QuestionQueries objects.
     */
    public QuestionQueries getDataSource() {
        return new QuestionQueries(this.getPreferenceStore());
    }

    /**
     * Builds a new UserRepository on every call, backed by database.userDao().
     */
    public UserRepository getAccountRepository() {
        UserDao userDao;
        WhosnextDatabase database = (WhosnextDatabase) this.databaseProvider.get();
        dbModule.getClass();
        o8_2.j(database, "appDatabase");
        userDao = database.userDao();
        jr0.G(userDao);
        return new UserRepository(userDao);
    }

    /**
     * The SavedStateHandleHolder is discarded. Each build() returns a new
     * ActivityRetainedComponentImpl with its own lifecycle and view model builder provider.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        AppComponentImpl2 appComponent = this;
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new ActivityRetainedComponentImpl(appComponent);
            }
        };
    }

    /**
     * The Service argument is dropped, so every ServiceComponentImpl built here carries only this
     * graph.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        AppComponentImpl2 appComponent = this;
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                return this;
            }

            @Override
            public ServiceComponent build() {
                return new ServiceComponentImpl(appComponent);
            }
        };
    }
}
