/*
 * Splash screen that hides the action bar and starts the ripple animation. After 2000 ms it opens
 * MainActivity and finishes itself, so back does not return here. Handler() with no arguments uses
 * the main thread's looper here, so the delayed block runs on the UI thread.
 */
package welnedex.ukonlinedivorceddating.ukdatingsiteapp

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import com.skyfishjy.library.RippleBackground

class Splash : AppCompatActivity() {
    internal var myCounter: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.hide()
        }
        val rippleBackground = findViewById<RippleBackground>(R.id.content)
        rippleBackground.startRippleAnimation()

        // Open the main screen after a short delay
        Handler().postDelayed({
            val intent = Intent(this@Splash, MainActivity::class.java)
            startActivity(intent)
            finish()
        }, 2000)

    }
}
