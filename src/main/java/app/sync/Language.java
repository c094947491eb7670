/*
 * Declares two language constants, FR and EN, with no fields or behavior.
 */
package app.sync;

public enum Language {
    FR, EN
}
