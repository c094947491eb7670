package app.ui3;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.VectorGroup;
import androidx.compose.ui.graphics.vector.VectorPainterKt;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.runtime.SkippableUpdater;
import java.lang.reflect.Method;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Composable calls made with an explicit composer from ViewLambda's (non-composable) cases: Kotlin
 * source cannot pass the composer itself, Java can.
 */
public final class ViewComposeCalls {
    private ViewComposeCalls() {
    }

    public static void skippableItem(LazyLayoutItemProvider itemProvider, SaveableStateHolder saveableStateHolder,
                                     int index, Object key, Composer composer, int changed) {
        ViewComposablesKt.SkippableLazyItem(itemProvider, saveableStateHolder, index, key, composer, changed);
    }

    public static void disposableEffect(Object key, Function1 effect, Composer composer) {
        EffectsKt.DisposableEffect(key, effect, composer, 0);
    }

    public static void renderVectorGroup(VectorGroup group, Map configs, Composer composer, int changed, int defaults) {
        VectorPainterKt.RenderVectorGroup(group, configs, composer, changed, defaults);
    }

    /**
     * ui-tooling's ComposableInvoker.invokeComposable(className, methodName, composer) with no
     * preview parameters (ui-tooling is not on the class path): the composable's static method is
     * found by name and called with the composer.
     */
    public static void invokeComposable(String className, String methodName, Composer composer) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, Composer.class, int.class);
            method.setAccessible(true);
            method.invoke(null, composer, 0);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Composable " + className + "." + methodName + " not found", e);
        }
    }

    /** ExtendedFloatingActionButton with the given text and onClick, the rest at their defaults. */
    public static void extendedFloatingActionButton(Function0<Unit> onClick, Composer composer) {
        ViewComposablesKt.PreviewNextButton(onClick, composer, 0);
    }

    /** The measure policy of the popup's SimpleStack (all children at the top start, the largest size). */
    public static MeasurePolicy simpleStackPolicy() {
        // The library's policy object; javac cannot name the compiler-made lambda class.
        try {
            return (MeasurePolicy) Class.forName("androidx.compose.ui.window.AndroidPopup_androidKt$SimpleStack$1")
                    .getField("INSTANCE").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The node content of a layout with the given modifier (the inline layout's materializer). */
    public static Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer(Modifier modifier) {
        return LayoutKt.modifierMaterializerOf(modifier);
    }
}
