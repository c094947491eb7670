package app.home;

import androidx.compose.runtime.internal.ComposableLambda;
import compose.ComposeLambdas;

/**
 * Each field is built once at class load and wraps one ButtonLabelLambda member with its own fixed
 * number.
 */
public abstract class QuestionListComposables {

    public static final ComposableLambda headerLambda = ComposeLambdas.composableLambda(
            2084200561, ButtonLabelLambda.cancelButton, false
    );
    public static final ComposableLambda bodyLambda = ComposeLambdas.composableLambda(
            -1427070552, ButtonLabelLambda.okButton, false
    );
    public static final ComposableLambda footerLambda = ComposeLambdas.composableLambda(
            1833465896, ButtonLabelLambda.okButtonAlt, false
    );
}
