/*
 * Per-view-model component that pairs the application graph with the SavedStateHandle of the view
 * model being created. The constructor makes one ViewModelProvider per view model; each holds this
 * component so it can read the handle and call getRepositories. getHiltViewModelMap exposes those
 * providers by class to HiltViewModelFactory. No assisted view models are offered, so the assisted
 * map is always empty.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel;
import com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel;
import com.valtenix.android.whosnext.ui.home.HomeViewModel;
import com.valtenix.android.whosnext.ui.notification.NotificationViewModel;
import com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel;
import com.valtenix.android.whosnext.ui.setting.SettingViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.hilt.internal.GeneratedComponent;

import app.draws.DrawDao2;

import app.service.AmplifyService;

import app.sync.DrawScheduler;

import dagger.hilt.android.components.ViewModelComponent;

/**
 * Per-ViewModel dependency graph; takes shared singletons from the parent component and adds the SavedStateHandle.
 */
public final class ViewModelComponentImpl implements ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {
    /** Application graph providing singleton repositories and services. */
    public final AppComponentImpl2 appComponent;

    /** SavedStateHandle of the view model being created. */
    public final SavedStateHandle savedStateHandle;

    /** Pre-built providers for each hosted ViewModel. */
    public final ViewModelProvider homeProvider;
    public final ViewModelProvider authEntryProvider;
    public final ViewModelProvider drawEntryProvider;
    public final ViewModelProvider questionEntryProvider;
    public final ViewModelProvider settingProvider;
    public final ViewModelProvider notificationProvider;

    public ViewModelComponentImpl(AppComponentImpl2 appComponent,
                           ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateHandle) {
        this.appComponent = appComponent;
        this.savedStateHandle = savedStateHandle;
        // The ids are ViewModelProvider's switch cases: 0 auth, 1 draw entry, 2 home, 3
        // notification, 4 question entry, 5 setting. A mismatched id would hand back a view model
        // of a different class under that key.
        this.homeProvider = new ViewModelProvider(appComponent, this, 2);
        this.authEntryProvider = new ViewModelProvider(appComponent, this, 0);
        this.drawEntryProvider = new ViewModelProvider(appComponent, this, 1);
        this.questionEntryProvider = new ViewModelProvider(appComponent, this, 4);
        this.settingProvider = new ViewModelProvider(appComponent, this, 5);
        this.notificationProvider = new ViewModelProvider(appComponent, this, 3);
    }

    /**
     * Builds a new DataMutationProxy from the application graph's repositories.
     */
    public DrawScheduler getRepositories() {
        // Each call yields a separate DrawScheduler with new query and repository objects plus the
        // AmplifyService from its provider. The two QuestionQueries arguments are distinct
        // instances.
        return new DrawScheduler(this.appComponent.getDataSource(), this.appComponent.getUserRepository(), this.appComponent.getSessionRepository(), this.appComponent.getDataSource(), this.appComponent.getAccountRepository(), (AmplifyService)this.appComponent.amplifyService.get());
    }

    /**
     * The view model providers by class, for HiltViewModelFactory.
     */
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // The keys must be the six classes whose names AppComponentImpl.getViewModelKeys lists. A
        // fresh map sized for six entries is built on every call.
        Map<Class<?>, Provider<ViewModel>> map = new HashMap<>(6);
        map.put(AuthEntryViewModel.class, (Provider) authEntryProvider);
        map.put(DrawEntryViewModel.class, (Provider) drawEntryProvider);
        map.put(HomeViewModel.class, (Provider) homeProvider);
        map.put(NotificationViewModel.class, (Provider) notificationProvider);
        map.put(QuestionEntryViewModel.class, (Provider) questionEntryProvider);
        map.put(SettingViewModel.class, (Provider) settingProvider);
        return map;
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }
}
