/*
 * Tracks whether the device has a connected network and passes connectivity changes on to
 * listeners kept by key. Until init stores a ConnectivityManager, every query reports false or
 * null and no system callback is registered. The first registerCallback registers one system
 * NetworkCallback for validated internet networks, and removing the last listener unregisters it,
 * so the system holds a single callback however many listeners exist. Each system event is checked
 * against the active network before any listener hears about it.
 */
package com.xiaomi.ai.capability.monitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import com.xiaomi.ai.capability.log.SmartLog
import java.util.concurrent.ConcurrentHashMap

internal object NetworkMonitor {
    private const val TAG = "NetworkMonitor"

    private var cm: ConnectivityManager? = null
    /**
     * The system callback iterates this map while registerCallback and unregisterCallback may
     * change it, hence the concurrent map.
     */
    private val cbMap = ConcurrentHashMap<String, NetworkChangedListener>()
    private val req = NetworkRequest.Builder().run {
        addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        build()
    }
    private val cb = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            SmartLog.i(TAG, "NetworkCallback onAvailable")
            // Checks the active network rather than the one passed in, so listeners get true only
            // when the device as a whole reports a connection.
            if (isNetworkAvailable()) {
                cbMap.forEach {
                    SmartLog.i(TAG, "notify network change: available, ${it.key}")
                    it.value.onChange(true)
                }
            }
        }

        override fun onLost(network: Network) {
            SmartLog.i(TAG, "NetworkCallback onLost")
            // If another network is still active and connected after this one is lost, listeners
            // are told nothing.
            if (!isNetworkAvailable()) {
                cbMap.forEach {
                    SmartLog.i(TAG, "notify network change: lost, ${it.key}")
                    it.value.onChange(false)
                }
            }
        }
    }

    fun isNetworkAvailable(): Boolean {
        return isNetworkAvailable(getActiveNetworkInfo())
    }

    private fun isNetworkAvailable(info: NetworkInfo?): Boolean {
        return info != null && info.isConnected
    }

    private fun registerNetworkCallbackInternal() {
        SmartLog.i(TAG, "registerNetworkCallbackInternal")
        cm?.registerNetworkCallback(req, cb)
    }


    private fun unregisterNetworkCallbackInternal() {
        SmartLog.i(TAG, "unregisterNetworkCallbackInternal")
        try {
            cm?.unregisterNetworkCallback(cb)
        } catch (e: Throwable) {
            SmartLog.e(TAG, "unregisterNetworkCallbackInternal error: $e")
        }
    }

    fun getActiveNetworkInfo(): NetworkInfo? {
        return cm?.activeNetworkInfo
    }

    fun init(ctx: Context) {
        // Later calls keep the first manager and ignore their context.
        if (cm != null) return
        cm = ctx.getSystemService(ConnectivityManager::class.java)
    }

    fun isActiveNetworkMetered(): Boolean {
        return cm?.isActiveNetworkMetered ?: false
    }

    /**
     * Synchronized with unregisterCallback so the empty check and the system registration cannot
     * interleave; reusing a key replaces its listener without registering the system callback
     * again.
     */
    @Synchronized
    fun registerCallback(key: String, callback: NetworkChangedListener) {
        val emptyCb = cbMap.isEmpty()
        if (emptyCb) {
            registerNetworkCallbackInternal()
        }
        cbMap[key] = callback
    }

    @Synchronized
    fun unregisterCallback(key: String) {
        // An unknown key returns without touching the system callback; only removing the last
        // listener unregisters it.
        val callback = cbMap.remove(key) ?: return
        val emptyCb = cbMap.isEmpty()
        if (emptyCb) {
            unregisterNetworkCallbackInternal()
        }
    }

    interface NetworkChangedListener {
        fun onChange(connected: Boolean)
    }
}
