/*
 * Robolectric tests of MainActivity's swipe deck, a CardStackView with a CardStackLayoutManager
 * and a CardStackAdapter. Each test starts online with frames paused, so frames and timers run
 * only as idle moves the looper clock. It then builds the activity and runs 100 ms. press clicks a
 * button and runs 500 ms. drag sends a touch down, ten moves and an up. The tests cover the cards
 * shown, swipes, drags and rewinds, the refill of the deck, the counters swipeCheck, rewindCheck
 * and messageCheck that decide when an interstitial is shown, the offline cases and the rate
 * dialog shown on back.
 */
package welnedex.ukonlinedivorceddating.ukdatingsiteapp

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import java.util.Random

@RunWith(RobolectricTestRunner::class)
class SwipeDeckTest {
    private lateinit var activity: MainActivity
    private lateinit var deck: CardStackView
    /**
     * manager and adapter are getters, so they follow deck when start() rebuilds the activity, as
     * the offline test does in its loop.
     */
    private val manager get() = deck.layoutManager as CardStackLayoutManager
    private val adapter get() = deck.adapter as CardStackAdapter

    @Before
    fun start() {
        online()
        // Frames run only as the clock is moved, so an animation can be seen half way.
        ShadowChoreographer.setPaused(true)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        deck = activity.findViewById(R.id.card_stack_view)
        // The 100 ms lets the first layout and its frames run before any test looks at the deck.
        idle(100)
    }

    private fun press(id: Int) {
        activity.findViewById<View>(id).performClick()
        // 500 ms lets a swipe or rewind finish: a skip is under way at 100 ms and done by 500 ms
        // in the test below.
        idle(500)
    }

    /**
     * topPosition is the adapter index of the front card, which changes with each swipe or rewind.
     */
    private fun topCard() = manager.findViewByPosition(manager.topPosition)!!

    private fun startedScreen() = shadowOf(activity).nextStartedActivity?.component?.className

    /** Drags the top card by dx and lets go. */
    private fun drag(dx: Float) {
        // The touch starts at the deck's centre, where the top card lies.
        val x = deck.width / 2f
        val y = deck.height / 2f
        // All events share one timestamp. The moves go out in ten equal steps of dx/10, so a drag
        // of 0.1 of the width moves the finger 1% of the width per step.
        val time = SystemClock.uptimeMillis()
        deck.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        for (step in 1..10) {
            deck.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x + dx * step / 10, y, 0))
        }
        deck.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x + dx, y, 0))
        // The 500 ms lets the released card either fly out or settle back.
        idle(500)
    }

    @Test
    fun deckShowsFiftyDistinctProfilesThreeStackedEachWithNameAgePhotoAndOnline() {
        assertEquals(50, adapter.itemCount)
        assertEquals(50, adapter.spots.map { it.imgId }.distinct().size)
        // Only three cards are laid out at a time, even though the adapter holds 50.
        assertEquals(3, deck.childCount)
        // Each card behind is scaled 0.95 of the one in front of it: 1, then 0.95, then 0.95 ×
        // 0.95 = 0.9025.
        assertEquals(listOf(1f, 0.95f, 0.9025f), (0..2).map { manager.findViewByPosition(it)!!.scaleX })

        val card = topCard()
        val spot = adapter.spots[0]
        assertEquals(spot.name, card.findViewById<TextView>(R.id.item_name).text)
        assertEquals(spot.age, card.findViewById<TextView>(R.id.item_city).text)
        assertEquals("Online", card.findViewById<TextView>(R.id.onlineStatusText).text)
        assertEquals(R.drawable.greendot, shadowOf(card.findViewById<ImageView>(R.id.onlineStatusSymbol).drawable).createdFromResId)
        val photo = card.findViewById<ImageView>(R.id.item_image)
        // Glide decodes the photo on its own threads.
        repeat(250) {
            if (photo.drawable == null) {
                Thread.sleep(20)
                idle(20)
            }
        }
        assertNotNull(photo.drawable)
        // The top card's name is what the message button sends.
        assertEquals(spot.name, activity.name)
    }

    @Test
    fun skipAndLikeSendTheTopCardLeftAndRightAndBringTheNextUp() {
        activity.findViewById<View>(R.id.skip_button).performClick()
        idle(100)
        // At 100 ms a skip has the card moving left, a negative translationX; by 500 ms it is
        // gone, the top becomes 1 and activity.name follows the new front card.
        assertTrue(topCard().translationX < 0)
        idle(400)
        assertEquals(1, manager.topPosition)
        assertEquals(adapter.spots[1].name, activity.name)

        activity.findViewById<View>(R.id.like_button).performClick()
        idle(100)
        assertTrue(topCard().translationX > 0)
        idle(400)
        assertEquals(2, manager.topPosition)
        assertEquals(adapter.spots[2].name, activity.name)
    }

    @Test
    fun aDragPastTheThresholdSwipesTheCardAndAShortOneGoesBack() {
        ShadowLog.clear()
        // A drag of 10% of the width stays short of the swipe threshold: the top stays 0, the card
        // returns to translationX 0, and the log shows a left drag followed by a cancel.
        drag(-deck.width * 0.1f)
        assertEquals(0, manager.topPosition)
        assertEquals(0f, topCard().translationX)
        val logs = ShadowLog.getLogsForTag("CardStackView").map { it.msg }
        assertTrue(logs.any { it.startsWith("onCardDragging: d = Left") })
        assertTrue(logs.contains("onCardCanceled: 0"))

        // A drag of half the width passes the threshold and swipes the card.
        drag(deck.width * 0.5f)
        assertEquals(1, manager.topPosition)
        assertEquals(adapter.spots[1].name, activity.name)
    }

    @Test
    fun withFiveCardsLeftFiftyMoreComeAfterTheCurrentOnesAndAllSixtyProfilesCanBeDrawn() {
        val first = adapter.spots
        // The next batch's first draw is the highest number the bound allows.
        activity.rand = object : Random() {
            var draws = 0
            // The first call gives bound - 1; draws has already been raised, so later calls give
            // 1, 2, 3 and so on.
            override fun nextInt(bound: Int) = if (draws++ == 0) bound - 1 else draws - 1
        }
        // After 44 skips the top is 44 and there are still 50 cards. The 45th skip leaves five
        // cards, positions 45 to 49, and that brings in 50 more.
        repeat(44) { press(R.id.skip_button) }
        assertEquals(50, adapter.itemCount)
        press(R.id.skip_button)

        assertEquals(100, adapter.itemCount)
        // equals compares values only, so the assertSame loop also checks that the first 50 are
        // the same objects, which SpotDiffCallback needs in order to treat them as the same cards.
        assertEquals(first, adapter.spots.take(50))
        (0 until 50).forEach { assertSame(first[it], adapter.spots[it]) }
        val batch = adapter.spots.drop(50).map { it.imgId }
        assertEquals(50, batch.distinct().size)
        // The new batch holds 50 distinct photos, and image60 must be among them; it comes from
        // the first draw, bound - 1, the top of the range.
        assertTrue(batch.contains(R.drawable.image60))
    }

    @Test
    fun swipesShowTheRewindAdOnTheFirstSwipeThenOnEveryFourth() {
        press(R.id.skip_button)
        // swipeCheck is 0 after the first swipe and 3 after three more, and the fourth brings it
        // back to 0, so the ad comes on the first swipe and then on every fourth.
        assertEquals(0, activity.swipeCheck)
        repeat(3) { press(R.id.like_button) }
        assertEquals(3, activity.swipeCheck)
        press(R.id.like_button)
        assertEquals(0, activity.swipeCheck)
    }

    @Test
    fun aSwipeWithNoAdLoadedGoesStraightOnAndLoadsOne() {
        activity.mInterstitialAdRewind = null
        press(R.id.skip_button)
        // With no ad loaded, the swipe leaves swipeCheck at 3, not 0, and a new ad is loaded.
        assertEquals(3, activity.swipeCheck)
        assertNotNull(activity.mInterstitialAdRewind)
    }

    @Test
    fun offlineASwipeOrAMessagePressShowsAToastAndReturnsToTheHomeScreen() {
        for (button in listOf(R.id.skip_button, R.id.message_button)) {
            // The activity is rebuilt for each button, because the previous pass finished it.
            start()
            offline()
            press(button)
            assertEquals("We need network connection to proceed!", lastToast())
            assertEquals(SuperMain::class.java.name, startedScreen())
            // Offline, both buttons send the user to SuperMain and finish the deck.
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun rewindBringsTheLastCardBack() {
        press(R.id.skip_button)
        press(R.id.rewind_button)
        assertEquals(0, manager.topPosition)
        assertEquals(adapter.spots[0].name, activity.name)
        // The rewound card comes back at position 0 with no vertical offset, and the log records
        // the rewind.
        assertEquals(0f, topCard().translationY)
        assertTrue(ShadowLog.getLogsForTag("CardStackView").any { it.msg == "onCardRewound: 0" })
    }

    @Test
    fun rewindShowsItsAdOnTheFirstPressThenOnEveryThird() {
        press(R.id.rewind_button)
        // rewindCheck is 0 after the first press and 2 after two more, and the fourth press brings
        // it back to 0, so the ad comes on the first press and then on every third.
        assertEquals(0, activity.rewindCheck)
        press(R.id.rewind_button)
        press(R.id.rewind_button)
        assertEquals(2, activity.rewindCheck)
        press(R.id.rewind_button)
        assertEquals(0, activity.rewindCheck)
    }

    @Test
    fun offlineRewindOnlyShowsAToast() {
        press(R.id.skip_button)
        offline()
        press(R.id.rewind_button)
        assertEquals("We need network connection to proceed!", lastToast())
        // Offline, the rewind leaves the top at 1, and the deck stays open.
        assertEquals(1, manager.topPosition)
        assertFalse(activity.isFinishing)
        assertNull(startedScreen())
    }

    @Test
    fun messageOpensTheChatWithTheTopCardsNameAfterTheAdThenStraightOn() {
        press(R.id.skip_button)
        val name = adapter.spots[1].name

        press(R.id.message_button)
        // The first message press shows the ad (messageCheck 0), and press's 500 ms lets the chat
        // start with the name of the current top card.
        assertEquals(0, activity.messageCheck)
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(MessageActivity::class.java.name, chat.component!!.className)
        assertEquals(name, chat.getStringExtra("name"))

        activity.findViewById<View>(R.id.message_button).performClick()
        // The second click, with messageCheck at 1, starts the chat at once.
        assertEquals(1, activity.messageCheck)
        assertEquals(MessageActivity::class.java.name, startedScreen())

        activity.findViewById<View>(R.id.message_button).performClick()
        // The third click brings messageCheck back to 0 and shows the ad, so the chat starts only
        // after the looper runs.
        assertEquals(0, activity.messageCheck)
        assertNull("the chat waits for the ad", startedScreen())
        idle()
        assertEquals(MessageActivity::class.java.name, startedScreen())
    }

    @Test
    fun messageWithNoAdLoadedGoesStraightOn() {
        activity.mInterstitialAdMActivity = null
        activity.findViewById<View>(R.id.message_button).performClick()
        assertEquals(MessageActivity::class.java.name, startedScreen())
        // With no ad loaded, the chat starts at once and messageCheck is left at 3.
        assertEquals(3, activity.messageCheck)
    }

    @Test
    fun backShowsTheRateDialogWhoseRateAppOpensTheStorePage() {
        // Back shows the rate dialog instead of leaving the screen.
        activity.onBackPressed()
        assertTrue(activity.rateDialog.isShowing)
        activity.rateDialog.findViewById<View>(R.id.rateApp).performClick()
        assertFalse(activity.rateDialog.isShowing)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Rate app starts a VIEW intent for the store's market link with this package's id.
        assertEquals("market://details?id=${activity.packageName}", store.dataString)
    }

    @Test
    fun rateAppOpensTheWebPageWhenNothingTakesTheMarketLink() {
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=${activity.packageName}"))
        // A browser is registered for the web link, and checkActivities(true) makes a start with
        // no handler fail, so only the web link can open.
        shadowOf(activity.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        shadowOf(activity.application).checkActivities(true)
        activity.onBackPressed()
        activity.rateDialog.findViewById<View>(R.id.rateApp).performClick()
        assertEquals(web.dataString, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun rateDialogCancelClosesItAndGoesOnAsTheMessageButton() {
        activity.onBackPressed()
        activity.rateDialog.findViewById<View>(R.id.cancel).performClick()
        assertFalse(activity.rateDialog.isShowing)
        // Cancel closes the dialog and goes on as the message button does: messageCheck becomes 0,
        // and the chat starts after the looper runs.
        assertEquals(0, activity.messageCheck)
        idle()
        assertEquals(MessageActivity::class.java.name, startedScreen())
    }
}
