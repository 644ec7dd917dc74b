/*
 * A chat screen that shows a name passed in the launching intent and lets the user type messages,
 * which the shown code only appends to a local list displayed in a RecyclerView. A report button
 * opens a dialog of two report choices, and either one leads to a confirmation dialog. A Facebook
 * native banner ad is loaded into a container, and an interstitial ad is loaded at start and shown
 * on some sends, paced by the adCheck counter. onCreate builds each ad listener before the load
 * call that uses it, and onDestroy releases both ads. Opening the report dialog, choosing a report
 * option and sending a message all require a Wi-Fi or mobile connection.
 */
package welnedex.ukonlinedivorceddating.ukdatingsiteapp

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd

class MessageActivity : AppCompatActivity() {
    lateinit var progressBar: ProgressBar
    lateinit var adViewnative: LinearLayout
    lateinit var fAdListener: InterstitialAdListener
    lateinit var nativeAdListener: NativeAdListener
    lateinit var nativeAdLayout:NativeAdLayout
    lateinit var nativeBannerAd: NativeBannerAd
    lateinit var fInterstitialAd: InterstitialAd

    internal lateinit var goBack: ImageView
    internal lateinit var reportButton:ImageView
    internal lateinit var reportDialog: Dialog
    internal lateinit var reportImage:TextView
    internal lateinit var reportUser:TextView
    internal lateinit var ok : TextView
    internal lateinit var afterReport: Dialog
    internal lateinit var send: ImageView

    /**
     * Holds the most recently sent text; it is overwritten on each successful send.
     */
    internal var message: String = ""
    internal lateinit var mBox: EditText
    /**
     * Backing list shared with messagesAdapter, so items added here appear once the adapter is
     * notified.
     */
    internal var messagesList: MutableList<String> = ArrayList()
    internal lateinit var recyclerView: RecyclerView
    internal lateinit var messagesAdapter: MessagesAdapter
    internal lateinit var name: TextView
    /**
     * Ad pacing counter. It starts at 3, so the first online send tries to show the interstitial.
     * After an ad is shown it drops to 0, the next send only raises it to 1, and the send after
     * that tries again. So a shown ad is followed by at least one send without one.
     */
    var adCheck = 3
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        progressBar = findViewById(R.id.pb)
        nativeAdLayout = findViewById(R.id.native_ad_container)
        /* fb native banner ad stuff  */
        nativeBannerAd = NativeBannerAd(this, getString(R.string.fb_native_banner))
        // The listener must exist before loadFacebookNativeAd runs, because that call attaches it
        // to the load config.
        nativeAdListener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {}

            override fun onError(ad: Ad, adError: AdError) {
                // Hiding the progress bar here lets the spinner go away even when no ad arrives.
                progressBar.visibility = View.GONE
            }

            override fun onAdLoaded(ads: Ad) {
                // Only the ad held in nativeBannerAd is inflated; a callback for any other ad
                // object is ignored.
                if (nativeBannerAd != ads) {
                    return
                }

                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd)
                Log.d(
                    "FB LOADED", "==========================================================================")
            }

            override fun onLoggingImpression(ad: Ad) {
                progressBar.visibility = View.GONE
            }

            override fun onAdClicked(ad: Ad) {}
        }

      loadFacebookNativeAd()

        goBack = findViewById(R.id.goBack)
        name = findViewById(R.id.girlName)
        supportActionBar?.hide()
        reportButton = findViewById(R.id.message_report)
        reportDialog = Dialog(this, R.style.FullHeightDialog)
        reportDialog.setContentView(R.layout.reportdialog)
        reportDialog.setCancelable(true)
        reportImage = reportDialog.findViewById(R.id.reportImage)
        // This listener reads afterReport, which is assigned further down; that works because the
        // click can only happen after onCreate has finished.
        reportImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                reportDialog.cancel()
                if (haveNetworkConnection()) {
                    afterReport.show()
                } else {
                    Toast.makeText(this@MessageActivity, "We need network connection to proceed!", Toast.LENGTH_SHORT).show()
                }
            }
        })
        reportUser = reportDialog.findViewById(R.id.reportUser)
        reportUser.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                reportDialog.cancel()
                if (haveNetworkConnection()) {
                    afterReport.show()
                } else {
                    Toast.makeText(this@MessageActivity, "We need network connection to proceed!", Toast.LENGTH_SHORT).show()
                }
            }

        })
        reportButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(haveNetworkConnection()){
                    reportDialog.show()
                }else{
                    Toast.makeText(this@MessageActivity,"We need network connection to proceed!",Toast.LENGTH_SHORT).show()
                }
            }
        })

        // Confirmation dialog shown after either report option is picked while online.
        afterReport = Dialog(this, R.style.FullHeightDialog)
        afterReport.setContentView(R.layout.afterreport)
        afterReport.setCancelable(true)
        ok = afterReport.findViewById(R.id.ok)
        ok.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               afterReport.cancel()   //  it will close after submitting a report
            }
        })
        // The interstitial and its listener are both created before requestFacebookInterstitial
        // runs, because that method reads both lateinit fields.
        fInterstitialAd = InterstitialAd(this, getString(R.string.fb_m_interstitial))
        fAdListener = object : InterstitialAdListener {
            override fun onInterstitialDismissed(ad: Ad?) {
                // Load a new ad to make sure an ad is available for your users
                requestFacebookInterstitial()
            }
            override fun onInterstitialDisplayed(ad: Ad?) {}
            override fun onLoggingImpression(p0: Ad?) {
            }
            override fun onAdLoaded(ad: Ad?) {
            }
            override fun onAdClicked(ad: Ad?) {}
            override fun onError(p0: Ad?, error: AdError?) {
            }
        }

        requestFacebookInterstitial()

        // The !! throws a NullPointerException if the intent carries no "name" extra.
        val girlName = intent.getStringExtra("name")!!
        // Commas act as separators. For example, "Anna,Smith" is shown as "Anna Smith", while ","
        // or "" leaves nothing after stripping and shows "Not Available!".
        val nameWithoutCommas = girlName.replace(",", "")
        if (nameWithoutCommas.isEmpty()) {
            name.text = "Not Available!"
        }else {
            val actualName = girlName.replace(",", " ")
            name.text = actualName
        }
        messagesAdapter = MessagesAdapter(messagesList)
        recyclerView = findViewById(R.id.recyclerView)
        mBox = findViewById(R.id.editText)
        send = findViewById(R.id.send)
        goBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                finish()//   this is a exit from chat screen
            }

        })
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The status bar colour is only set on Android M and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        }
        // The adapter is built on messagesList, so later adds only need a notify call to redraw.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = messagesAdapter
        send.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                if(haveNetworkConnection()) {
                    // Empty input only triggers a toast. The ad pacing below still runs whether or
                    // not a message was added.
                    if (mBox.text.toString().length == 0) {
                        Toast.makeText(this@MessageActivity, "Message can't be empty!", Toast.LENGTH_SHORT).show()

                    } else {
                        message = mBox.text.toString()
                        messagesList.add(message)
                        messagesAdapter.notifyDataSetChanged()
                        // The list has just grown, so size - 1 is the new last item and the view
                        // scrolls to it.
                        recyclerView.scrollToPosition(messagesList.size - 1)
                        mBox.setText("")
                    }
                    // If adCheck is positive, an ad is shown when loaded and the counter resets to
                    // 0. If no ad is loaded, a new load is requested and the counter stays
                    // unchanged, so the next send tries again.
                    if (adCheck > 0) {
                        if (fInterstitialAd.isAdLoaded) {
                            fInterstitialAd.show()
                            adCheck = 0
                        }
                        else {
                            requestFacebookInterstitial()
                        }
                    } else {
                        adCheck++
                    }
                }
                else{
                    Toast.makeText(this@MessageActivity,"Internet connection not working, please try again later!",Toast.LENGTH_SHORT).show()
                    // With no connection the screen is closed instead of keeping the unsent text.
                    finish()
                }
            }

        })
    }


    override fun onDestroy() {
        // Both ad objects are destroyed before super.onDestroy.
        fInterstitialAd.destroy()
        nativeBannerAd.destroy()
        super.onDestroy()
    }

    /**
     * Called at start, after an interstitial is dismissed, and on a send when no ad is loaded.
     * Each call builds a fresh config carrying fAdListener and starts a new load.
     */
    fun requestFacebookInterstitial() {
        val loadAdConfig = fInterstitialAd
            .buildLoadAdConfig()
            .withAdListener(fAdListener)
            .build()
        fInterstitialAd.loadAd(loadAdConfig)
    }


    /**
     * Scans every network the ConnectivityManager reports and returns true if any Wi-Fi or mobile
     * network is connected. For example, a connected Wi-Fi plus a disconnected mobile network
     * gives true. Network types other than these two names are not counted.
     */
    private fun haveNetworkConnection(): Boolean {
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



    /*
    This method inflate the facebook native banner ad into adContainer....
     */
    private fun inflateAd(nativeBannerAd: NativeBannerAd) {

        // Clears any views registered earlier for this ad before new ones are built and
        // registered.
        nativeBannerAd.unregisterView()

        val inflater = LayoutInflater.from(this)
        // Add the Ad view into the ad container.
        adViewnative = inflater.inflate(R.layout.custom_native_banner, nativeAdLayout, false) as LinearLayout
        nativeAdLayout.addView(adViewnative)

        // Add the AdOptionsView
        val adChoicesContainer = adViewnative.findViewById<RelativeLayout>(R.id.ad_choices_container)
        // The AdOptionsView is placed at index 0 of its container after the container's old
        // children are removed, so repeated inflations do not stack icons.
        val adOptionsView = AdOptionsView(this, nativeBannerAd, nativeAdLayout)
        adOptionsView.setIconColor(ContextCompat.getColor(this, R.color.black))
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdTitle = adViewnative.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdSocialContext = adViewnative.findViewById<TextView>(R.id.native_ad_social_context)
        val sponsoredLabel = adViewnative.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val adIcon = adViewnative.findViewById<MediaView>(R.id.native_icon_view)
        val nativeAdCallToAction = adViewnative.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdCallToAction.text = nativeBannerAd.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.visibility = if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeBannerAd.advertiserName
        nativeAdSocialContext.text = nativeBannerAd.adSocialContext
        sponsoredLabel.text = nativeBannerAd.sponsoredTranslation
        sponsoredLabel.setTextColor(ContextCompat.getColor(this, R.color.black))

        // You can use the following to specify the clickable areas.
        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        // The adIcon is passed as the icon view, and only the title and call-to-action button are
        // registered as clickable.
        nativeBannerAd.registerViewForInteraction(adViewnative , adIcon, clickableViews)
        // The container is made visible only after the ad views are filled in and registered.
        nativeAdLayout.visibility = View.VISIBLE
    }
    /**
     * Request for a new Facebook Native Ad(Banner)
     */
    private fun loadFacebookNativeAd() {
        // The load result arrives through nativeAdListener, whose onAdLoaded calls inflateAd.
        val loadAdConfig = nativeBannerAd
            .buildLoadAdConfig()
            .withAdListener(nativeAdListener)
            .build()
        nativeBannerAd.loadAd(loadAdConfig)
    }


}
