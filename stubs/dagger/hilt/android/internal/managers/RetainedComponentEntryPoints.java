// Bridge for the hand-written components: hilt-android's ActivityRetainedComponentManager is
// package-private, so its entry points are reached through these public sub-interfaces (Hilt's
// generated code would implement them in place).
package dagger.hilt.android.internal.managers;

public final class RetainedComponentEntryPoints {
    private RetainedComponentEntryPoints() {
    }

    public interface BuilderEntryPoint extends ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint {
    }

    public interface LifecycleEntryPoint extends ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint {
    }
}
