/*
 * Robolectric tests of the front card's info and report buttons on the swipe screen. Each test
 * starts online, builds MainActivity, reaches its CardStackAdapter through the deck view and takes
 * the view at position 0 as the card. tapInfo clicks that card's info button, runs the main looper
 * and returns the next activity the screen started, or null. The tests then check the details
 * screen against adapter.spots[0], the adapter's ad counter count, the report dialogs, and the
 * toasts that replace the screens offline.
 */
package welnedex.ukonlinedivorceddating.ukdatingsiteapp

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.facebook.ads.InterstitialAd
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CardTest {
    private lateinit var activity: MainActivity
    private lateinit var adapter: CardStackAdapter
    private lateinit var card: View

    @Before
    fun start() {
        online()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val deck = activity.findViewById<CardStackView>(R.id.card_stack_view)
        adapter = deck.adapter as CardStackAdapter
        // findViewByPosition gives null when no view is laid out at position 0; the !! makes setup
        // fail there rather than in each test.
        card = (deck.layoutManager as CardStackLayoutManager).findViewByPosition(0)!!
        idle()
    }

    private fun tapInfo(): Intent? {
        card.findViewById<View>(R.id.info).performClick()
        idle()
        // nextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // next started screen, or null once none is left.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun infoOpensTheDetailsOfThatCard() {
        val spot = adapter.spots[0]
        val details = tapInfo()!!
        assertEquals(DetailedActivity::class.java.name, details.component!!.className)

        // The intent the adapter started is used to build the details screen, so its extras are
        // what the fields must show.
        val screen = Robolectric.buildActivity(DetailedActivity::class.java, details).setup().get()
        assertEquals(spot.name, screen.findViewById<TextView>(R.id.detailedname).text)
        assertEquals(spot.age, screen.findViewById<TextView>(R.id.detailedage).text)
        assertEquals(spot.note, screen.findViewById<TextView>(R.id.detailedmessage).text)
        // createdFromResId links the shown drawable to the resource id, so it can be compared with
        // the card's imgId.
        assertEquals(spot.imgId, shadowOf(screen.findViewById<ImageView>(R.id.detailedimage).drawable).createdFromResId)
        assertEquals(View.GONE, screen.findViewById<ProgressBar>(R.id.pb).visibility)

        screen.findViewById<View>(R.id.backBtn).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun detailsWithoutAnImageShowNoPhoto() {
        // Only a name extra is given, with no image, age or note, so the image view must stay
        // empty.
        val intent = Intent().putExtra("name", "Ava, ")
        val screen = Robolectric.buildActivity(DetailedActivity::class.java, intent).setup().get()
        assertNull(screen.findViewById<ImageView>(R.id.detailedimage).drawable)
        assertEquals("Ava, ", screen.findViewById<TextView>(R.id.detailedname).text)
    }

    @Test
    fun infoShowsTheFacebookAdOnAtMostEveryOtherClick() {
        tapInfo()
        // The test expects count to flip with each tap: 1 after the first, 0 after the second, 1
        // after the third.
        assertEquals(1, adapter.count)
        tapInfo()
        assertEquals(0, adapter.count)
        tapInfo()
        assertEquals(1, adapter.count)
    }

    @Test
    fun infoWithNoFacebookAdLoadedOpensTheDetailsAndLoadsOne() {
        // A new InterstitialAd that was never loaded replaces the adapter's ad, so the tap finds
        // no ad ready.
        adapter.fInterstitialAd = InterstitialAd(activity, "placement")
        assertEquals(DetailedActivity::class.java.name, tapInfo()!!.component!!.className)
        assertEquals(0, adapter.count)
        // After the tap the replacement ad reports itself loaded, so the tap asked it to load.
        assertTrue(adapter.fInterstitialAd.isAdLoaded)
    }

    @Test
    fun offlineInfoOnlyShowsAToast() {
        offline()
        assertNull(tapInfo())
        assertEquals("We need network connection to proceed!", lastToast())
    }

    @Test
    fun reportLeadsThroughTheReportAndAfterReportDialogs() {
        // Both report choices are walked in turn; each pass must leave both dialogs closed so that
        // the next pass starts from the same state.
        for (choice in listOf(R.id.reportImage, R.id.reportUser)) {
            card.findViewById<View>(R.id.reportBtn).performClick()
            assertTrue(adapter.reportDialog.isShowing)
            adapter.reportDialog.findViewById<View>(choice).performClick()
            assertFalse(adapter.reportDialog.isShowing)
            assertTrue(adapter.afterReport.isShowing)
            adapter.afterReport.findViewById<View>(R.id.ok).performClick()
            assertFalse(adapter.afterReport.isShowing)
        }
    }

    @Test
    fun offlineReportShowsToastsInsteadOfTheDialogs() {
        card.findViewById<View>(R.id.reportBtn).performClick()
        // The network goes off only after the report dialog is open, so the check made on the
        // choice is what gets tested.
        offline()
        adapter.reportDialog.findViewById<View>(R.id.reportImage).performClick()
        assertFalse(adapter.afterReport.isShowing)
        assertEquals("We need network connection to proceed!", lastToast())

        card.findViewById<View>(R.id.reportBtn).performClick()
        // Offline, a second press on report leaves the report dialog closed.
        assertFalse(adapter.reportDialog.isShowing)
    }
}
