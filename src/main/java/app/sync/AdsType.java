/*
 * Names the ad modes: personalized, non-personalized, disabled, and interstitial display.
 */
package app.sync;

public enum AdsType {

    ads_type_personalized,
    ads_type_not_personalized,
    ads_type_disable,
    ads_display_Interstitiel,

}
