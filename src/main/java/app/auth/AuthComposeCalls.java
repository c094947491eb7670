/*
 * Forwards composable calls from non-composable callers, each method taking the active Composer as
 * a plain argument and passing it on with zero for the callee's trailing int arguments. The
 * view-model methods go together: the store owner read first feeds the Hilt factory, and both feed
 * viewModel. The Object parameters are cast to Kotlin function types at the call, so callers must
 * hand in lambdas of the matching arity, such as those made by barContent and paddingContent.
 */
package app.auth;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.hilt.navigation.compose.HiltViewModelKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Composable calls made with an explicit composer from the decompiled (non-composable) auth
 * screens in td.AppHelpers: Kotlin source cannot pass the composer itself, Java can.
 */
public final class AuthComposeCalls {
    /**
     * No instances: every member is static.
     */
    private AuthComposeCalls() {
    }

    public static ViewModelStoreOwner viewModelStoreOwner(Composer composer) {
        // Reads the owner provided at this point of the composition; it can be null where none is
        // provided, and the later calls then get null.
        return LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 0);
    }

    public static ViewModelProvider.Factory hiltViewModelFactory(ViewModelStoreOwner owner, Composer composer) {
        // The factory is tied to the owner given, so the same owner should be passed to viewModel
        // with it.
        return HiltViewModelKt.createHiltViewModelFactory(owner, composer, 0);
    }

    public static <VM extends ViewModel> VM viewModel(Class<VM> modelClass, ViewModelStoreOwner owner,
            ViewModelProvider.Factory factory, CreationExtras extras, Composer composer) {
        // The null key leaves the model keyed by its class, so calls for the same class and owner
        // share one instance.
        return ViewModelKt.viewModel(modelClass, owner, null, factory, extras, composer, 0, 0);
    }

    public static <T> State<T> collectAsState(StateFlow<? extends T> flow, Composer composer) {
        // Collection runs in the composition's own context; the State starts from the flow's
        // current value and recomposes readers on each emission.
        return SnapshotStateKt.collectAsState(flow, EmptyCoroutineContext.INSTANCE, composer, 0, 0);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void scaffold(Object topBar, Object content, Composer composer) {
        // topBar must be a two-argument function and content a three-argument one; paddingContent
        // wraps Scaffold content so that this second cast holds.
        AuthComposablesKt.AuthScaffold((Function2) topBar, (Function3) content, composer, 0);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void surface(Object content, Composer composer) {
        AuthComposablesKt.AuthSurface((Function2) content, composer, 0);
    }

    public static MeasurePolicy columnPolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer) {
        // Builds the measure policy a Column uses for these arrangement and alignment values, for
        // callers that lay out a column by hand.
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, 0);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer(Modifier modifier) {
        // The raw cast narrows the materializer returned by the layout library to the typed
        // three-argument form callers need.
        return (Function3) LayoutKt.materializerOf(modifier);
    }

    public static void text(String text, Composer composer) {
        AuthComposablesKt.AuthText(text, composer, 0);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void button(Function0<Unit> onClick, Object content, Composer composer) {
        AuthComposablesKt.AuthButton(onClick, (Function3) content, composer, 0);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void dropdownItem(Object text, Function0<Unit> onClick, Composer composer) {
        // text must be a two-argument composable function; it is the one parameter besides onClick
        // that is given.
        AndroidMenu_androidKt.DropdownMenuItem((Function2) text, onClick, null, null, null, false, null, null, null, composer, 0, 508);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object rememberSaveable(Object[] inputs, Function0 init, Composer composer) {
        // Returns the object init built, kept across recreation; a change in inputs discards it
        // and calls init again.
        return AuthComposablesKt.AuthRememberSaveable(inputs, init, composer, 0);
    }
}
