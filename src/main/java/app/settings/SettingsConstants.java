/*
 * Gives the settings screen's route string, taken from AppScreen.setting, and its title resource
 * id.
 */
package app.settings;

import app.sync.AppScreen;

import com.valtenix.android.whosnext.R;

public abstract class SettingsConstants {
    public static final String settingsRoute = AppScreen.setting.toString();
    public static final int settingsTitleRes = R.string.Settings_Menu_Title;
}
