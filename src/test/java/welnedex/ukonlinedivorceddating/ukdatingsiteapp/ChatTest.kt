/*
 * Robolectric tests of MessageActivity, the chat screen opened with a name extra. open builds the
 * screen from an intent that carries only that extra. send types into mBox, clicks send and runs
 * 100 ms of the main looper. rows reads each bound row's TextView in adapter order. The tests
 * check the title made from the name, the list of sent messages and the cleared box, the native ad
 * banner, empty and offline sends, the ad counter adCheck, and the report and back buttons.
 */
package welnedex.ukonlinedivorceddating.ukdatingsiteapp

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.ads.AdOptionsView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private lateinit var chat: MessageActivity

    @Before
    fun start() = online()

    private fun open(name: String) =
        Robolectric.buildActivity(MessageActivity::class.java, Intent().putExtra("name", name)).setup().get()

    private fun send(text: String) {
        chat.mBox.setText(text)
        chat.send.performClick()
        idle(100)
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the !! holds
     * only while every row is on screen, as the two short messages here are.
     */
    private fun rows() = (0 until chat.recyclerView.adapter!!.itemCount).map {
        (chat.recyclerView.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString()
    }

    @Test
    fun chatFromTheDeckTitlesTheCardsNameListsSentMessagesInOrderAndFillsTheNativeBanner() {
        val deck = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        deck.findViewById<View>(R.id.message_button).performClick()
        idle()
        // The top card's name, read after the click, is what the chat was sent.
        val name = deck.name
        chat = Robolectric.buildActivity(MessageActivity::class.java, shadowOf(deck).nextStartedActivity).setup().get()
        // Commas in the name show as spaces in the title, so "Ava, " would show as "Ava  ".
        assertEquals(name.replace(",", " "), chat.name.text)

        send("Hello")
        send("How are you?")
        assertEquals(listOf("Hello", "How are you?"), rows())
        // A send clears the box for the next message.
        assertEquals("", chat.mBox.text.toString())

        val banner = chat.adViewnative
        // The banner is expected as the first child of nativeAdLayout.
        assertEquals(banner, chat.nativeAdLayout.getChildAt(0))
        assertEquals(View.VISIBLE, chat.nativeAdLayout.visibility)
        assertEquals("Sponsored", banner.findViewById<TextView>(R.id.native_ad_sponsored_label).text)
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        assertEquals(View.INVISIBLE, banner.findViewById<Button>(R.id.native_ad_call_to_action).visibility)
        assertTrue(banner.findViewById<RelativeLayout>(R.id.ad_choices_container).getChildAt(0) is AdOptionsView)
        assertEquals(View.GONE, chat.progressBar.visibility)
    }

    @Test
    fun aNameOfOnlyCommasShowsNotAvailable() {
        chat = open(",,")
        // Once the commas are replaced, nothing readable is left, and the title shows "Not
        // Available!" instead.
        assertEquals("Not Available!", chat.name.text)
    }

    @Test
    fun anEmptyBoxIsNotSent() {
        chat = open("Ava, ")
        send("")
        assertEquals("Message can't be empty!", lastToast())
        // The empty send adds no message.
        assertEquals(0, chat.messagesList.size)
    }

    @Test
    fun offlineASendShowsAToastAndClosesTheChat() {
        chat = open("Ava, ")
        offline()
        send("Hello")
        assertEquals("Internet connection not working, please try again later!", lastToast())
        assertEquals(0, chat.messagesList.size)
        // Offline, the send adds no message and also finishes the chat.
        assertTrue(chat.isFinishing)
    }

    @Test
    fun sendsShowTheFacebookAdOnTheFirstSendThenOnEveryOther() {
        chat = open("Ava, ")
        send("one")
        // adCheck reads 0 after the first send, 1 after the empty send and 0 after the third, so
        // even an empty box moves the counter, which toggles between 0 and 1.
        assertEquals(0, chat.adCheck)
        send("")
        assertEquals(1, chat.adCheck)
        send("three")
        assertEquals(0, chat.adCheck)
    }

    @Test
    fun backArrowClosesAndReportLeadsThroughBothDialogs() {
        chat = open("Ava, ")
        // The report flow is driven through the activity's own fields, reportButton, reportUser
        // and ok, rather than by looking up views.
        chat.reportButton.performClick()
        assertTrue(chat.reportDialog.isShowing)
        chat.reportUser.performClick()
        assertFalse(chat.reportDialog.isShowing)
        assertTrue(chat.afterReport.isShowing)
        chat.ok.performClick()
        assertFalse(chat.afterReport.isShowing)

        chat.goBack.performClick()
        assertTrue(chat.isFinishing)
    }
}
