package welnedex.ukonlinedivorceddating.ukdatingsiteapp

import android.app.Activity
import android.os.Looper
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Starts the app under Robolectric, the Android host here, as a device's launcher would: the
 * manifest's launcher activity, then 2000 ms, then prints which screen is in front.
 */
object Launcher {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(Start::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    class Start {
        @Test
        fun start() {
            // Frames follow the clock, as on a device; else the host moves its clock on for them.
            ShadowChoreographer.setPaused(true)
            val app = RuntimeEnvironment.getApplication()
            var front: Activity = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            println("Started ${front.javaClass.simpleName}")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
            val next = shadowOf(front).nextStartedActivity
            if (next != null) front = open(next)
            println("In front after 2000 ms: ${front.javaClass.simpleName}")
        }

        private fun open(intent: android.content.Intent): Activity {
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            return Robolectric.buildActivity(type, intent).setup().get()
        }
    }
}
