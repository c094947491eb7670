package app.draw;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Shared composable lambdas for the draw screen. Each one is built once when this class loads and
 * is reused by every caller.
 */
public abstract class ComposableCache {
    /**
     * Each entry pairs an integer key with its lambda. Keep the keys distinct and unchanged when
     * adding or editing entries.
     */
    public static final ComposableLambda noDrawItem = ComposableLambdaKt.composableLambdaInstance(-136835527, ButtonLambda.noDrawItem, false);
    public static final ComposableLambda item2 = ComposableLambdaKt.composableLambdaInstance(1837469518, ButtonLambda.copyDescriptionContent, false);
    public static final ComposableLambda item3 = ComposableLambdaKt.composableLambdaInstance(-1054955131, ButtonLambda.okContent, false);
    public static final ComposableLambda item4 = ComposableLambdaKt.composableLambdaInstance(-1550659288, ButtonLambda.closeIconContent, false);
    public static final ComposableLambda item5 = ComposableLambdaKt.composableLambdaInstance(-569222584, ButtonLambda.copyWithIconContent, false);
    public static final ComposableLambda item6 = ComposableLambdaKt.composableLambdaInstance(-773398273, ButtonLambda.shareContent, false);
    public static final ComposableLambda item7 = ComposableLambdaKt.composableLambdaInstance(1558506927, ButtonLambda.noDrawItemSecond, false);
    public static final ComposableLambda item8 = ComposableLambdaKt.composableLambdaInstance(-569756026, ButtonLambda.noDrawItemThird, false);
    public static final ComposableLambda item9 = ComposableLambdaKt.composableLambdaInstance(1091459411, ButtonLambda.noDrawItemFourth, false);
    public static final ComposableLambda item1 = ComposableLambdaKt.composableLambdaInstance(-301473998, ButtonLambda.shareWithContent, false);
    /**
     * The entries from here down wrap DrawIconContent members. Changing which member a field wraps
     * changes every screen that reads that field.
     */
    public static final ComposableLambda moreHorizIcon = ComposableLambdaKt.composableLambdaInstance(1638994701, DrawIconContent.MORE_ICON, false);
    public static final ComposableLambda copyDescriptionIcon = ComposableLambdaKt.composableLambdaInstance(-844308430, DrawIconContent.COPY_LABEL, false);
    public static final ComposableLambda copyIcon = ComposableLambdaKt.composableLambdaInstance(-748361675, DrawIconContent.COPY_ICON, false);
    public static final ComposableLambda shareText = ComposableLambdaKt.composableLambdaInstance(-2027763991, DrawIconContent.SHARE_LABEL, false);
    public static final ComposableLambda shareIcon = ComposableLambdaKt.composableLambdaInstance(-17245652, DrawIconContent.SHARE_ICON, false);
    public static final ComposableLambda deleteIcon = ComposableLambdaKt.composableLambdaInstance(-460227800, DrawIconContent.DELETE_ICON, false);
    public static final ComposableLambda resetTitleText = ComposableLambdaKt.composableLambdaInstance(2063523341, DrawIconContent.RESET_LABEL, false);
    public static final ComposableLambda resetIcon = ComposableLambdaKt.composableLambdaInstance(-1627718064, DrawIconContent.RESET_ICON, false);
}
