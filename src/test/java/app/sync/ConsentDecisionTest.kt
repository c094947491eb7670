package app.sync

import android.app.Activity
import android.preference.PreferenceManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * ConsentManager's TCF decision, read from the IABTCF_ values a consent platform stores in the
 * default SharedPreferences: purposes 1, 3, 4 (personalized) or 1 (any ads) by consent, purposes
 * 2, 7, 9, 10 by consent or legitimate interest, and Google's vendor bit 755.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentDecisionTest {
    private lateinit var activity: Activity
    private val consent = ConsentManager(null, null)

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** A vendor string of 800 bits where only Google's (the 755th) may be set. */
    private fun vendors(google: Boolean) = "0".repeat(754) + (if (google) "1" else "0") + "0".repeat(45)

    private fun storeTcf(purposeConsents: String, purposeInterests: String, vendorConsent: Boolean, vendorInterest: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString("IABTCF_PurposeConsents", purposeConsents)
            .putString("IABTCF_PurposeLegitimateInterests", purposeInterests)
            .putString("IABTCF_VendorConsents", vendors(vendorConsent))
            .putString("IABTCF_VendorLegitimateInterests", vendors(vendorInterest))
            .commit()
    }

    @Test
    fun everyPurposeAndGoogleConsentedAllowsPersonalizedAds() {
        storeTcf("1111111111", "0000000000", vendorConsent = true, vendorInterest = false)
        assertTrue(ConsentManager.canShowPersonalizedAds(activity))
        assertTrue(consent.canShowAds(activity))
    }

    @Test
    fun storageOnlyWithLegitimateInterestAllowsNonPersonalizedAdsOnly() {
        // Purpose 1 consented, 3 and 4 refused; 2, 7, 9 and 10 covered by legitimate interest.
        storeTcf("1000000000", "0100001011", vendorConsent = true, vendorInterest = true)
        assertFalse(ConsentManager.canShowPersonalizedAds(activity))
        assertTrue(consent.canShowAds(activity))
    }

    @Test
    fun refusedPurposesAllowNoAds() {
        storeTcf("0000000000", "0000000000", vendorConsent = false, vendorInterest = false)
        assertFalse(ConsentManager.canShowPersonalizedAds(activity))
        assertFalse(consent.canShowAds(activity))
    }

    @Test
    fun googleRefusedAsVendorAllowsNoAdsEvenWithEveryPurpose() {
        storeTcf("1111111111", "1111111111", vendorConsent = false, vendorInterest = false)
        assertFalse(ConsentManager.canShowPersonalizedAds(activity))
        assertFalse(consent.canShowAds(activity))
    }

    @Test
    fun noStoredConsentAllowsNoAds() {
        assertFalse(ConsentManager.canShowPersonalizedAds(activity))
        assertFalse(consent.canShowAds(activity))
    }
}
