/*
 * Creates each view model on request. ViewModelComponentImpl makes one instance per view model
 * with an id, and get() switches on that id to assemble the constructor arguments. Arguments come
 * from three places: singleton services through the application graph's providers, fresh
 * repositories from its getters, and the owning view model component's SavedStateHandle and
 * getRepositories(). Each get() call constructs a new view model; ids 0 to 5 are handled and any
 * other throws AssertionError.
 */
package app.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import billing.AppConfig;

import com.valtenix.android.whosnext.data.WhosnextDatabase;
import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel;
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel;
import com.valtenix.android.whosnext.ui.home.HomeViewModel;
import com.valtenix.android.whosnext.ui.notification.NotificationViewModel;
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel;
import com.valtenix.android.whosnext.ui.setting.SettingViewModel;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.o8_2;

import app.resources.StringResourcesProvider;

import app.draws.DrawDao2;

import javax.inject.Provider;

import items.ItemRepository;

import app.notification.NotificationDao;
import app.notification.NotificationRepository;

import app.question3.QuestionQueries;

import app.service.AmplifyService;

import app.settings.ContactSyncManager;

import app.sync.AnalyticsService;
import app.sync.ConsentManager;
import app.sync.DrawScheduler;
import app.sync.DrawRepository;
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
 * Creates the view model selected by id.
 */
public final class ViewModelProvider implements Provider {
  /**
   * The same graph object as activityComponent.appComponent, since ViewModelComponentImpl passes
   * its own appComponent. The cases read from either field interchangeably.
   */
  public final AppComponentImpl2 component;

  /**
   * Holds the ViewModelComponentImpl that created this provider. Cases 1, 2 and 4 read its
   * SavedStateHandle, and several cases call its getRepositories().
   */
  public final ViewModelComponentImpl activityComponent;

  public final int id;

  public ViewModelProvider(AppComponentImpl2 component,
      ViewModelComponentImpl activityComponent, int id) {
    this.component = component;
    this.activityComponent = activityComponent;
    this.id = id;
  }

  @Override
  public Object get() {
    AppComponentImpl2 component = this.component;
    int id = this.id;
    switch (id) {
      case 0:
       {
        AmplifyService amplifyService = (AmplifyService) component.amplifyService.get();
        UserService userService = (UserService) component.userService.get();
        UserRepository userRepository = component.getAccountRepository();
        return new AuthEntryViewModel(amplifyService, userService, userRepository);
      }

      case 1:
       {
        SavedStateHandle savedStateHandle = activityComponent.savedStateHandle;
        QuestionQueries questionQueries = component.getDataSource();
        ItemRepository itemRepository = component.getUserRepository();
        UserRepository userRepository = component.getAccountRepository();
        DrawDao2 drawDao2 = component.getSessionRepository();
        AppComponentImpl2 appComponent = activityComponent.appComponent;
        QuestionQueries questionQueries2 = appComponent.getDataSource();
        DrawDao2 drawDao22 = appComponent.getSessionRepository();
        ItemRepository itemRepository2 = appComponent.getUserRepository();
        // getRepositories() runs twice in this case, so the DrawRepository and the view model hold
        // different DrawScheduler objects.
        DrawScheduler repositories = activityComponent.getRepositories();
        DrawRepository questionRepo = new DrawRepository(questionQueries2, drawDao22, itemRepository2, repositories);
        AnalyticsService analyticsService = (AnalyticsService) component.analyticsService.get();
        AmplifyService amplifyService = (AmplifyService) component.amplifyService.get();
        DrawScheduler repositories2 = activityComponent.getRepositories();
        QuestionListHolder questionListHolder = (QuestionListHolder) component.questionListHolder.get();
        NotificationPermissionManager notificationPermissionManager = (NotificationPermissionManager) component.notificationPermissionManager.get();
        // ConsentManager (id 10) and NotificationPermissionManager (id 11) come from the same
        // provider fields that ActivityContextListener reads for MainActivity.
        ConsentManager consentManager = (ConsentManager) component.consentManager.get();
        AppConfig appConfig = component.getShelfRepository();
        // The NotificationRepository is built here from the database's notificationDao rather than
        // from a graph getter, so each DrawEntryViewModel gets its own repository.
        WhosnextDatabase database = (WhosnextDatabase) appComponent.databaseProvider.get();
        appComponent.dbModule.getClass();
        o8_2.j(database, "appDatabase");
        NotificationDao notificationDao = database.notificationDao();
        jr0.G(notificationDao);
        NotificationRepository notificationRepository = new NotificationRepository(notificationDao);
        // webViewHookService (id 16) can build NotificationPermissionManager, InAppFeedback and
        // PurchaseManager on first use. The first DrawEntryViewModel may therefore set off a long
        // chain of singleton construction.
        WebViewHookService webViewHookService = (WebViewHookService) component.webViewHookService.get();
        InAppFeedback inAppFeedback = (InAppFeedback) component.inAppFeedback.get();
        InterstitialAdManager interstitialAdManager = (InterstitialAdManager) component.interstitialAdManager.get();
        // The Application is obtained with Contexts.getApplication from the context module's
        // context and passed as the last argument.
        Application application = dagger.hilt.android.internal.Contexts.getApplication(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(component.hiltModule));
        jr0.G(application);
        return new DrawEntryViewModel(savedStateHandle, questionQueries, itemRepository, userRepository, drawDao2, questionRepo, analyticsService, amplifyService, repositories2, questionListHolder, notificationPermissionManager, consentManager, appConfig, notificationRepository, webViewHookService, inAppFeedback, interstitialAdManager, application);
      }

      case 2:
       {
        ScopeHolder scopeHolder = (ScopeHolder) component.scopeHolder.get();
        QuestionQueries questionQueries3 = component.getDataSource();
        // A new AppConfig per view model. MainActivity.appConfig is a different instance made by
        // the same getter.
        AppConfig appConfig3 = component.getShelfRepository();
        AnalyticsService analyticsService2 = (AnalyticsService) component.analyticsService.get();
        UserRepository userRepository2 = component.getAccountRepository();
        DrawScheduler repositories3 = activityComponent.getRepositories();
        AmplifyService amplifyService2 = (AmplifyService) component.amplifyService.get();
        UserService userService2 = (UserService) component.userService.get();
        QuestionSubscriptionService questionSubscriptionService = (QuestionSubscriptionService) component.questionSubscriptionService.get();
        NotificationPermissionManager notificationPermissionManager2 = (NotificationPermissionManager) component.notificationPermissionManager.get();
        QuestionListHolder questionListHolder2 = (QuestionListHolder) component.questionListHolder.get();
        // firstQuestionService fetches UserService (id 6), which fetches AmplifyService (id 0), so
        // creating the home view model can build that whole chain on first request.
        FirstQuestionService firstQuestionService = (FirstQuestionService) component.firstQuestionService.get();
        ConsentManager consentManager2 = (ConsentManager) component.consentManager.get();
        AppComponentImpl2 appComponent2 = activityComponent.appComponent;
        WhosnextDatabase database2 = (WhosnextDatabase) appComponent2.databaseProvider.get();
        appComponent2.dbModule.getClass();
        o8_2.j(database2, "appDatabase");
        NotificationDao notificationDao2 = database2.notificationDao();
        jr0.G(notificationDao2);
        NotificationRepository notificationRepository2 = new NotificationRepository(notificationDao2);
        InAppFeedback inAppFeedback2 = (InAppFeedback) component.inAppFeedback.get();
        WebViewHookService webViewHookService2 = (WebViewHookService) component.webViewHookService.get();
        PurchaseManager purchaseManager = (PurchaseManager) component.purchaseManager.get();
        DrawDao2 drawDao23 = component.getSessionRepository();
        // The handle comes from the owning ViewModelComponentImpl, so it belongs to whichever view
        // model that component was created for.
        SavedStateHandle savedStateHandle2 = activityComponent.savedStateHandle;
        Application application2 = dagger.hilt.android.internal.Contexts.getApplication(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(component.hiltModule));
        jr0.G(application2);
        return new HomeViewModel(scopeHolder, questionQueries3, appConfig3, analyticsService2, userRepository2, repositories3, amplifyService2, userService2, questionSubscriptionService, notificationPermissionManager2, questionListHolder2, firstQuestionService, consentManager2, notificationRepository2, inAppFeedback2, webViewHookService2, purchaseManager, drawDao23, savedStateHandle2, application2);
      }

      case 3:
       {
        AppComponentImpl2 appComponent3 = this.activityComponent.appComponent;
        WhosnextDatabase database3 = (WhosnextDatabase) appComponent3.databaseProvider.get();
        appComponent3.dbModule.getClass();
        o8_2.j(database3, "appDatabase");
        NotificationDao notificationDao3 = database3.notificationDao();
        jr0.G(notificationDao3);
        NotificationRepository notificationRepository3 = new NotificationRepository(notificationDao3);
        NotificationPermissionManager notificationPermissionManager3 = (NotificationPermissionManager) component.notificationPermissionManager.get();
        InAppFeedback inAppFeedback3 = (InAppFeedback) component.inAppFeedback.get();
        WebViewHookService webViewHookService3 = (WebViewHookService) component.webViewHookService.get();
        AnalyticsService analyticsService3 = (AnalyticsService) component.analyticsService.get();
        AmplifyService amplifyService3 = (AmplifyService) component.amplifyService.get();
        return new NotificationViewModel(notificationRepository3, notificationPermissionManager3, inAppFeedback3, webViewHookService3, analyticsService3, amplifyService3);
      }

      case 4:
       {
        QuestionQueries questionQueries4 = component.getDataSource();
        ItemRepository itemRepository3 = component.getUserRepository();
        AnalyticsService analyticsService4 = (AnalyticsService) component.analyticsService.get();
        ContactSyncManager contactSyncManager2 = (ContactSyncManager) component.contactSyncManager.get();
        SavedStateHandle savedStateHandle3 = activityComponent.savedStateHandle;
        StringResourcesProvider connectivityMonitor = (StringResourcesProvider) component.connectivityMonitor.get();
        DrawScheduler repositories4 = this.activityComponent.getRepositories();
        AmplifyService amplifyService4 = (AmplifyService) component.amplifyService.get();
        return new QuestionEntryViewModel(questionQueries4, itemRepository3, analyticsService4, contactSyncManager2, savedStateHandle3, connectivityMonitor, repositories4, amplifyService4);
      }

      case 5:
       {
        UserRepository userRepository3 = component.getAccountRepository();
        DrawDao2 drawDao24 = component.getSessionRepository();
        AnalyticsService analyticsService5 = (AnalyticsService) component.analyticsService.get();
        UserService userService3 = (UserService) component.userService.get();
        NotificationPermissionManager notificationPermissionManager4 = (NotificationPermissionManager) component.notificationPermissionManager.get();
        AmplifyService amplifyService5 = (AmplifyService) component.amplifyService.get();
        PurchaseManager purchaseManager2 = (PurchaseManager) component.purchaseManager.get();
        InAppFeedback inAppFeedback4 = (InAppFeedback) component.inAppFeedback.get();
        return new SettingViewModel(userRepository3, drawDao24, analyticsService5, userService3, notificationPermissionManager4, amplifyService5, purchaseManager2, inAppFeedback4);
      }

      default:
      // Any id outside 0 to 5 ends here, and the id becomes the error's message.
      throw new AssertionError(id);
    }
  }
}
