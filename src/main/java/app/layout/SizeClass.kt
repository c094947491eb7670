package app.layout

/**
 * The window's size classes as ContentLambda works them out from the window bounds in dp: width 0
 * below 600, 1 below 840, 2 from 840; height 0 below 480, 1 below 900, 2 from 900.
 */
data class SizeClass(val widthClass: Int, val heightClass: Int)
