/*
 * Retained-scope component that the application graph's retained builder creates. It holds that
 * graph and a lifecycle object. Each ActivityComponentBuilder it hands out builds an
 * AppComponentImpl tied to both the graph and this retained instance. The activity passed to that
 * builder is ignored, so every activity component built from here shares the same two parents.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Provider;

import dagger.hilt.android.components.ActivityRetainedComponent;

/**
 * Activity-retained component that outlives configuration changes and hosts the ViewModel scope.
 */
public final class ActivityRetainedComponentImpl implements
        ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.RetainedComponentEntryPoints.LifecycleEntryPoint,
        GeneratedComponent {

    /** Strong reference to the application graph to reach shared services. */
    public final AppComponentImpl2 appComponent;

    /** Lazy builder for creating per-ViewModel components. */
    public final Provider lazyBuilder;

    public final ActivityRetainedComponentImpl self;

    public ActivityRetainedComponentImpl(AppComponentImpl2 appComponent) {
        this.self = this;
        this.appComponent = appComponent;
        // The wrapped CacheProvider returns an argument-less ViewModelComponentBuilderImpl each
        // time its own get() runs.
        this.lazyBuilder = scoping.DoubleCheck.of(new CacheProvider());
    }

    /**
     * One lifecycle object per retained component, created with the instance and returned as-is by
     * getActivityRetainedLifecycle.
     */
    public final RetainedLifecycleImpl retainedLifecycle = new RetainedLifecycleImpl();

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        ActivityRetainedComponentImpl retained = this;
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                return this;
            }

            @Override
            public ActivityComponent build() {
                // The captured retained component supplies both constructor arguments, so the
                // built activity component reaches the same application graph as this one.
                return new AppComponentImpl(retained.appComponent, retained);
            }
        };
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return retainedLifecycle;
    }
}
