// Bridge for the hand-written components: hilt-android's ActivityCreatorEntryPoint is package-private,
// so the activity component reaches it through this public sub-interface (Hilt's generated code would).
package dagger.hilt.android.internal.lifecycle;

public interface ActivityViewModelEntryPoint extends HiltViewModelFactory.ActivityCreatorEntryPoint {
}
