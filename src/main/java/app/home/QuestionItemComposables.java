package app.home;

import androidx.compose.runtime.internal.ComposableLambda;
import compose.ComposeLambdas;

/**
 * Built once at class load; each field wraps one drawing lambda with a fixed number.
 */
public abstract class QuestionItemComposables {

    public static final ComposableLambda itemLambda = ComposeLambdas.composableLambda(
            -1971229703, RunDrawIcon.INSTANCE, false
    );
    public static final ComposableLambda dialogLambda = ComposeLambdas.composableLambda(
            -1958780169, ButtonLabelLambda.badgedBox, false
    );
}
