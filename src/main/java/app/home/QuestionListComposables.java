/*
 * Three composable lambdas, each created once when the class loads and pairing a fixed integer key
 * with the CANCEL, OK or CONFIRM ButtonLabelLambda constant. Each static field returns the same
 * instance on every read.
 */
package app.home;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class QuestionListComposables {

    public static final ComposableLambda headerLambda = ComposableLambdaKt.composableLambdaInstance(
            2084200561, false, ButtonLabelLambda.CANCEL
    );
    public static final ComposableLambda bodyLambda = ComposableLambdaKt.composableLambdaInstance(
            -1427070552, false, ButtonLabelLambda.OK
    );
    public static final ComposableLambda footerLambda = ComposableLambdaKt.composableLambdaInstance(
            1833465896, false, ButtonLabelLambda.CONFIRM
    );
}
