/*
 * Collects the application component, the activity-retained component and a SavedStateHandle, then
 * builds a ViewModelComponentImpl from all three. The two parent components are fixed when the
 * builder is constructed; the handle is set later through the fluent savedStateHandle call, which
 * must come before build.
 */
package viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.di.ActivityRetainedComponentImpl;
import app.di.AppComponentImpl2;
import app.di.ViewModelComponentImpl;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builds the per-view-model component around the SavedStateHandle that HiltViewModelFactory hands in.
 */
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public final AppComponentImpl2 appComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    /**
     * Stays null until savedStateHandle is called; build passes whatever it holds at that moment.
     */
    public SavedStateHandle savedStateHandle;

    public ViewModelComponentBuilderImpl() {
        // Leaves both parent components null, and build hands those nulls on unchanged.
        this(null, null);
    }

    public ViewModelComponentBuilderImpl(AppComponentImpl2 appComponent,
                                         ActivityRetainedComponentImpl activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        // The lifecycle is not stored, so build uses only the three fields.
        return this;
    }

    @Override
    public ViewModelComponent build() {
        // Each call creates a new component from the fields' current values.
        return new ViewModelComponentImpl(appComponent, activityRetainedComponent, savedStateHandle);
    }
}
