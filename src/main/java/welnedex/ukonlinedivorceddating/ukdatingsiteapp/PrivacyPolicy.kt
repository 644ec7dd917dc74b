/*
 * Privacy-policy screen that, once accepted, stores the acceptance and moves on to MainActivity,
 * sometimes after an interstitial ad. onCreate starts loading the interstitial and the banner; the
 * banner listener sets bannerLoading, and the accept handler waits for that flag and a network
 * connection. On accept it writes "priv" = "accepted" to the "myPref" preferences. It then either
 * shows the preloaded interstitial, whose full-screen callback later calls goNext, or calls goNext
 * at once. mInterstitialAd is shared state: the load callback sets it, and the show and failure
 * callbacks clear it.
 */
package welnedex.ukonlinedivorceddating.ukdatingsiteapp

import android.content.Context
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

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class PrivacyPolicy : AppCompatActivity() {
    var progressBar: ProgressBar? = null
    var accepted: Button? = null
    lateinit var mAdView: AdView
    /**
     * 0 until the banner request finishes, whether it loads or fails, then 1; the accept button
     * does nothing but show a toast while this is 0.
     */
    var bannerLoading: Int = 0
    /**
     * Non-null only between a successful load and the moment the ad is shown or fails to show.
     */
    var mInterstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        progressBar = findViewById(R.id.progress)
        accepted = findViewById(R.id.accepted)

        // Starts before the banner so the interstitial loads at the same time; the accept handler
        // only sees the result through mInterstitialAd.
        requestInterstitial()

        /*
         * Load the banner ads
         * */
        mAdView = AdView(this)
        val adContainer = findViewById<FrameLayout>(R.id.ad_view_container)
        adContainer.addView(mAdView)
        loadBanner()

        mAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                bannerLoading = 1
                progressBar!!.visibility = View.GONE
            }
            override fun onAdFailedToLoad(adError : LoadAdError) {
                bannerLoading = 1
                progressBar!!.visibility = View.GONE
            }
        }

        accepted!!.setOnClickListener(View.OnClickListener {
            if(haveNetworkConnection()) {
                if (bannerLoading != 0) {
                    // The acceptance is saved before either branch, so it is stored even when an
                    // ad is shown before navigating.
                    val sharedPreferences = getSharedPreferences("myPref", MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    editor.putString("priv", "accepted")
                    editor.apply()

                    if (mInterstitialAd != null) {
                        mInterstitialAd!!.show(this@PrivacyPolicy)
                    }else {
                        requestInterstitial()
                        goNext()
                    }
                } else {
                    Toast.makeText(this@PrivacyPolicy, "Please wait while the app is processing!", Toast.LENGTH_SHORT).show()
                }
            }else {
                Toast.makeText(this@PrivacyPolicy, "We need network connection to proceed!", Toast.LENGTH_SHORT).show()
            }
        })
    }
    /*
     * Load Banner Ad View
     * */
    private fun loadBanner() {
        // Create an ad request.
        mAdView.adUnitId = getString(R.string.admob_banner_ad_id3)
        mAdView.adSize = getAdSize()
        val adRequest = AdRequest.Builder().build()

        mAdView.loadAd(adRequest)
    }

    /**
     * Turns the container width into dp for the adaptive banner; when the container is not laid
     * out yet (width 0), the screen width is used, e.g. 1440 px at density 3.5 gives 411 dp.
     */
    private fun getAdSize(): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = findViewById<FrameLayout>(R.id.ad_view_container).width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()

        return AdSize
            .getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)

    }


    /*
      * Check internet connection availability
      * */
    private fun haveNetworkConnection(): Boolean {
        // Returns true only if a network whose type name is WIFI or MOBILE (in any case) reports
        // itself connected; a connected network of any other type leaves the result false.
        var haveConnectedWifi = false
        var haveConnectedMobile = false

        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.allNetworkInfo
        for (ni in netInfo) {
            if (ni.typeName.equals("WIFI", ignoreCase = true))
                if (ni.isConnected)
                    haveConnectedWifi = true
            if (ni.typeName.equals("MOBILE", ignoreCase = true))
                if (ni.isConnected)
                    haveConnectedMobile = true
        }
        return haveConnectedWifi || haveConnectedMobile
    }

    fun requestInterstitial() {
        // Request a new interstitial ad.
        val adRequest = AdRequest.Builder().build()
        // Loading is asynchronous; the outcome arrives only through the callback below, which sets
        // or clears mInterstitialAd.
        InterstitialAd.load(
            this, getString(R.string.admob_interstitial_ad_id2),
            adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                    Log.d("INTERSTITIAL FAILED", "==========================================")
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("INTERSTITIAL LOADED", "==========================================")
                    mInterstitialAd = interstitialAd
                    // The full-screen callback is attached as soon as the ad loads, so showing it
                    // from the accept handler always ends in goNext once the ad closes or fails.
                    mInterstitialAd!!.fullScreenContentCallback = object: FullScreenContentCallback() {

                        override fun onAdDismissedFullScreenContent() {
                            // After the user closes the ad, a fresh one is requested and the flow
                            // continues to the main screen.
                            requestInterstitial()
                            goNext()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError : AdError) {
                            // The failed ad is dropped and replaced, and the user moves on as
                            // when no ad is loaded.
                            mInterstitialAd = null
                            requestInterstitial()
                            goNext()
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null
                        }
                    }
                    super.onAdLoaded(interstitialAd)
                }
            })
    }
    /**
     * Reached from three paths: no ad loaded at accept time, the ad was dismissed, or the ad
     * failed to show. This activity does not finish, so it stays below MainActivity.
     */
    fun goNext() {
        val intent = Intent(this@PrivacyPolicy, MainActivity::class.java)
        startActivity(intent)
    }
}
