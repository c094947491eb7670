/*
 * Creates the settings screen's composable lambdas once, at class load, by calling b_2.r with a
 * fixed integer key, a body from SettingsIcons or SettingsScaffold, and false. Twelve results are
 * kept in public fields. The static block makes three more calls whose results are discarded, so
 * those lambdas are built but not stored.
 */
package app.settings;

import t0.c_2;
import app.auth.util.b_2;

// Composable lambda instances of the settings screen, each under its own group key.
public abstract class SettingsComposables {
    public static final c_2 settingsComposable0 = b_2.r(484896085, SettingsIcons.contactUs, false);
    public static final c_2 settingsComposable1 = b_2.r(-2102660802, SettingsIcons.removeAds, false);
    public static final c_2 settingsComposable2 = b_2.r(2116467933, SettingsIcons.privacyReset, false);
    public static final c_2 settingsComposable3 = b_2.r(2040629372, SettingsIcons.opinionTitle, false);
    public static final c_2 settingsComposable4 = b_2.r(1964790811, SettingsIcons.rateApp, false);
    public static final c_2 settingsComposable5 = b_2.r(-1493813946, SettingsIcons.commonNo, false);
    public static final c_2 settingsComposable6 = b_2.r(-91271299, SettingsIcons.commonYes, false);
    public static final c_2 settingsComposable7 = b_2.r(-1057534983, SettingsIcons.badgeDefault, false);
    public static final c_2 settingsComposable8;
    public static final c_2 settingsComposable9;
    public static final c_2 settingsComposable10;
    public static final c_2 settingsComposable11;
    static {
        b_2.r(1581474246, SettingsIcons.badgedBoxDefault, false);
        b_2.r(176282568, SettingsIcons.favoriteBadgedBox, false);
        settingsComposable8 = b_2.r(707060440, SettingsIcons.badgeCount, false);
        settingsComposable9 = b_2.r(495440229, SettingsIcons.badgedBoxIcon, false);
        settingsComposable10 = b_2.r(-1362967833, SettingsIcons.favoriteBadge, false);
        // The only entry built from SettingsScaffold rather than SettingsIcons.
        settingsComposable11 = b_2.r(-968223507, SettingsScaffold.instance, false);
        b_2.r(1144180654, SettingsIcons.bottomNavigation, false);
    }
}
