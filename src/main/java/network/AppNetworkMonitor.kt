package network

import android.net.NetworkInfo
import app.view.styleable.AppContextHolder
import com.xiaomi.ai.capability.monitor.NetworkMonitor

/**
 * The app's network monitor: listeners by key, told when the network comes (true) or goes
 * (false). It is the capability library's NetworkMonitor, started on the app's context.
 */
object AppNetworkMonitor {
    fun interface Listener {
        fun onChange(connected: Boolean)
    }

    fun register(key: String, listener: Listener) {
        NetworkMonitor.init(AppContextHolder.getContext())
        NetworkMonitor.registerCallback(key, object : NetworkMonitor.NetworkChangedListener {
            override fun onChange(connected: Boolean) = listener.onChange(connected)
        })
    }

    fun unregister(key: String) {
        NetworkMonitor.unregisterCallback(key)
    }

    fun getActiveNetworkInfo(): NetworkInfo? {
        NetworkMonitor.init(AppContextHolder.getContext())
        return NetworkMonitor.getActiveNetworkInfo()
    }

    fun isConnected(): Boolean {
        NetworkMonitor.init(AppContextHolder.getContext())
        return NetworkMonitor.isNetworkAvailable()
    }
}
