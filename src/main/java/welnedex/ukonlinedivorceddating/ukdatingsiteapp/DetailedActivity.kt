/*
 * Shows one profile's name, age, image and message, all taken from the launching intent's extras,
 * above an adaptive banner ad. onCreate builds the AdView in code, adds it to the container, loads
 * it through loadBanner (sized by getAdSize), then attaches a listener that hides the progress bar
 * when loading ends. onDestroy releases the AdView, so it depends on onCreate having reached the
 * line that assigns mAdView.
 */
package welnedex.ukonlinedivorceddating.ukdatingsiteapp

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class DetailedActivity : AppCompatActivity() {
    lateinit var backBtn: ImageView
    lateinit var img: ImageView
    lateinit var age: TextView
    lateinit var name: TextView
    lateinit var message: TextView
    lateinit var progressBar: ProgressBar
    /**
     * Assigned in onCreate and released in onDestroy; because it is lateinit, onDestroy would
     * throw if onCreate never assigned it.
     */
    lateinit var mAdView : AdView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detailed)



        /*
         * Banner Ads
         * */
        progressBar = findViewById(R.id.pb)
        mAdView = AdView(this)
        val adContainer = findViewById<FrameLayout>(R.id.ad_view_container)
        adContainer.addView(mAdView)
        loadBanner()

       // Success and failure both hide the progress bar, so the spinner never stays visible after
       // a failed request.
       mAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                progressBar.visibility = View.GONE
            }
            override fun onAdFailedToLoad(adError : LoadAdError) {
                // Code to be executed when an ad request fails.
                progressBar.visibility = View.GONE
            }
        }

        backBtn = findViewById(R.id.backBtn)
        img = findViewById(R.id.detailedimage)
        age = findViewById(R.id.detailedage)
        name = findViewById(R.id.detailedname)
        message = findViewById(R.id.detailedmessage)

        val nameUser = intent.getStringExtra("name")
        name.text = nameUser

        val ageUser = intent.getStringExtra("age")
        age.text = ageUser

        // The extra holds a drawable resource id, not image data; 0 is used when the extra is
        // missing.
        val imgUser = intent.getIntExtra("image", 0)
        img.setImageResource(imgUser)

        val messageUser = intent.getStringExtra("message")
        message.text = messageUser

        // The on-screen back arrow takes the same path as the system back button.
        backBtn.setOnClickListener({
            onBackPressed()
        })


    }

    override fun onDestroy() {
        mAdView.destroy()
        super.onDestroy()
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
     * Computes the banner width in dp from the container width, so the adaptive banner fits the
     * space it is placed in.
     */
    private fun getAdSize(): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        // Called from onCreate before layout, so this is normally 0 and the branch below applies.
        var adWidthPixels = findViewById<FrameLayout>(R.id.ad_view_container).width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // Pixels become dp: for example, 1080 px at density 2.75 gives 392.7, which is truncated
        // to 392.
        val adWidth = (adWidthPixels / density).toInt()

        return AdSize
            .getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)

    }
}
