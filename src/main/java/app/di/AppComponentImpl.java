/*
 * Activity-level component that carries the application graph and its retained parent. It lists
 * the class names of the six view models that can be injected, and builds the view model component
 * builder from the same two parents. BaseActivity combines that key list and builder with the
 * default factory into a HiltViewModelFactory.
 */
package app.di;

import collect.ViewModelKeyMap;

import dagger.hilt.internal.GeneratedComponent;

import viewmodel.ViewModelComponentBuilder;
import viewmodel.ViewModelFactoriesEntryPoint;

/**
 * Activity-level component that exposes the keys of the injectable view models.
 */
public final class AppComponentImpl implements dagger.hilt.android.components.ActivityComponent,
        ViewModelFactoriesEntryPoint,
        ViewModelComponentBuilder,
        GeneratedComponent {

    /** Shared singleton graph. */
    public final AppComponentImpl2 appComponent;

    /** Retained component that powers ViewModel scope. */
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public AppComponentImpl(AppComponentImpl2 appComponent,
                     ActivityRetainedComponentImpl activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    /**
     * The key set comes from a fixed array of six fully qualified class names, passed to construct
     * with the count 6. Adding a view model means updating this array, this count and the
     * class-keyed map in ViewModelComponentImpl together.
     */
    public final ViewModelKeyMap getViewModelKeys() {
        String[] extraKeys = new String[0];
        int capacity = ViewModelKeyMap.CAPACITY;
        Object[] keys = {"com.valtenix.android.whosnext.ui.auth.AuthEntryViewModel",
                "com.valtenix.android.whosnext.ui.draw.DrawEntryViewModel",
                "com.valtenix.android.whosnext.ui.home.HomeViewModel",
                "com.valtenix.android.whosnext.ui.notification.NotificationViewModel",
                "com.valtenix.android.whosnext.ui.question.QuestionEntryViewModel",
                "com.valtenix.android.whosnext.ui.setting.SettingViewModel"};
        System.arraycopy(extraKeys, 0, keys, 6, 0);
        return ViewModelKeyMap.construct(6, keys);
    }

    /** Builds the view model component that hiltViewModel() asks the activity for. */
    public final dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new viewmodel.ViewModelComponentBuilderImpl(appComponent, activityRetainedComponent);
    }
}
