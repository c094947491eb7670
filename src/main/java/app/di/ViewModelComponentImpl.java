package app.di;

import androidx.lifecycle.SavedStateHandle;

import components.ComponentMarker;

import app.draws.DrawDao2;

import app.service.AmplifyService;

import app.sync.DataMutationProxy;

import viewmodel.ViewModelComponent;

/**
 * Per-ViewModel dependency graph; takes shared singletons from the parent component and adds the SavedStateHandle.
 */
public final class ViewModelComponentImpl implements ViewModelComponent,
        ComponentMarker {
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

    /**
     * The providers are not wrapped, so each get() builds a new view model. Their ids must match
     * the ViewModelProvider cases.
     */
    public ViewModelComponentImpl(AppComponentImpl2 appComponent,
                           ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateHandle) {
        this.appComponent = appComponent;
        this.savedStateHandle = savedStateHandle;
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
    public DataMutationProxy getRepositories() {
        // Every call builds new repositories and a new proxy, including two separate
        // QuestionQueries. Only amplifyService comes from a shared provider.
        return new DataMutationProxy(this.appComponent.getDataSource(), this.appComponent.getUserRepository(), this.appComponent.getSessionRepository(), this.appComponent.getDataSource(), this.appComponent.getAccountRepository(), (AmplifyService)this.appComponent.amplifyService.get());
    }
}
