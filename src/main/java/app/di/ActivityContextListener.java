/*
 * Injects MainActivity's fields when its context first becomes available. The listener takes the
 * activity's generated component, reaches the application graph through it and assigns each field
 * from that graph. Because the injected flag on BaseActivity is checked and set first, later
 * callbacks return at once and the fields keep their first values.
 */
package app.di;

import android.content.Context;

import com.valtenix.android.whosnext.MainActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.service.AmplifyService;

import app.settings.ContactSyncManager;

import app.sync.AmplifyRoomSync;
import app.sync.AnalyticsService;
import app.sync.AnalyticsTracker;
import app.sync.ConsentManager;
import app.sync.InterstitialAdManager;
import app.sync.NotificationPermissionManager;
import app.sync.UserService;

/**
 * Injects the activity's fields once its context becomes available, before onCreate.
 */
public final class ActivityContextListener implements OnContextAvailableListener {
  /**
   * Typed as BaseActivity so it can reach the injected flag and generatedComponent(). The
   * constructor only accepts a MainActivity, so the later cast back to MainActivity holds.
   */
  public final BaseActivity activity;

  public ActivityContextListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    BaseActivity baseActivity = activity;
    // The flag is set before any field is assigned, so a repeated callback cannot rebuild or
    // replace the injected objects.
    if (baseActivity.injected) return;
    baseActivity.injected = true;
    dagger.hilt.android.components.ActivityComponent component = (dagger.hilt.android.components.ActivityComponent) baseActivity.generatedComponent();
    MainActivity mainActivity = (MainActivity) baseActivity;
    // Requires generatedComponent() to return an AppComponentImpl, the type
    // ActivityRetainedComponentImpl's builder builds. Any other type throws ClassCastException
    // here.
    AppComponentImpl2 appComponent = ((AppComponentImpl) component).appComponent;
    // userRepository and appConfig are built fresh by the graph's getters on each call. The other
    // fields are taken from provider fields of the graph.
    mainActivity.userRepository = appComponent.getAccountRepository();
    mainActivity.contactSyncManager = (ContactSyncManager) appComponent.contactSyncManager.get();
    mainActivity.amplifyService = (AmplifyService) appComponent.amplifyService.get();
    mainActivity.consentManager = (ConsentManager) appComponent.consentManager.get();
    mainActivity.notificationPermissionManager = (NotificationPermissionManager) appComponent.notificationPermissionManager.get();
    mainActivity.userService = (UserService) appComponent.userService.get();
    mainActivity.amplifyRoomSync = (AmplifyRoomSync) appComponent.amplifyRoomSync.get();
    mainActivity.analyticsService = (AnalyticsService) appComponent.analyticsService.get();
    mainActivity.analyticsTracker = (AnalyticsTracker) appComponent.analyticsTracker.get();
    mainActivity.interstitialAdManager = (InterstitialAdManager) appComponent.interstitialAdManager.get();
    mainActivity.appConfig = appComponent.getShelfRepository();
  }
}
