/*
 * Robolectric tests of the home screen SuperMain and the PrivacyPolicy screen. home builds
 * SuperMain fully. startedScreen gives the class name of the next activity a screen started. The
 * tests cover several cases. The ad consent form is shown only while consent is unknown. An
 * interstitial stands between screens and is replaced when it fails to show. The search button
 * waits, toasts offline or opens the start dialog. Accepting stores "accepted" under "priv" in the
 * myPref preferences, and a later search then goes straight to MainActivity.
 */
package welnedex.ukonlinedivorceddating.ukdatingsiteapp

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.View
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.AdError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * A getter, so each read fetches the preferences from the application of the test that is
     * running.
     */
    private val preferences get() = RuntimeEnvironment.getApplication().getSharedPreferences("myPref", Context.MODE_PRIVATE)

    @Before
    fun start() = online()

    private fun home() = Robolectric.buildActivity(SuperMain::class.java).setup().get()

    private fun startedScreen(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun homeAsksForAdConsentSettlesItsBannerAndSearchOpensTheStartDialog() {
        val home = home()
        // The latest alert dialog is the consent form that home() brought up during setup.
        val form = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(form.isShowing)
        assertEquals("Personalised", form.getButton(AlertDialog.BUTTON_POSITIVE).text)
        // Choosing the negative button must store NON_PERSONALIZED, and the looper run lets that
        // handling finish.
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(form.isShowing)
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(home).consentStatus)

        assertEquals(View.GONE, home.progressBar.visibility)
        home.searchBtn.performClick()
        assertTrue(home.startDialog.isShowing)
        // Search only opens the dialog and starts no screen yet.
        assertNull(startedScreen(home))
    }

    @Test
    fun consentIsAskedOnlyWhileItIsUnknown() {
        // The status is set before home() builds the activity, so the activity already reads
        // PERSONALIZED when it is created.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).consentStatus = ConsentStatus.PERSONALIZED
        home()
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
    }

    @Test
    fun aConsentFormThatFailsToLoadStoresNoPersonalisedConsent() {
        val home = home()
        // The form's listener sits in a private field of its builder and is reached by reflection,
        // so the test can report a load error to it directly.
        val builder = ReflectionHelpers.getField<Any>(home.form, "builder")
        ReflectionHelpers.getField<ConsentFormListener>(builder, "listener").onConsentFormError("offline")
        idle()
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(home).consentStatus)
    }

    @Test
    fun anAdThatFailsToShowIsReplacedAndTheUserMovesOn() {
        val home = home()
        val homeAd = home.mInterstitialAd!!
        // The test calls the failure callback as the ad SDK would when showing fails, so the user
        // is sent on to PrivacyPolicy at once.
        homeAd.fullScreenContentCallback!!.onAdFailedToShowFullScreenContent(AdError())
        assertEquals(PrivacyPolicy::class.java.name, startedScreen(home))
        idle()
        // After the looper runs, the field holds a new ad object, not the one that failed.
        assertNotSame(homeAd, home.mInterstitialAd)

        // The same check on PrivacyPolicy, whose failed ad leads on to MainActivity.
        val policy = Robolectric.buildActivity(PrivacyPolicy::class.java).setup().get()
        val policyAd = policy.mInterstitialAd!!
        policyAd.fullScreenContentCallback!!.onAdFailedToShowFullScreenContent(AdError())
        assertEquals(MainActivity::class.java.name, startedScreen(policy))
        idle()
        assertNotSame(policyAd, policy.mInterstitialAd)
    }

    @Test
    fun startDialogButtonLeadsAfterTheAdToThePrivacyPolicy() {
        val home = home()
        home.searchBtn.performClick()
        home.gotoPP.performClick()
        assertNull("the privacy policy waits for the ad", startedScreen(home))
        // The screen starts only once the looper has run the queued work.
        idle()
        assertEquals(PrivacyPolicy::class.java.name, startedScreen(home))
    }

    @Test
    fun withNoAdLoadedTheStartDialogLeadsOnAtOnceAndLoadsOne() {
        val home = home()
        // A null field means no ad is loaded, so the click goes straight on, and a new ad is in
        // place after the looper runs.
        home.mInterstitialAd = null
        home.gotoPP.performClick()
        assertEquals(PrivacyPolicy::class.java.name, startedScreen(home))
        idle()
        assertNotNull(home.mInterstitialAd)
    }

    @Test
    fun searchBeforeTheBannerSettlesAsksToWait() {
        // This build leaves out setup's postCreate and visible steps and runs no looper, so
        // bannerLoading is still 0 when search is pressed.
        val home = Robolectric.buildActivity(SuperMain::class.java).create().start().resume().get()
        assertEquals(0, home.bannerLoading)
        home.searchBtn.performClick()
        assertEquals("Please wait while the app is processing!", lastToast())
        assertFalse(home.startDialog.isShowing)
    }

    @Test
    fun offlineSearchShowsAToast() {
        val home = home()
        offline()
        home.searchBtn.performClick()
        assertEquals("We need network connection to proceed!", lastToast())
        assertFalse(home.startDialog.isShowing)
    }

    @Test
    fun acceptStoresTheAcceptanceAndLeadsAfterTheAdToTheSwipeScreenAsALaterSearchDoes() {
        val policy = Robolectric.buildActivity(PrivacyPolicy::class.java).setup().get()
        assertEquals(View.GONE, policy.progressBar!!.visibility)
        policy.accepted!!.performClick()
        // Accepting writes "accepted" under "priv" at once, but the next screen starts only after
        // the looper runs.
        assertEquals("accepted", preferences.getString("priv", null))
        assertNull(startedScreen(policy))
        idle()
        assertEquals(MainActivity::class.java.name, startedScreen(policy))

        // A new home screen in the same test reads the stored acceptance: search opens no dialog
        // and, after the looper runs, starts MainActivity.
        val home = home()
        home.searchBtn.performClick()
        assertFalse(home.startDialog.isShowing)
        idle()
        assertEquals(MainActivity::class.java.name, startedScreen(home))
    }

    @Test
    fun acceptBeforeTheBannerSettlesAsksToWaitAndStoresNothing() {
        // The same partial build as above, so the banner has not settled when accept is pressed.
        val policy = Robolectric.buildActivity(PrivacyPolicy::class.java).create().start().resume().get()
        policy.accepted!!.performClick()
        assertEquals("Please wait while the app is processing!", lastToast())
        assertNull(preferences.getString("priv", null))
    }

    @Test
    fun offlineAcceptShowsAToastAndStoresNothing() {
        val policy = Robolectric.buildActivity(PrivacyPolicy::class.java).setup().get()
        offline()
        policy.accepted!!.performClick()
        assertEquals("We need network connection to proceed!", lastToast())
        assertNull(preferences.getString("priv", null))
        // Offline, the accept press stores nothing and starts no screen.
        assertNull(startedScreen(policy))
    }
}
