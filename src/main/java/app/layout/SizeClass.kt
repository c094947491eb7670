package app.layout

/**
 * The window's size classes in dp: 0 compact, 1 medium, 2 expanded, for width and for height.
 */
data class SizeClass(val widthClass: Int, val heightClass: Int)
