/*
 * Shows a swipeable stack of 50 randomly picked profile cards, checks the network before handling
 * swipes, rewinds and message presses, and places interstitial ads between those actions. onCreate
 * builds the stack, wires the buttons and the back-press dialog, adds an adaptive banner, and
 * preloads two interstitials: one for the message path, and one shared by swipes and rewinds. The
 * counters swipeCheck, messageCheck and rewindCheck decide when a loaded ad is shown. Each ad
 * clears its field once shown and loads a replacement when dismissed. The message path opens
 * MessageActivity either at once or from the ad's close callback, passing the name of the last
 * card that appeared. Swiping near the end of the stack appends another batch through DiffUtil.
 */
package welnedex.ukonlinedivorceddating.ukdatingsiteapp

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.RewindAnimationSetting
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeableMethod

import java.util.Random

/**
 * Serves as its own CardStackListener: the manager below is built with this activity as listener,
 * so drags, swipes and rewinds arrive in the onCard methods.
 */
class MainActivity : AppCompatActivity(), CardStackListener {


    /**
     * Built in code in onCreate and added to ad_view_container, not inflated from the layout, so
     * loadBanner must run after that addView.
     */
    lateinit var mAdView : AdView
    /**
     * Message-path interstitial. It is non-null only from a successful load until the ad is shown
     * or fails to show; the message and cancel buttons test it for null to choose between showing
     * the ad and going straight on.
     */
    var mInterstitialAdMActivity: InterstitialAd? = null
    /**
     * Interstitial shared by swipes and the rewind button. Showing it from either path clears it
     * for both, so the other path finds no ad until the reload started on dismissal finishes.
     */
    var mInterstitialAdRewind: InterstitialAd? = null
    var bannerLoading  : Int = 0
    /**
     * Assigned in setupButton during onCreate. onBackPressed relies on that, since a lateinit read
     * before assignment throws.
     */
    lateinit var rateDialog : Dialog
    lateinit var progressBar: ProgressBar
    /**
     * Lazy, so findViewById runs on first use; that first use must come after setContentView,
     * which onCreate keeps by calling setupCardStackView after it.
     */
    private val cardStackView by lazy { findViewById<CardStackView>(R.id.card_stack_view) }
    /**
     * Passing this twice gives the manager both a Context and the listener that receives swipe
     * events.
     */
    private val manager by lazy { CardStackLayoutManager(this, this) }
    /**
     * createSpots runs on first access, which happens in initialize when the adapter is attached,
     * so the first 50 cards are built then.
     */
    private val adapter by lazy { CardStackAdapter(this, createSpots()) }
    /**
     * Holds the item_name text of the most recently appeared card; goNext sends it to
     * MessageActivity. Until a card appears it stays a single space.
     */
    var name = " "
    /**
     * swipeCheck starts at 3, above its threshold of 2, so the first swipe shows the rewind
     * interstitial if one has loaded. After a reset to 0, an ad comes on every 4th swipe (0→1→2→3,
     * then show).
     */
    var swipeCheck = 3
    /**
     * messageCheck starts at 3, so the first message press shows an ad if one is ready. After a
     * reset to 0, presses alternate: go straight through, then ad.
     */
    var messageCheck = 3
    /**
     * Same pattern for the rewind button with a threshold of 1: the first rewind can show an ad,
     * and after a reset to 0 an ad comes on every 3rd rewind (0→1→2, then show). With no ad loaded
     * it keeps its value, so the next rewind tries again.
     */
    var rewindCheck = 3
    /**
     * One shared generator, used by createSpots to draw profile numbers.
     */
    var rand = Random()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Attaching the manager and adapter here also triggers the first createSpots call through
        // the lazy adapter.
        setupCardStackView()
        // Must be assigned before the banner listener below can hide it.
        progressBar = findViewById(R.id.main_pb)
        setupButton()


        mAdView = AdView(this)
        val adContainer = findViewById<FrameLayout>(R.id.ad_view_container)
        adContainer.addView(mAdView)

        // At this point the container has not been laid out, so getAdSize falls back to the full
        // screen width.
        loadBanner()
        // Both outcomes hide the progress bar and set bannerLoading, so the spinner never waits on
        // a banner that failed.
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
        // Both interstitials start loading at once, so the first swipe or message press can find
        // an ad ready.
        requestMActivityInterstitial()
        requestRewindInterstitial()
    }

    override fun onBackPressed() {
        // Replaces the default back action: the activity stays open, and leaving is left to the
        // dialog's buttons.
        rateDialog.show()
    }


    override fun onCardDragging(direction: Direction, ratio: Float) {
        Log.d("CardStackView", "onCardDragging: d = ${direction.name}, r = $ratio")
    }

    /**
     * Runs for every completed swipe, whether from a drag or from the skip or like buttons, so
     * each of those counts toward swipeCheck.
     */
    override fun onCardSwiped(direction: Direction) {
        if(haveNetworkConnection()) {
            // Equality means the append fires once per batch. With 50 cards it fires when
            // topPosition reaches 45; the list grows to 100, and the next append comes at 95.
            if (manager.topPosition == adapter.itemCount - 5) {
                paginate()
            }


            // Swipes share the rewind interstitial with the rewind button but keep their own
            // counter. With no ad loaded, swipeCheck keeps its value and a new load is requested,
            // so the next swipe tries again.
            if (swipeCheck > 2) {
                if (mInterstitialAdRewind != null) {
                    mInterstitialAdRewind?.show(this)
                    swipeCheck = 0
                } else {
                    requestRewindInterstitial()
                }
            } else {
                swipeCheck = swipeCheck+1
            }
        }else{
            // Offline, the card has already left the stack; the user is sent to SuperMain and this
            // activity is closed.
            Toast.makeText(this, "We need network connection to proceed!", Toast.LENGTH_SHORT).show()
            startActivity(Intent(this, SuperMain::class.java))
            finish()




        }

    }

    override fun onCardRewound() {
        // Logs only; no counter or card data changes on rewind.
        Log.d("CardStackView", "onCardRewound: ${manager.topPosition}")
    }

    override fun onCardCanceled() {
        Log.d("CardStackView", "onCardCanceled: ${manager.topPosition}")
    }

    override fun onCardAppeared(view: View, position: Int) {
        // The view is the card's item layout. Its item_name text becomes the name handed to
        // MessageActivity, so a later message press refers to the card now on top.
        val textView = view.findViewById<TextView>(R.id.item_name)
        name = textView.text.toString()
        Log.d("CardStackView", "onCardAppeared: ($position) ${textView.text}")
    }

    override fun onCardDisappeared(view: View, position: Int) {
        // Logs only; name keeps the value from onCardAppeared.
        val textView = view.findViewById<TextView>(R.id.item_name)
        Log.d("CardStackView", "onCardDisappeared: ($position) ${textView.text}")
    }

    private fun setupCardStackView() {
        // Only delegates to initialize.
        initialize()
    }

    private fun setupButton() {

        val messageButton = findViewById<View>(R.id.message_button)
        // The dialog is built once and reused on every back press. setCancelable(true) lets back
        // or an outside tap close it without running either button.
        rateDialog = Dialog(this, R.style.FullHeightDialog)
        rateDialog.setContentView(R.layout.custom_dialog)
        rateDialog.setCancelable(true)
        val cancelButton = rateDialog.findViewById<Button>(R.id.cancel)
        var rateApp = rateDialog.findViewById<Button>(R.id.rateApp)
        // The message button leads to MessageActivity. Whether an ad comes first follows the
        // messageCheck pattern; when the ad is shown, navigation happens later in its dismiss or
        // failed-to-show callback.
        messageButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if(haveNetworkConnection()) {
                    if (messageCheck < 1) {
                        messageCheck = messageCheck + 1
                        goNext()
                    } else {
                        if (mInterstitialAdMActivity != null) {
                            messageCheck = 0
                            // goNext is not called here; the FullScreenContentCallback set in
                            // requestMActivityInterstitial calls it when the ad closes or fails to
                            // show, so navigation happens exactly once.
                            mInterstitialAdMActivity?.show(this@MainActivity)

                        } else {
                            // No ad is ready: a new load starts and the user goes on without
                            // waiting. messageCheck keeps its value, so the next press checks for
                            // an ad again.
                            requestMActivityInterstitial()
                            goNext()
                        }
                    }
                }else{
                    Toast.makeText(this@MainActivity, "We need network connection to proceed!", Toast.LENGTH_SHORT).show()
                    // Offline, the message press also leaves for SuperMain and closes this
                    // activity.
                    startActivity(Intent(this@MainActivity, SuperMain::class.java))
                    finish()




                }
            }

        })

        // The dialog's cancel button closes the dialog and then follows the same counter and ad
        // logic as the message button, so it also leads to MessageActivity.
        cancelButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if(haveNetworkConnection()) {
                    // Closed only when online; on the offline path the activity is finished, and
                    // the dialog goes with it.
                    rateDialog.cancel()
                    if (messageCheck < 1) {
                        messageCheck = messageCheck + 1
                        goNext()
                    } else {
                        if (mInterstitialAdMActivity != null) {
                            messageCheck = 0
                            mInterstitialAdMActivity?.show(this@MainActivity)

                        } else {
                            requestMActivityInterstitial()
                            goNext()
                        }
                    }
                }else{
                    Toast.makeText(this@MainActivity, "We need network connection to proceed!", Toast.LENGTH_SHORT).show()
                    startActivity(Intent(this@MainActivity, SuperMain::class.java))
                    finish()




                }
            }

        })

        // Opens this app's store page. The dialog closes first, so it is not left showing behind
        // the store.
        rateApp.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                rateDialog.cancel()
                // packageName is this app's own id, so the link always targets the running app.
                val uri: Uri = Uri.parse("market://details?id=$packageName")
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                // FLAG_ACTIVITY_NEW_DOCUMENT exists from API 21. Older versions get the same flags
                // without it. NO_HISTORY keeps the store screen out of the back stack once the
                // user leaves it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    goToMarket.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY or
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    )
                } else {
                    goToMarket.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY or
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    )
                }
                // If no app handles the market scheme, startActivity throws
                // ActivityNotFoundException, and the same page is opened as a web address in
                // whatever app handles ACTION_VIEW.
                try {
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
            }

        })
        // Skip swipes the top card left in 200 ms. The animation setting is stored on the shared
        // manager, so each button sets its own before swiping rather than inheriting the last one.
        findViewById<View>(R.id.skip_button).setOnClickListener {
            val setting = SwipeAnimationSetting.Builder()
                .setDirection(Direction.Left)
                .setDuration(200)
                .setInterpolator(AccelerateInterpolator())
                .build()
            manager.setSwipeAnimationSetting(setting)
            // The swipe ends in onCardSwiped, which does the network check and the ad counting.
            cardStackView.swipe()
        }
        findViewById<View>(R.id.rewind_button).setOnClickListener {
            // Unlike skip and like, rewind checks the network itself, because no card callback
            // here carries the ad logic for rewinds.
            if (haveNetworkConnection()) {
                val setting = RewindAnimationSetting.Builder()
                    .setDirection(Direction.Bottom)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .build()
                manager.setRewindAnimationSetting(setting)
                // The card comes back before the ad check, so a rewind always takes effect whether
                // or not an ad follows.
                cardStackView.rewind()
                if (rewindCheck > 1) {
                    if (mInterstitialAdRewind != null) {
                        mInterstitialAdRewind?.show(this)
                        rewindCheck = 0
                    } else {
                        // No ad is ready: a new load starts, and rewindCheck stays above 1, so the
                        // next rewind tries to show one again.
                        requestRewindInterstitial()
                    }
                } else {
                    rewindCheck = rewindCheck + 1
                }
            } else {
                // Offline, the rewind is refused with a toast only; the activity stays open,
                // unlike the offline paths of swipes and message presses.
                Toast.makeText(this, "We need network connection to proceed!", Toast.LENGTH_SHORT).show()

            }
        }

            // Like mirrors skip but swipes right; it goes through the same onCardSwiped path.
            findViewById<View>(R.id.like_button).setOnClickListener {
                val setting = SwipeAnimationSetting.Builder()
                    .setDirection(Direction.Right)
                    .setDuration(200)
                    .setInterpolator(AccelerateInterpolator())
                    .build()
                manager.setSwipeAnimationSetting(setting)
                cardStackView.swipe()
            }

    }

    private fun initialize() {
        // StackFrom.None stacks cards straight. Three cards are visible, each lower card offset by
        // 8 and scaled by 0.95. A drag must pass the 0.2 threshold to count as a swipe, with up to
        // 20 degrees of rotation. Only horizontal directions complete a swipe, and both automatic
        // (button) and manual (drag) swiping are allowed.
        manager.apply {
            setStackFrom(StackFrom.None)
            setVisibleCount(3)
            setTranslationInterval(8.0f)
            setScaleInterval(0.95f)
            setSwipeThreshold(0.2f)
            setMaxDegree(20.0f)
            setDirections(Direction.HORIZONTAL)
            setCanScrollHorizontal(true)
            setCanScrollVertical(true)
            setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
        }
        cardStackView.layoutManager = manager
        // Reading adapter here builds it with the first createSpots batch.
        cardStackView.adapter = adapter
        (cardStackView.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false


    }

    /**
     * Appends a new batch of 50 after the current cards. The diff lets the RecyclerView insert
     * only the new items while the cards on screen keep their positions.
     */
    private fun paginate() {
        val old = adapter.spots
        val new = old.plus(createSpots())
        val callback = SpotDiffCallback(old, new)
        val result = DiffUtil.calculateDiff(callback)
        // spots is replaced before dispatchUpdatesTo, so the adapter already reports the new size
        // when the RecyclerView handles the insert notifications.
        adapter.spots = new
        result.dispatchUpdatesTo(adapter)
    }

    /**
     * Replaces every card with a fresh batch of 50; the diff compares the whole old list against
     * the new one.
     */
    private fun reload() {
        val old = adapter.spots
        val new = createSpots()
        val callback = SpotDiffCallback(old, new)
        val result = DiffUtil.calculateDiff(callback)
        adapter.spots = new
        result.dispatchUpdatesTo(adapter)
    }


    /**
     * Inserts size new cards at the current top position, so they come up before the card now on
     * top.
     */
    private fun addFirst(size: Int) {
        val old = adapter.spots
        val new = mutableListOf<Spot>().apply {
            addAll(old)
            for (i in 0 until size) {
                // Every insert uses the same index, so each new card pushes the earlier ones back.
                // Size 3 on [A,B] with top 0 gives [n,n,n,A,B].
                add(manager.topPosition, createSpot())
            }
        }
        val callback = SpotDiffCallback(old, new)
        val result = DiffUtil.calculateDiff(callback)
        adapter.spots = new
        result.dispatchUpdatesTo(adapter)
    }

    /**
     * Adds size fresh cards after the last one. The top card and everything before it are
     * unchanged.
     */
    private fun addLast(size: Int) {
        val old = adapter.spots
        val new = mutableListOf<Spot>().apply {
            addAll(old)
            addAll(List(size) { createSpot() })
        }
        val callback = SpotDiffCallback(old, new)
        val result = DiffUtil.calculateDiff(callback)
        adapter.spots = new
        result.dispatchUpdatesTo(adapter)
    }

    /**
     * The empty check covers only an empty list. removeAt throws unless at least size cards remain
     * from the top position to the end.
     */
    private fun removeFirst(size: Int) {
        if (adapter.spots.isEmpty()) {
            return
        }

        val old = adapter.spots
        val new = mutableListOf<Spot>().apply {
            addAll(old)
            for (i in 0 until size) {
                // The index stays at the top position because each removal shifts the next card
                // into that slot. Size 2 on [A,B,C,D] with top 1 gives [A,D].
                removeAt(manager.topPosition)
            }
        }
        val callback = SpotDiffCallback(old, new)
        val result = DiffUtil.calculateDiff(callback)
        adapter.spots = new
        result.dispatchUpdatesTo(adapter)
    }

    /**
     * Needs size no larger than the list, since each pass removes the current last element.
     */
    private fun removeLast(size: Int) {
        if (adapter.spots.isEmpty()) {
            return
        }

        val old = adapter.spots
        val new = mutableListOf<Spot>().apply {
            addAll(old)
            for (i in 0 until size) {
                removeAt(this.size - 1)
            }
        }
        val callback = SpotDiffCallback(old, new)
        val result = DiffUtil.calculateDiff(callback)
        adapter.spots = new
        result.dispatchUpdatesTo(adapter)
    }

    /**
     * Puts a fresh card in place of the top one and signals one change at that index instead of
     * running a diff; with change animations off, the card rebinds without a crossfade.
     */
    private fun replace() {
        val old = adapter.spots
        val new = mutableListOf<Spot>().apply {
            addAll(old)
            removeAt(manager.topPosition)
            add(manager.topPosition, createSpot())
        }
        adapter.spots = new
        adapter.notifyItemChanged(manager.topPosition)
    }

    /**
     * Moves the top card to the end and the last card to the top. With [A,B,C,D] and top 1 it
     * gives [A,D,C,B]. It needs at least one card after the top one, or the re-insert index falls
     * outside the list.
     */
    private fun swap() {
        val old = adapter.spots
        val new = mutableListOf<Spot>().apply {
            addAll(old)
            val first = removeAt(manager.topPosition)
            val last = removeAt(size - 1)
            add(manager.topPosition, last)
            add(first)
        }
        val callback = SpotDiffCallback(old, new)
        val result = DiffUtil.calculateDiff(callback)
        adapter.spots = new
        result.dispatchUpdatesTo(adapter)
    }

    /**
     * Builds one fixed profile. Its name and age strings differ in punctuation from the ones in
     * createSpots.
     */
    private fun createSpot(): Spot {
        return Spot(
            name = "Olivia",
            age = "18 Years,",
            imgId = R.drawable.image1,
            note = "I Love to make new friends, message me and we'll get to know each other.",
            online = true,
            verified = true
        )
    }


    // Adds 50 distinct random profiles to a new list, shuffles it and returns it, so a later
    // batch leaves the cards already in the adapter as they are
    private fun createSpots() :  List<Spot> {
        // A new list on every call; paginate joins it to the old list without changing that list.
        val spots = ArrayList<Spot>()

        // All 60 Spot objects are created again on each call, so separate batches never share
        // instances.
        val spot1 = Spot(
            name = "Olivia, ",
            age = "18 Years",
            imgId = R.drawable.image1,
            note = "I Love to make new friends, message me and we'll get to know each other.",
            online = true,
            verified = true
        )

        val spot2 = Spot(
            name = "Amelia, ",
            age = "26 Years",
            imgId = R.drawable.image2,
            note =  "I Love to make new friends, message me and we'll get to know each other.",
            online = true,
            verified = true
        )


            val spot3 = Spot(
                name = "Isla, ",
                age = "23 Years",
                imgId = R.drawable.image3,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )

            val spot4 = Spot(
                name = "Ava, ",
                age = "25 Years",
                imgId = R.drawable.image4,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot5 = Spot(
                name = "Mia, ",
                age = "20 Years",
                imgId = R.drawable.image5,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot6 = Spot(
                name = "Grace, ",
                age = "19 Years",
                imgId = R.drawable.image6,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot7 = Spot(
                name = "Freya, ",
                age = "28 Years",
                imgId = R.drawable.image7,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot8 = Spot(
                name = "Lily, ",
            age = "22 Years",
            imgId = R.drawable.image8,
            note =  "I Love to make new friends, message me and we'll get to know each other.",
            online = true,
            verified = true
        )
            val spot9 = Spot(
                name = "Ilsa, ",
                age = "26 Years",
                imgId = R.drawable.image9,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )

            val spot10 = Spot(
                name = "Ivy, ",
                age = "18 Years",
                imgId = R.drawable.image10,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )

            val spot11 = Spot(
                name = "Emily, ",
                age = "24 Years",
                imgId = R.drawable.image11,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )

            val spot12 = Spot(
                name = "Willow, ",
                age = "21 Years",
                imgId = R.drawable.image12,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot13 = Spot(
                name = "Evie, ",
                age = "23 Years",
                imgId = R.drawable.image13,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot14 = Spot(
                name = "Isabella, ",
                age = "29 Years",
                imgId = R.drawable.image14,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            // No spot15 or spot16 exists, so the names after spot14 run two ahead of their drawn
            // numbers: number 15 selects spot17, and number 60 selects spot62.
            val spot17 = Spot(
                name = "Rosie, ",
                age = "26 Years",
                imgId = R.drawable.image15,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot18 = Spot(
                name = "Ella, ",
                age = "19 Years",
                imgId = R.drawable.image16,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot19 = Spot(
                name = "Elsie, ",
                age = "20 Years",
                imgId = R.drawable.image17,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot20 = Spot(
                name = "Florence, ",
                age = "23 Years",
                imgId = R.drawable.image18,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot21 = Spot(
                name = "Sienna, ",
                age = "21 Years",
                imgId = R.drawable.image19,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot22 = Spot(
                name = "Sophie, ",
                age = "19 Years",
                imgId = R.drawable.image20,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )

            val spot23 = Spot(
                name = "Harper, ",
                age = "22 Years",
                imgId = R.drawable.image21,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )

            val spot24 = Spot(
                name = "Evelyn, ",
                age = "24 Years",
                imgId = R.drawable.image22,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )

            val spot25 = Spot(
                name = "Daisy, ",
                age = "25 Years",
                imgId = R.drawable.image23,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )

            val spot26 = Spot(
                name = "Charlotte, ",
                age = "23 Years",
                imgId = R.drawable.image24,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot27 = Spot(
                name = "Millie, ",
                age = "18 Years",
                imgId = R.drawable.image25,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot28 = Spot(
                name = "Alice, ",
                age = "19 Years",
                imgId = R.drawable.image26,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot29 = Spot(
                name = "Phoebe, ",
                age = "23 Years",
                imgId = R.drawable.image27,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot30 = Spot(
                name = "Sofia, ",
                age = "21 Years",
                imgId = R.drawable.image28,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot31 = Spot(
                name = "Ruby, ",
                age = "20 Years",
                imgId = R.drawable.image29,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot32 = Spot(
                name = "Maisie, ",
                age = "22 Years",
                imgId = R.drawable.image30,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot33 = Spot(
                name = "Luna, ",
                age = "28 Years",
                imgId = R.drawable.image31,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )

            val spot34 = Spot(
                name = "Isabelle, ",
                age = "26 Years",
                imgId = R.drawable.image32,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot35 = Spot(
                name = "Emilia, ",
                age = "26 Years",
                imgId = R.drawable.image33,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot36 = Spot(
                name = "Matilda, ",
                age = "24 Years",
                imgId = R.drawable.image34,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot37 = Spot(
                name = "Aria, ",
                age = "23 Years",
                imgId = R.drawable.image35,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot38 = Spot(
                name = "Maya, ",
                age = "19 Years",
                imgId = R.drawable.image36,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot39 = Spot(
                name = "Jessica, ",
                age = "20 Years",
                imgId = R.drawable.image37,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot40 = Spot(
                name = "Scarlett, ",
                age = "23 Years",
                imgId = R.drawable.image38,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot41 = Spot(
                name = "Layla, ",
                age = "21 Years",
                imgId = R.drawable.image39,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot42 = Spot(
                name = "Eva, ",
                age = "21 Years",
                imgId = R.drawable.image40,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot43 = Spot(
                name = "Arabella, ",
                age = "18 Years",
                imgId = R.drawable.image41,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot44 = Spot(
                name = "Ada, ",
                age = "22 Years",
                imgId = R.drawable.image42,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot45 = Spot(
                name = "Bonnie, ",
                age = "21 Years",
                imgId = R.drawable.image43,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot46 = Spot(
                name = "Ellie, ",
                age = "23 Years",
                imgId = R.drawable.image44,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot47 = Spot(
                name = "Hallie, ",
                age = "25 Years",
                imgId = R.drawable.image45,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot48 = Spot(
                name = "Violet, ",
                age = "29 Years",
                imgId = R.drawable.image46,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot49 = Spot(
                name = "Bella, ",
                age = "29 Years",
                imgId = R.drawable.image47,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot50 = Spot(
                name = "Esme, ",
                age = "23 Years",
                imgId = R.drawable.image48,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot51 = Spot(
                name = "Eliza, ",
                age = "22 Years",
                imgId = R.drawable.image49,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot52 = Spot(
                name = "Molly, ",
                age = "24 Years",
                imgId = R.drawable.image50,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot53 = Spot(
                name = "Penelope, ",
                age = "21 Years",
                imgId = R.drawable.image51,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot54 = Spot(
                name = "Erin, ",
                age = "20 Years",
                imgId = R.drawable.image52,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot55 = Spot(
                name = "Lotte, ",
                age = "20 Years",
                imgId = R.drawable.image53,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot56 = Spot(
                name = "Chloe, ",
                age = "25 Years",
                imgId = R.drawable.image54,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot57 = Spot(
                name = "Gracie, ",
                age = "21 Years",
                imgId = R.drawable.image55,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot58 = Spot(
                name = "Nancy, ",
                age = "26 Years",
                imgId = R.drawable.image56,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot59 = Spot(
                name = "Lucy, ",
                age = "20 Years",
                imgId = R.drawable.image57,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot60 = Spot(
                name = "Aurora, ",
                age = "18 Years",
                imgId = R.drawable.image58,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot61 = Spot(
                name = "Harriet, ",
                age = "19 Years",
                imgId = R.drawable.image59,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )
            val spot62 = Spot(
                name = "Hannah, ",
                age = "19 Years",
                imgId = R.drawable.image60,
                note =  "I Love to make new friends, message me and we'll get to know each other.",
                online = true,
                verified = true
            )

        // Picks 50 distinct numbers. nextInt(61) yields 0..60 and 0 is rejected, so there are 60
        // candidates. The inner loop ends only while the needed count stays at or below 60;
        // raising it past that would loop forever.
        var x = 0
        var number = 0
        // Records numbers already taken so no profile repeats within one batch.
        val numberArray = ArrayList<Int>()
        while(x < 50){
            // A first draw of 0 is handled by the inner loop like a repeat. For example, 0 is
            // redrawn, and a following 17 is accepted and adds spot19.
            number = rand.nextInt(61)
            // Retries keep rising as the pool fills. The 50th pick has only 11 of 61 draws unused.
            while (number == 0 || numberArray.contains(number)){
                number = rand.nextInt(61)
            }
            numberArray.add(number)

                // Each number from 1 to 60 maps to exactly one spot, so 50 distinct numbers give
                // 50 distinct cards.
                when (number) {
                    1 -> spots.add(spot1)
                    2 -> spots.add(spot2)
                    3 -> spots.add(spot3)
                    4 -> spots.add(spot4)
                    5 -> spots.add(spot5)
                    6 -> spots.add(spot6)
                    7 -> spots.add(spot7)
                    8 -> spots.add(spot8)
                    9 -> spots.add(spot9)
                    10 -> spots.add(spot10)
                    11 -> spots.add(spot11)
                    12 -> spots.add(spot12)
                    13 -> spots.add(spot13)
                    14 -> spots.add(spot14)
                    15 -> spots.add(spot17)
                    16 -> spots.add(spot18)
                    17 -> spots.add(spot19)
                    18 -> spots.add(spot20)
                    19 -> spots.add(spot21)
                    20 -> spots.add(spot22)
                    21 -> spots.add(spot23)
                    22 -> spots.add(spot24)
                    23 -> spots.add(spot25)
                    24 -> spots.add(spot26)
                    25 -> spots.add(spot27)
                    26 -> spots.add(spot28)
                    27 -> spots.add(spot29)
                    28 -> spots.add(spot30)
                    29 -> spots.add(spot31)
                    30 -> spots.add(spot32)
                    31 -> spots.add(spot33)
                    32 -> spots.add(spot34)
                    33 -> spots.add(spot35)
                    34 -> spots.add(spot36)
                    35 -> spots.add(spot37)
                    36 -> spots.add(spot38)
                    37 -> spots.add(spot39)
                    38 -> spots.add(spot40)
                    39 -> spots.add(spot41)
                    40 -> spots.add(spot42)
                    41 -> spots.add(spot43)
                    42 -> spots.add(spot44)
                    43 -> spots.add(spot45)
                    44 -> spots.add(spot46)
                    45 -> spots.add(spot47)
                    46 -> spots.add(spot48)
                    47 -> spots.add(spot49)
                    48 -> spots.add(spot50)
                    49 -> spots.add(spot51)
                    50 -> spots.add(spot52)
                    51 -> spots.add(spot53)
                    52 -> spots.add(spot54)
                    53 -> spots.add(spot55)
                    54 -> spots.add(spot56)
                    55 -> spots.add(spot57)
                    56 -> spots.add(spot58)
                    57 -> spots.add(spot59)
                    58 -> spots.add(spot60)
                    59 -> spots.add(spot61)
                    60 -> spots.add(spot62)
                }

                // x counts accepted picks only; rejected draws never reach this line.
                x = x+1



        }
        // Shuffles the chosen cards again; the random order of picking already set their order.
        spots.shuffle()

        return spots
    }
    /**
     * Reports true when a network whose type name is WIFI or MOBILE (any letter case) is
     * connected. Other network types never count.
     */
    private fun haveNetworkConnection(): Boolean {
        var haveConnectedWifi = false
        var haveConnectedMobile = false
        val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Lists every network the system reports, connected or not; the loop checks each for
        // connection.
        val netInfo = cm.allNetworkInfo
        for (ni in netInfo) {
            if (ni.typeName.equals("WIFI", ignoreCase = true)) if (ni.isConnected) haveConnectedWifi =
                true
            if (ni.typeName.equals("MOBILE", ignoreCase = true)) if (ni.isConnected) haveConnectedMobile =
                true
        }
        // Either connection is enough.
        return haveConnectedWifi || haveConnectedMobile
    }


    private fun loadBanner() {
        // The unit id and size must both be set before loadAd, and AdView accepts each only once,
        // so loadBanner runs a single time per AdView.
        mAdView.adUnitId = getString(R.string.admob_banner_ad_id2)
        mAdView.adSize = getAdSize()
        val adRequest = AdRequest.Builder()
            .build()
        mAdView.loadAd(adRequest)
    }


    private fun getAdSize(): AdSize {
        // Reads screen metrics to turn pixels into density-independent units for the adaptive
        // size.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        val adContainerView = findViewById<FrameLayout>(R.id.ad_view_container)
        var adWidthPixels = adContainerView.width.toFloat()
        // A zero width means the container has not been measured yet, as in onCreate, so the full
        // screen width is used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // Converts pixels to dp. For example, a 1080-pixel width at density 2.75 gives 392 after
        // truncation.
        val adWidth = (adWidthPixels / density).toInt()

        // The adaptive banner's height is chosen by the ads SDK for this width and the current
        // orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    /**
     * Loads the message-path interstitial. Each call starts a new load, and whichever finishes
     * last fills mInterstitialAdMActivity.
     */
    fun requestMActivityInterstitial() {
        val adRequest = AdRequest.Builder()
            .build()

        InterstitialAd.load(this, getString(R.string.admob_interstitial_ad_id1), adRequest, object : InterstitialAdLoadCallback() {
            // On failure the field stays null, so the next message press goes straight on and
            // starts another load.
            override fun onAdFailedToLoad(adError: LoadAdError) {
                mInterstitialAdMActivity = null
                Log.d("INTERSTITIAL FAILED", "==========================================")

            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Log.d("INTERSTITIAL LOADED", "==========================================")
                mInterstitialAdMActivity = interstitialAd
                // The callback holds the navigation for the message path. Whether the ad closes or
                // fails to show, the user still reaches MessageActivity, and a new ad starts
                // loading.
                mInterstitialAdMActivity?.fullScreenContentCallback = object: FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        requestMActivityInterstitial()
                        goNext()
                    }

                    override fun onAdFailedToShowFullScreenContent(p0: AdError?) {
                        mInterstitialAdMActivity = null
                        requestMActivityInterstitial()
                        goNext()
                    }

                    override fun onAdShowedFullScreenContent(){
                        // Cleared as soon as the ad is on screen, so a second press during the ad
                        // cannot show it again.
                        mInterstitialAdMActivity = null
                    }
                }
                super.onAdLoaded(interstitialAd)
            }
        })
    }
    /**
     * Loads the interstitial shared by swipes and rewinds. Its callbacks only reload; they do not
     * navigate, because swipes and rewinds stay in this activity.
     */
    fun requestRewindInterstitial() {
        val adRequest = AdRequest.Builder()
            .build()

        InterstitialAd.load(this, getString(R.string.admob_interstitial_ad_id2), adRequest, object : InterstitialAdLoadCallback() {
            // The field stays null, so the next swipe or rewind that passes its counter starts
            // another load.
            override fun onAdFailedToLoad(adError: LoadAdError) {
                mInterstitialAdRewind = null
                Log.d("INTERSTITIAL FAILED", "==========================================")

            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Log.d("INTERSTITIAL LOADED", "==========================================")
                mInterstitialAdRewind = interstitialAd
                mInterstitialAdRewind?.fullScreenContentCallback = object: FullScreenContentCallback() {
                    // The next ad starts loading as soon as this one closes, so it may be ready
                    // when the counter allows another.
                    override fun onAdDismissedFullScreenContent() {
                        requestRewindInterstitial()
                    }

                    override fun onAdFailedToShowFullScreenContent(p0: AdError?) {
                        mInterstitialAdRewind = null
                        requestRewindInterstitial()
                    }

                    override fun onAdShowedFullScreenContent(){
                        // Clearing on show keeps the swipe and rewind paths from showing the same
                        // ad twice.
                        mInterstitialAdRewind = null
                    }
                }
                super.onAdLoaded(interstitialAd)
            }
        })
    }




    /**
     * Starts MessageActivity with the current name under the key "name". It is reached from the
     * message and cancel buttons, or from the message ad's callback once the ad closes or fails to
     * show.
     */
    fun goNext(){
        val intent = Intent(this, MessageActivity::class.java)
        intent.putExtra("name", name)
        startActivity(intent)

    }

}
