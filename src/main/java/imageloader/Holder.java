/*
 * Singleton with a static, mutable ImageLoader field, cache, which stays null until assigned.
 */
package imageloader;

public final class Holder {
    public static final Holder INSTANCE = new Holder();
    public static ImageLoader cache;
}
