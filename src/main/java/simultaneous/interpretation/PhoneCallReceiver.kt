/*
 * Tracks whether the phone is off-hook as a StateFlow. The first value comes from a
 * TelephonyManager query, and later values come from ACTION_PHONE_STATE_CHANGED broadcasts, which
 * the receiver registers for itself. Callers collect callStateFlow and call stop to unregister.
 */
package simultaneous.interpretation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.telephony.TelephonyManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 监听手机通话状态广播。
 */
class PhoneCallReceiver(private val context: Context) : BroadcastReceiver() {
    private val _callState = MutableStateFlow(isInCall())
    val callStateFlow = _callState.asStateFlow()

    init {
        // Registered on construction; stop may be called twice (the service's onTaskRemoved and
        // onDestroy both release), and the second call finds it unregistered.
        context.registerReceiver(this, IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
    }

    fun isInCall(): Boolean {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31 and later the per-subscription call state is read; earlier versions read
            // the device call state.
            manager.callStateForSubscription == TelephonyManager.CALL_STATE_OFFHOOK
        } else {
            manager.callState == TelephonyManager.CALL_STATE_OFFHOOK
        }
    }

    fun stop() {
        try {
            context.unregisterReceiver(this)
        } catch (ignore: IllegalArgumentException) {
        }
    }

    override fun onReceive(context: Context?, intent: Intent) {
        val stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
        // Only OFFHOOK and IDLE change the value; RINGING or a missing extra leaves it as it was,
        // so a ringing phone does not count as in a call.
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateStr)) {
            _callState.value = true
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(stateStr)) {
            _callState.value = false
        }
    }
}
