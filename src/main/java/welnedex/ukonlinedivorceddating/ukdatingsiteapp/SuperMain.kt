/*
 * Gates entry into the app behind a banner ad, an interstitial ad and, on first use, a privacy
 * step. onCreate starts the ad SDKs, asks for ad consent, wires both buttons and begins loading
 * the banner and an interstitial. The search button stays blocked until the banner has loaded or
 * failed. After that, a tap shows a cached interstitial and moves on in its dismiss callback, or
 * moves on at once through goNext while a new interstitial is requested.
 */
package welnedex.ukonlinedivorceddating.ukdatingsiteapp

import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.facebook.ads.AudienceNetworkAds
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.net.URL

class SuperMain : AppCompatActivity() {
    /**
     * Shown by the search button when no "priv" preference is stored; its gotopp button runs the
     * same ad-then-navigate step, but gives no toast when offline.
     */
    lateinit var startDialog: Dialog
    lateinit var searchBtn: Button
    lateinit var gotoPP: Button
    /**
     * Read only once, in onCreate, so a value saved later elsewhere is seen only when this
     * activity is created again; null routes through the start dialog and then to PrivacyPolicy.
     */
    var prefCheck: String? = null
    /**
     * 0 until the banner either loads or fails, then 1, so a failed banner still unblocks the
     * search button.
     */
    var bannerLoading = 0
    lateinit var progressBar: ProgressBar
    /**
     * Starts at 3, above the threshold of 2 checked by both click handlers, so the first tap
     * already reaches the ad or navigation.
     */
    var interCheck = 3
    /**
     * Set by the load callback and cleared on load failure, on failure to show, and as soon as the
     * ad appears, so a shown ad is not offered again.
     */
    var mInterstitialAd: InterstitialAd? = null
    lateinit var mAdView: AdView
    lateinit var form: ConsentForm
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_super_main)
        MobileAds.initialize(this) { }
        checkAdConsent()
        AudienceNetworkAds.initialize(this)
        startDialog = Dialog(this, R.style.FullHeightDialog)
        startDialog.setContentView(R.layout.startdialog)
        startDialog.setCancelable(true)
        gotoPP = startDialog.findViewById(R.id.gotopp)
        gotoPP.setOnClickListener {
            if (haveNetworkConnection()) {
                if (interCheck > 2) {
                    if (mInterstitialAd != null) {
                        // No navigation here; it follows from onAdDismissedFullScreenContent or
                        // onAdFailedToShowFullScreenContent.
                        mInterstitialAd!!.show(this)
                    } else {
                        requestInterstitial()
                        goNext()
                    }
                } else {
                    interCheck++
                }
            }
        }
        progressBar = findViewById(R.id.sm_pb)
        prefCheck = getSharedPreferences("myPref", MODE_PRIVATE).getString("priv", null)
        supportActionBar?.hide()
        searchBtn = findViewById(R.id.searchBtn)
        searchBtn.setOnClickListener {
            if (haveNetworkConnection()) {
                if (bannerLoading == 0) {
                    Toast.makeText(this, "Please wait while the app is processing!", Toast.LENGTH_SHORT).show()
                } else {
                    if (prefCheck == null) {
                        startDialog.show()
                    } else {
                        if (interCheck > 2) {
                            if (mInterstitialAd != null) {
                                mInterstitialAd!!.show(this)
                            } else {
                                // No ad is ready, so the user is not held back: a new load starts
                                // and navigation happens at once.
                                requestInterstitial()
                                goNext()
                            }
                        } else {
                            interCheck++
                        }
                    }
                }
            } else {
                Toast.makeText(this, "We need network connection to proceed!", Toast.LENGTH_SHORT).show()
            }
        }
        mAdView = AdView(this)
        val adContainer = findViewById<FrameLayout>(R.id.ad_view_container)
        adContainer.addView(mAdView)
        loadBanner()
        mAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                bannerLoading = 1
                progressBar.visibility = View.GONE
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                bannerLoading = 1
                progressBar.visibility = View.GONE
            }
        }
        requestInterstitial()
    }

    /**
     * The unit id and size must be set before loadAd, and the size is measured from the container
     * at this moment.
     */
    private fun loadBanner() {
        mAdView.adUnitId = getString(R.string.admob_banner_ad_id1)
        mAdView.adSize = getAdSize()
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    /**
     * Converts the available width from pixels to dp for the anchored adaptive banner. During
     * onCreate the container is usually still 0 wide, so the screen width is used: 1080 px at
     * density 2.75 gives 392.7, truncated to 392 dp.
     */
    private fun getAdSize(): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        val adContainer = findViewById<FrameLayout>(R.id.ad_view_container)
        var adWidth = adContainer.width.toFloat()
        if (adWidth == 0f) adWidth = outMetrics.widthPixels.toFloat()
        val adWidthInt = (adWidth / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthInt)
    }

    /**
     * True when any listed network of type WIFI or MOBILE is connected, with type names compared
     * case-insensitively; a connection of any other type counts as offline.
     */
    private fun haveNetworkConnection(): Boolean {
        var haveConnectedWifi = false
        var haveConnectedMobile = false
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.allNetworkInfo
        for (ni in netInfo) {
            if (ni.typeName.equals("WIFI", ignoreCase = true)) {
                if (ni.isConnected) haveConnectedWifi = true
            }
            if (ni.typeName.equals("MOBILE", ignoreCase = true)) {
                if (ni.isConnected) haveConnectedMobile = true
            }
        }
        return haveConnectedWifi || haveConnectedMobile
    }

    private fun displayConsentForm() {
        // form is assigned before load() because onConsentFormLoaded reads this field to show it.
        form = ConsentForm.Builder(this@SuperMain, URL(resources.getString(R.string.privacy_policy_url)))
                .withListener(object : ConsentFormListener() {
                    override fun onConsentFormLoaded() {
                        super.onConsentFormLoaded()
                        form.show()
                    }

                    override fun onConsentFormError(erreur: String?) {
                        super.onConsentFormError(erreur)
                        val consentInformation = ConsentInformation.getInstance(this@SuperMain)
                        // A form that fails to load leaves the stored status NON_PERSONALIZED, as
                        // the user has agreed to nothing more.
                        consentInformation.consentStatus = ConsentStatus.NON_PERSONALIZED
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build()
        form.load()
    }

    /**
     * The update takes an array of publisher ids, here holding the single id from resources. Only
     * an UNKNOWN status brings up the form, so a stored answer is not asked for again, and a
     * failed update does nothing.
     */
    private fun checkAdConsent() {
        val consentInformation = ConsentInformation.getInstance(this)
        val data = arrayOfNulls<String>(1)
        for (i in data.indices) {
            data[i] = resources.getString(R.string.admob_publisher_id)
        }
        consentInformation.requestConsentInfoUpdate(data, object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                if (consentStatus == ConsentStatus.UNKNOWN) {
                    displayConsentForm()
                }
            }

            override fun onFailedToUpdateConsentInfo(erreur: String) {}
        })
    }

    /**
     * Each call starts a new asynchronous load; a failure leaves mInterstitialAd null, so the next
     * tap navigates without an ad.
     */
    fun requestInterstitial() {
        val adRequest: AdRequest = AdRequest.Builder().build()
        InterstitialAd.load(this, getString(R.string.admob_interstitial_ad_id1), adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                mInterstitialAd = null
                Log.d("INTERSTITIAL FAILED","==========================================")
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Log.d("INTERSTITIAL LOADED","==========================================")
                mInterstitialAd = interstitialAd
                // Attached before the ad can be shown, so that closing the ad and failing to show
                // it both reload an interstitial and navigate on.
                mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        requestInterstitial()
                        goNext()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        mInterstitialAd = null
                        requestInterstitial()
                        goNext()
                    }

                    override fun onAdShowedFullScreenContent() {
                        mInterstitialAd = null
                    }
                }
                super.onAdLoaded(interstitialAd)
            }
        })
    }

    /**
     * This activity is not finished here, so it stays on the back stack under PrivacyPolicy or
     * MainActivity.
     */
    internal fun goNext(){
        if (prefCheck == null) {
            startActivity(Intent(this@SuperMain, PrivacyPolicy::class.java))
        } else {
            startActivity(Intent(this@SuperMain, MainActivity::class.java))
        }
    }
}
