/*
 * Abstract class with no members; it can't be instantiated directly.
 */
package app.ui;

public abstract class DirectionSwitchMapAlt {
}
