/*
 * Holds shared composable lambdas, each created once when the class loads from a content lambda on
 * ButtonLambda or DrawIconContent and tagged with its own integer key. Callers reuse these
 * instances instead of building new lambdas on every composition. The false passed to each is the
 * tracked flag of composableLambdaInstance, so none of these instances is tracked.
 */
package app.draw;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableCache {
    /**
     * noDrawItem, item7, item8 and item9 wrap four separate ButtonLambda contents, each under a
     * distinct key.
     */
    public static final ComposableLambda noDrawItem = ComposableLambdaKt.composableLambdaInstance(-136835527, false, ButtonLambda.noDrawItem);
    public static final ComposableLambda item2 = ComposableLambdaKt.composableLambdaInstance(1837469518, false, ButtonLambda.copyDescriptionContent);
    public static final ComposableLambda item3 = ComposableLambdaKt.composableLambdaInstance(-1054955131, false, ButtonLambda.okContent);
    public static final ComposableLambda item4 = ComposableLambdaKt.composableLambdaInstance(-1550659288, false, ButtonLambda.closeIconContent);
    public static final ComposableLambda item5 = ComposableLambdaKt.composableLambdaInstance(-569222584, false, ButtonLambda.copyWithIconContent);
    public static final ComposableLambda item6 = ComposableLambdaKt.composableLambdaInstance(-773398273, false, ButtonLambda.shareContent);
    public static final ComposableLambda item7 = ComposableLambdaKt.composableLambdaInstance(1558506927, false, ButtonLambda.noDrawItemSecond);
    public static final ComposableLambda item8 = ComposableLambdaKt.composableLambdaInstance(-569756026, false, ButtonLambda.noDrawItemThird);
    public static final ComposableLambda item9 = ComposableLambdaKt.composableLambdaInstance(1091459411, false, ButtonLambda.noDrawItemFourth);
    /**
     * item1 is declared last, so it is initialised after item9 in static order; the number in a
     * field name does not follow declaration order.
     */
    public static final ComposableLambda item1 = ComposableLambdaKt.composableLambdaInstance(-301473998, false, ButtonLambda.shareWithContent);
    /**
     * From here on the entries wrap DrawIconContent members. Field names do not always match the
     * wrapped content: copyDescriptionIcon wraps COPY_LABEL, and shareText and resetTitleText wrap
     * the SHARE and RESET labels.
     */
    public static final ComposableLambda moreHorizIcon = ComposableLambdaKt.composableLambdaInstance(1638994701, false, DrawIconContent.MORE_ICON);
    public static final ComposableLambda copyDescriptionIcon = ComposableLambdaKt.composableLambdaInstance(-844308430, false, DrawIconContent.COPY_LABEL);
    public static final ComposableLambda copyIcon = ComposableLambdaKt.composableLambdaInstance(-748361675, false, DrawIconContent.COPY_ICON);
    public static final ComposableLambda shareText = ComposableLambdaKt.composableLambdaInstance(-2027763991, false, DrawIconContent.SHARE_LABEL);
    public static final ComposableLambda shareIcon = ComposableLambdaKt.composableLambdaInstance(-17245652, false, DrawIconContent.SHARE_ICON);
    public static final ComposableLambda deleteIcon = ComposableLambdaKt.composableLambdaInstance(-460227800, false, DrawIconContent.DELETE_ICON);
    public static final ComposableLambda resetTitleText = ComposableLambdaKt.composableLambdaInstance(2063523341, false, DrawIconContent.RESET_LABEL);
    public static final ComposableLambda resetIcon = ComposableLambdaKt.composableLambdaInstance(-1627718064, false, DrawIconContent.RESET_ICON);
}
