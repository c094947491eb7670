/*
 * Two composable lambdas, each created once when the class loads with a fixed key. One wraps the
 * run icon drawer and the other wraps EMPTY_BADGE, and each static field returns that same
 * instance on every read.
 */
package app.home;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class QuestionItemComposables {

    public static final ComposableLambda itemLambda = ComposableLambdaKt.composableLambdaInstance(
            -1971229703, false, RunDrawIconKt.getRunDrawIcon()
    );
    public static final ComposableLambda dialogLambda = ComposableLambdaKt.composableLambdaInstance(
            -1958780169, false, ButtonLabelLambda.EMPTY_BADGE
    );
}
