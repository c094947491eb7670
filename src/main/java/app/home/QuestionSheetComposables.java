/*
 * Three composable lambdas, each created once when the class loads, keyed by fixed integers and
 * wrapping the CLOSE, CREATE_SAMPLE and CREATE_CUSTOM ButtonLabelLambda constants. Each static
 * field returns the same instance on every read.
 */
package app.home;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class QuestionSheetComposables {

    public static final ComposableLambda sheetLambda = ComposableLambdaKt.composableLambdaInstance(
            284805312, false, ButtonLabelLambda.CLOSE
    );
    public static final ComposableLambda buttonLambda = ComposableLambdaKt.composableLambdaInstance(
            -1883978991, false, ButtonLabelLambda.CREATE_SAMPLE
    );
    public static final ComposableLambda emptyLambda = ComposableLambdaKt.composableLambdaInstance(
            284215610, false, ButtonLabelLambda.CREATE_CUSTOM
    );
}
