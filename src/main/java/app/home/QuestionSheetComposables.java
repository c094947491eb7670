package app.home;

import androidx.compose.runtime.internal.ComposableLambda;
import compose.ComposeLambdas;

/**
 * Each field is created once at class load and wraps one ButtonLabelLambda member with its own
 * fixed number.
 */
public abstract class QuestionSheetComposables {

    public static final ComposableLambda sheetLambda = ComposeLambdas.composableLambda(
            284805312, ButtonLabelLambda.closeButton, false
    );
    public static final ComposableLambda buttonLambda = ComposeLambdas.composableLambda(
            -1883978991, ButtonLabelLambda.createSampleButton, false
    );
    public static final ComposableLambda emptyLambda = ComposeLambdas.composableLambda(
            284215610, ButtonLabelLambda.createCustomButton, false
    );
}
