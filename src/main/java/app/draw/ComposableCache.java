package app.draw;

import composables.ComposableLambdas;
import lambdas.ComposableLambda;

/**
 * Shared composable lambdas for the draw screen. Each one is built once when this class loads and
 * is reused by every caller.
 */
public abstract class ComposableCache {
    /**
     * Each entry pairs an integer key with its lambda. Keep the keys distinct and unchanged when
     * adding or editing entries.
     */
    public static final ComposableLambda noDrawItem = ComposableLambdas.create(-136835527, ButtonLambda.noDrawItem, false);
    public static final ComposableLambda item2 = ComposableLambdas.create(1837469518, ButtonLambda.item2, false);
    public static final ComposableLambda item3 = ComposableLambdas.create(-1054955131, ButtonLambda.item3, false);
    public static final ComposableLambda item4 = ComposableLambdas.create(-1550659288, ButtonLambda.item4, false);
    public static final ComposableLambda item5 = ComposableLambdas.create(-569222584, ButtonLambda.item5, false);
    public static final ComposableLambda item6 = ComposableLambdas.create(-773398273, ButtonLambda.item6, false);
    public static final ComposableLambda item7 = ComposableLambdas.create(1558506927, ButtonLambda.item7, false);
    public static final ComposableLambda item8 = ComposableLambdas.create(-569756026, ButtonLambda.item8, false);
    public static final ComposableLambda item9 = ComposableLambdas.create(1091459411, ButtonLambda.item9, false);
    public static final ComposableLambda item1 = ComposableLambdas.create(-301473998, ButtonLambda.item1, false);
    /**
     * The entries from here down wrap DrawIconContent members. Changing which member a field wraps
     * changes every screen that reads that field.
     */
    public static final ComposableLambda moreHorizIcon = ComposableLambdas.create(1638994701, DrawIconContent.moreHorizIcon, false);
    public static final ComposableLambda copyDescriptionIcon = ComposableLambdas.create(-844308430, DrawIconContent.copyDescriptionIcon, false);
    public static final ComposableLambda copyIcon = ComposableLambdas.create(-748361675, DrawIconContent.copyIcon, false);
    public static final ComposableLambda shareText = ComposableLambdas.create(-2027763991, DrawIconContent.shareText, false);
    public static final ComposableLambda shareIcon = ComposableLambdas.create(-17245652, DrawIconContent.shareIcon, false);
    public static final ComposableLambda deleteIcon = ComposableLambdas.create(-460227800, DrawIconContent.deleteIcon, false);
    public static final ComposableLambda resetTitleText = ComposableLambdas.create(2063523341, DrawIconContent.resetTitleText, false);
    public static final ComposableLambda resetIcon = ComposableLambdas.create(-1627718064, DrawIconContent.resetIcon, false);
}
