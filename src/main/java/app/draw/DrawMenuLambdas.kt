package app.draw

/** Labels and leading icons of the draw-list menu entries: copy, share and reset. */
object DrawMenuLambdas {
    @JvmField val firstLabel = ComposableCache.copyDescriptionIcon
    @JvmField val firstLeading = ComposableCache.copyIcon
    @JvmField val secondLabel = ComposableCache.shareText
    @JvmField val secondLeading = ComposableCache.shareIcon
    @JvmField val singleLabel = ComposableCache.resetTitleText
    @JvmField val singleLeading = ComposableCache.resetIcon
}

/** Label and leading icon of the "launch all" menu entry. */
object EntryMenuLambdas {
    @JvmField val label = ComposableStyleCache.launchAllText
    @JvmField val leading = ComposableStyleCache.launchAllIcon
}
