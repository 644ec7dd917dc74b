package welnedex.ukonlinedivorceddating.ukdatingsiteapp

import com.skyfishjy.library.RippleBackground
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @Test
    fun splashRipplesThenOpensTheSwipeScreenAfter2000ms() {
        // Frames run only as the clock is moved: otherwise the host moves its clock on for the
        // endless ripple's frames, past the 2000 ms before the test could look.
        ShadowChoreographer.setPaused(true)
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        assertTrue(splash.findViewById<RippleBackground>(R.id.content).isRippleAnimationRunning)

        idle(1999)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)

        idle(1)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
