/*
 * Binds a list of Spot profiles into RecyclerView cards showing name, age, a Glide-loaded image
 * and a fixed "Online" status. Creating a view holder also builds a Facebook interstitial and two
 * report dialogs stored in adapter fields, so the click handlers set in onBindViewHolder rely on
 * onCreateViewHolder having run first. Tapping report opens the report dialog, either choice in it
 * opens a confirmation dialog, and tapping info starts DetailedActivity with the card's data and
 * may show the interstitial. Each of these actions first checks connectivity with
 * haveNetworkConnection and shows a toast instead when offline.
 */
package welnedex.ukonlinedivorceddating.ukdatingsiteapp

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

/**
 * context is nullable but is dereferenced with !! when holders are created and on clicks, so it
 * must be non-null by then.
 */
class CardStackAdapter(var context: Context?, var spots: List<Spot> = emptyList()) :
    RecyclerView.Adapter<CardStackAdapter.ViewHolder>() {

    /**
     * These ad and dialog fields are rebuilt on every onCreateViewHolder call, so they always hold
     * the objects from the most recent call, shared by all cards. The interstitial they replace
     * is destroyed.
     */
    lateinit var fInterstitialAd: InterstitialAd
    lateinit var fAdListener: InterstitialAdListener
    lateinit internal var reportDialog: Dialog
    lateinit internal var afterReport: Dialog
    lateinit internal var reportImage: TextView
    lateinit internal var reportUser: TextView
    lateinit internal var ok: TextView
    /**
     * Set to 1 after an interstitial is shown and reset to 0 on the following info tap.
     */
    var count : Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

//        Facebook Interstitial
        if (::fInterstitialAd.isInitialized) fInterstitialAd.destroy()
        fInterstitialAd = InterstitialAd(context!!, context!!.getString(R.string.fb_m_interstitial))
        fAdListener = object : InterstitialAdListener {
            override fun onInterstitialDismissed(ad: Ad?) {
                // Loads a fresh ad after each dismissal so one can be ready for a later info tap.
                requestFacebookInterstitial()
            }

            override fun onAdClicked(p0: Ad?) {

            }

            override fun onAdLoaded(p0: Ad?) {
            }


            override fun onError(p0: Ad?, p1: AdError?) {
            }

            override fun onLoggingImpression(p0: Ad?) {
            }

            override fun onInterstitialDisplayed(ad: Ad?) {
            }
        }
        // Loading starts right away so an ad may already be loaded by the first info tap.
        requestFacebookInterstitial()


        reportDialog = Dialog(context!!, R.style.FullHeightDialog)
        reportDialog.setContentView(R.layout.reportdialog)
        reportDialog.setCancelable(true)

        reportImage = reportDialog.findViewById(R.id.reportImage)
        // afterReport is assigned further down, but this lambda only reads it when clicked, by
        // which time it is set.
        reportImage.setOnClickListener {
            reportDialog.cancel()
            if(haveNetworkConnection())
                afterReport.show()
            else
                Toast.makeText(context, "We need network connection to proceed!", Toast.LENGTH_SHORT).show()
        }

        reportUser = reportDialog.findViewById(R.id.reportUser)
        reportUser.setOnClickListener {
            reportDialog.cancel()
            if(haveNetworkConnection())
                afterReport.show()
            else
                Toast.makeText(context, "We need network connection to proceed!", Toast.LENGTH_SHORT).show()
        }



        afterReport = Dialog(context!!, R.style.FullHeightDialog)
        afterReport.setContentView(R.layout.afterreport)
        afterReport.setCancelable(true)

        ok = afterReport.findViewById(R.id.ok)
        ok.setOnClickListener {
            afterReport.cancel()
        }


        val view = inflater.inflate(R.layout.item_spot, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val spot = spots[position]

        // Listeners are reassigned on every bind because holders are recycled; they open the
        // shared reportDialog from the latest onCreateViewHolder.
        holder.reportBtn.setOnClickListener {
            if(haveNetworkConnection())
                reportDialog.show()
            else
                Toast.makeText(context, "We need network connection to proceed!", Toast.LENGTH_SHORT).show()
        }

        holder.name.text = spot.name.toString()
        holder.age.text = spot.age

        Glide.with(holder.image)
            .load(spot.imgId)
            .into(holder.image)

        // The status is always "Online" with a green dot; nothing in Spot decides it.
        holder.onlineStatusText.text = "Online"
        holder.onlineStatusSymbol.setImageResource(R.drawable.greendot)


        holder.info.setOnClickListener() {
            if(haveNetworkConnection()) {
                val intent = Intent(context, DetailedActivity::class.java)
                // DetailedActivity reads these extras.
                intent.putExtra("image", spot.imgId)
                intent.putExtra("message", spot.note)
                intent.putExtra("name", spot.name)
                intent.putExtra("age", spot.age)
                context!!.startActivity(intent)

                // Trace: count 0 and ad loaded shows it and sets count to 1; the next tap finds
                // count 1 and only resets it to 0, so ads show at most on every other tap.
                if (count < 1) {
                    if (fInterstitialAd.isAdLoaded) {
                        fInterstitialAd.show()
                        count++
                    }
                    else
                        requestFacebookInterstitial()
                } else
                    count = 0
            }
            else
                Toast.makeText(context, "We need network connection to proceed!", Toast.LENGTH_SHORT).show()
        }

    }

    override fun getItemCount(): Int {
        return spots.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.item_name)
        var age: TextView = view.findViewById(R.id.item_city)
        var image: ImageView = view.findViewById(R.id.item_image)
        var info: ImageView = view.findViewById(R.id.info)
        var onlineStatusText: TextView = view.findViewById(R.id.onlineStatusText)
        var onlineStatusSymbol: ImageView = view.findViewById(R.id.onlineStatusSymbol)
        var reportBtn: TextView = view.findViewById(R.id.reportBtn)

    }

    /**
     * Needs both fInterstitialAd and fAdListener set, which onCreateViewHolder does before its own
     * call here.
     */
    fun requestFacebookInterstitial() {
        val loadAdConfig = fInterstitialAd.buildLoadAdConfig()
            .withAdListener(fAdListener)
            .build()
        fInterstitialAd.loadAd(loadAdConfig)
    }

    private fun haveNetworkConnection(): Boolean {
        var haveConnectedWifi = false
        var haveConnectedMobile = false

        // Returns true if any network whose type name is WIFI or MOBILE, case-insensitively,
        // reports connected; other types are ignored, so a device on Ethernet alone gets false.
        val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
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

}
