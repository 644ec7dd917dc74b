package welnedex.ukonlinedivorceddating.ukdatingsiteapp

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Runs what the main looper has due within the next ms milliseconds, a frame (16 ms) at a time. */
fun idle(ms: Long = 0) {
    var left = ms
    while (left > 16) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        left -= 16
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(left))
}

private fun connectivity() = shadowOf(
    RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

/**
 * A WIFI network, as a device has: the host's default networks carry no type name, which the
 * app's network checks read, so they count as none.
 */
private fun wifi(state: NetworkInfo.State) {
    val wifi = ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.valueOf(state.name), ConnectivityManager.TYPE_WIFI, 0, true, state)
    ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
    connectivity().setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi)
}

fun online() = wifi(NetworkInfo.State.CONNECTED)

fun offline() = wifi(NetworkInfo.State.DISCONNECTED)

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()
